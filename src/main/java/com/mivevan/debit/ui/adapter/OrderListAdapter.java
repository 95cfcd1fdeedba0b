/*
 * Renders a list of loan orders (OrderMerchantDto) and turns each row's action button into the
 * next step for that order. getView reuses row views and caches their child views in a ViewHolder
 * stored as the view's tag. It then matches the order's indexStatus against the OrderStatus
 * constants to choose the status styling, the button label and whether the button shows. The click
 * listener repeats the same status matching to pick an action, after first writing the order's ids
 * and product type into CacheManager's cache. The adapter's context is cast to HomeActivity on
 * click, so the adapter has to be built with that activity.
 */
package com.mivevan.debit.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.bean.OrderMerchantDto;
import com.mivevan.debit.constant.OrderStatus;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.module.loan.LoanActivity;
import com.mivevan.debit.module.webview.WebViewActivity;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.CommonConstants;
import com.mivevan.debit.util.CommonUtils;
import com.mivevan.debit.util.OrderUtils;

/**
 * Items live in ArrayAdapter's own list, so callers fill it with add, addAll or clear. The layout
 * id given to the constructor goes to super, but getView always inflates cell_order_list itself.
 */
public class OrderListAdapter extends ArrayAdapter<OrderMerchantDto> {
    /**
     * @param resource The resource ID for a layout file containing a TextView to use when  instantiating views.
     */
    public OrderListAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflation happens only when the ListView passes no recycled view. Otherwise the view of
        // an earlier row is reused, which is why every field below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_order_list, parent, false);
        }
        // Keeping the holder in the view's tag means findViewById runs once per inflated view, not
        // on every bind.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.statusView);
            viewHolder.loanAmountView = (TextView) convertView.findViewById(R.id.text_amount);
            viewHolder.limitDateView = (TextView) convertView.findViewById(R.id.text_repay_limit);
            viewHolder.requestDateView = (TextView) convertView.findViewById(R.id.text_request_date);
            viewHolder.submitBtn = (TextView) convertView.findViewById(R.id.btn_submit);
            viewHolder.mechantNameView = (TextView) convertView.findViewById(R.id.text_mechant_name);
            viewHolder.mechantNameContainer = convertView.findViewById(R.id.mechant_name_container);
            viewHolder.checkManualView = convertView.findViewById(R.id.check_manual_container);
            viewHolder.statusPlainView = (TextView) convertView.findViewById(R.id.label_status_plain);
            convertView.setTag(viewHolder);
        }
        OrderMerchantDto orderMerchantDto = getItem(position);
        viewHolder.nameView.setText(orderMerchantDto.getProductName());
        String amountFormat = getContext().getString(R.string.mine_load_totals);
        // A null or empty borrow amount is replaced by "", so the formatted label never contains
        // the text null. The loan term below is handled the same way.
        viewHolder.loanAmountView.setText(String.format(amountFormat, TextUtils.isEmpty(orderMerchantDto.getBorrowAmount()) ? "" : orderMerchantDto.getBorrowAmount()));
        viewHolder.limitDateView.setText(TextUtils.isEmpty(orderMerchantDto.getLoanTerm()) ? "" : orderMerchantDto.getLoanTerm());
        viewHolder.requestDateView.setText(orderMerchantDto.getCreateTime());
        // Visibility is set in both branches because a recycled view may arrive with the container
        // hidden or shown.
        if (TextUtils.isEmpty(orderMerchantDto.getMechantName())) {
            viewHolder.mechantNameContainer.setVisibility(View.GONE);
        } else {
            viewHolder.mechantNameContainer.setVisibility(View.VISIBLE);
            viewHolder.mechantNameView.setText(orderMerchantDto.getMechantName());
        }
        // Reset to hidden on every bind. Only an AUDITING order with a non-empty statusExplain
        // shows it again below.
        viewHolder.checkManualView.setVisibility(View.GONE);
        // A null indexStatus skips all status handling. statusView's text and submitBtn then keep
        // whatever state the reused view last had.
        if (orderMerchantDto.getIndexStatus() != null) {
            int status = orderMerchantDto.getIndexStatus();
            // The loop only checks that status equals some OrderStatus value. On the first match
            // the branches below compare against specific constants, and break ends the loop. A
            // value that matches no constant leaves the status views untouched.
            for (OrderStatus orderStatus : OrderStatus.values()) {
                if (status == orderStatus.getStatus()) {
                    viewHolder.statusView.setText(TextUtils.isEmpty(orderMerchantDto.getStatusMsg()) ? "" : orderMerchantDto.getStatusMsg());
                    // END is enabled and unselected, with no button. AUDITED is enabled and
                    // selected, with a take-money button. Every other recognised status is
                    // disabled and unselected, and gets its button below.
                    if (status == OrderStatus.END.getStatus()) {
                        viewHolder.statusView.setEnabled(true);
                        viewHolder.statusView.setSelected(false);
                        viewHolder.submitBtn.setVisibility(View.GONE);
                    } else if (status == OrderStatus.AUDITED.getStatus()) {
                        viewHolder.statusView.setEnabled(true);
                        viewHolder.statusView.setSelected(true);
                        viewHolder.submitBtn.setVisibility(View.VISIBLE);
                        viewHolder.submitBtn.setText(getContext().getString(R.string.string_take_money));
                    } else {
                        viewHolder.statusView.setEnabled(false);
                        viewHolder.statusView.setSelected(false);
                        // Orders that are loaning or under audit get no button. Only AUDITING can
                        // show the explanation line, and only when statusExplain has text.
                        if (status == OrderStatus.LOANING.getStatus() || status == OrderStatus.AUDITING.getStatus()) {
                            viewHolder.submitBtn.setVisibility(View.GONE);
                            if (status == OrderStatus.AUDITING.getStatus() && !TextUtils.isEmpty(orderMerchantDto.getStatusExplain())) {
                                viewHolder.checkManualView.setVisibility(View.VISIBLE);
                                viewHolder.statusPlainView.setText(orderMerchantDto.getStatusExplain());
                            }
                        } else if (status == OrderStatus.WAITING.getStatus() || status == OrderStatus.OVERDUE.getStatus()) {
                            if (status == OrderStatus.WAITING.getStatus()) {
                                // A WAITING order whose receivablesStatus is exactly 0 gets the
                                // confirm-arrival label. For example, receivablesStatus 0 gives
                                // string_sure_arrive, while 1 or null gives string_repay, the same
                                // label as OVERDUE.
                                if (orderMerchantDto.getReceivablesStatus() != null && orderMerchantDto.getReceivablesStatus().intValue() == 0) {
                                    viewHolder.submitBtn.setVisibility(View.VISIBLE);
                                    viewHolder.submitBtn.setText(getContext().getString(R.string.string_sure_arrive));
                                } else {
                                    viewHolder.submitBtn.setVisibility(View.VISIBLE);
                                    viewHolder.submitBtn.setText(getContext().getString(R.string.string_repay));
                                }
                            } else {
                                viewHolder.submitBtn.setVisibility(View.VISIBLE);
                                viewHolder.submitBtn.setText(getContext().getString(R.string.string_repay));
                            }
                        } else if (status == OrderStatus.CANCEL.getStatus()) {
                            viewHolder.submitBtn.setVisibility(View.VISIBLE);
                            viewHolder.submitBtn.setText(getContext().getString(R.string.string_re_auth));
                        } else if (status == OrderStatus.INJECT.getStatus()) {
                            viewHolder.submitBtn.setVisibility(View.VISIBLE);
                            viewHolder.submitBtn.setText(getContext().getString(R.string.string_more_product));
                        } else if (status == OrderStatus.RELOAN.getStatus()) {
                            viewHolder.submitBtn.setVisibility(View.VISIBLE);
                            viewHolder.submitBtn.setText(getContext().getString(R.string.string_reapply));
                        } else {
                            // Fallback for a recognised status not named above, which gets the
                            // apply-loan label.
                            viewHolder.submitBtn.setVisibility(View.VISIBLE);
                            viewHolder.submitBtn.setText(getContext().getString(R.string.string_apply_loan));
                        }
                    }
                    break;
                }
            }
        }
        // A new listener is set on every bind, replacing the one left by the recycled row. It
        // captures this position's orderMerchantDto, so a click acts on the order currently shown.
        viewHolder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking throws ClassCastException unless the adapter was built with a
                // HomeActivity context.
                HomeActivity activity = (HomeActivity) getContext();
                // With no network, the click shows only a toast: nothing is cached and no screen
                // opens.
                if (!CommonUtils.isNetworkConnected()) {
                    activity.showToast(activity.getString(R.string.string_check_net_work));
                } else {
                    // These cache writes run before the status check. So any networked click,
                    // including one that reaches an empty branch below, records this order as the
                    // current one.
                    CacheManager.getCache().setCurrentOrderId(orderMerchantDto.getOrderId());
                    CacheManager.getCache().setCurrentOrderMerchantId(String.valueOf(orderMerchantDto.getMerchantId()));
                    CacheManager.getCache().setCurrentOrderProductId(String.valueOf(orderMerchantDto.getProductId()));
                    CacheManager.getCache().setProductType(orderMerchantDto.getProductType());

                    if (orderMerchantDto.getIndexStatus() != null) {
                        int status = orderMerchantDto.getIndexStatus();
                        for (OrderStatus orderStatus : OrderStatus.values()) {
                            if (status == orderStatus.getStatus()) {
                                // Nothing happens for these statuses. The binding code already
                                // hides the button for them.
                                if (status == OrderStatus.AUDITING.getStatus() || status == OrderStatus.LOANING.getStatus() || status == OrderStatus.END.getStatus()) {//审核中，打款中，结束
                                } else if (status == OrderStatus.AUDITED.getStatus()) {
                                    OrderUtils.takeMoney(activity, orderMerchantDto);
                                } else if (status == OrderStatus.WAITING.getStatus() || status == OrderStatus.OVERDUE.getStatus()) {//待还，逾期
                                    // The test matches the one used at bind time, so the action
                                    // fits the label. A confirm-arrival label opens
                                    // showSureMoneyArriveDialog, and a repay label calls
                                    // OrderUtils.repayment.
                                    if (status == OrderStatus.WAITING.getStatus() && orderMerchantDto.getReceivablesStatus() != null && orderMerchantDto.getReceivablesStatus().intValue() == 0) {
                                        activity.showSureMoneyArriveDialog();
                                    } else {
                                        OrderUtils.repayment(activity, orderMerchantDto);
                                    }
                                } else if (status == OrderStatus.CANCEL.getStatus()) {
                                    //重新授权
                                    activity.startActivity(new Intent(getContext(), AuthListActivity.class));
                                } else if (status == OrderStatus.INJECT.getStatus()) {//更多产品
                                    // Opens the in-app WebViewActivity, passing the title text and
                                    // page type through its extras.
                                    Intent intent = new Intent(activity, WebViewActivity.class);
                                    intent.putExtra(WebViewActivity.WEB_TITLE_KEY, activity.getString(R.string.string_bead_wallet));
                                    intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_BEAD_WALLET);
                                    activity.startActivity(intent);
                                } else if (status == OrderStatus.RELOAN.getStatus()) {//再次申请
                                    // RELOAN leads to the same AuthListActivity as CANCEL; only
                                    // the button label differs.
                                    activity.startActivity(new Intent(getContext(), AuthListActivity.class));
                                } else {//申请借款
                                    // Builds a MerchantOrderInfo by feeding the DTO's toString()
                                    // text to LibGsonUtil.str2Obj. This path therefore depends on
                                    // what OrderMerchantDto.toString() returns being something
                                    // str2Obj can map onto MerchantOrderInfo.
                                    MerchantOrderInfo merchantOrderInfo = LibGsonUtil.str2Obj(orderMerchantDto.toString(), MerchantOrderInfo.class);
                                    Intent intent = new Intent(getContext(), LoanActivity.class);
                                    // Intent.putExtra only accepts such an object if
                                    // MerchantOrderInfo is Serializable or Parcelable.
                                    // LoanActivity reads it back under CommonConstants.EXTRA.
                                    intent.putExtra(CommonConstants.EXTRA, merchantOrderInfo);
                                    activity.startActivity(intent);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one inflated row. It is made once per view and found again through
     * the view's tag on later binds.
     */
    private static class ViewHolder {
        private TextView nameView;
        private TextView statusView;
        private TextView loanAmountView;
        private TextView limitDateView;
        private TextView requestDateView;
        private TextView submitBtn;
        private TextView mechantNameView;
        private TextView statusPlainView;
        private View mechantNameContainer;
        private View checkManualView;
    }
}
