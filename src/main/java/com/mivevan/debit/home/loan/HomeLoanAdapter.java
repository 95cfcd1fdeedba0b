/*
 * Binds a list of merchant loan orders into list rows and passes taps on each row's two tappable
 * views to one registered listener. getView recycles row views through a ViewHolder stored in the
 * view's tag, so the findViewById lookups run only when a row is first inflated. The adapter keeps
 * the caller's list by reference, so the owner refills that same list and then calls
 * notifyDataSetChanged.
 */
package com.mivevan.debit.home.loan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.MerchantOrderInfo;

import java.util.List;

class HomeLoanAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy, so changes the owner makes to it show up on the next
     * redraw.
     */
    private List<MerchantOrderInfo> data;
    private Context context;
    private OnItemClickListener listener;

    HomeLoanAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_home_loan_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            final MerchantOrderInfo info = data.get(position);
            // The merchant-name line is hidden when the product id is 4 or the name is empty, and
            // shown again otherwise, because a recycled view may still carry the previous row's
            // visibility.
            if (info.getProductId() == 4 || TextUtils.isEmpty(info.getMerchantName())) {
                holder.tvMerchantName.setVisibility(View.GONE);
            } else {
                holder.tvMerchantName.setVisibility(View.VISIBLE);
                // The name is inserted into a format string taken from resources, so the
                // surrounding wording lives in the string table.
                holder.tvMerchantName.setText(String.format(context.getString(R.string.string_merchant_name_format), info.getMerchantName()));
            }

            // The range is built by concatenation, e.g. a min of 500 and a max of 3000 give
            // "500~3000".
            holder.tvAmount.setText(info.getMinAmount() + "~" + info.getMaxAmount());
            holder.tvTerm.setText(info.getLoanTerm());
            // A new click handler is set on each bind and captures this row's order, replacing any
            // handler a recycled view held, so a tap reports the order shown now.
            holder.tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so taps before setOnClickListener are
                    // ignored and a later registration still takes effect on rows already built.
                    if (listener != null) {
                        listener.onItemClick(info);
                    }
                }
            });
            holder.tvMoreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreItemClick(info);
                    }
                }
            });
        }
        return convertView;
    }

    void setOnClickListener(OnItemClickListener onClickListener) {
        listener = onClickListener;
    }

    /**
     * Callbacks for the row's main button (onItemClick) and its "more" view (onMoreItemClick),
     * each given the row's order.
     */
    interface OnItemClickListener {
        void onItemClick(MerchantOrderInfo orderInfo);

        void onMoreItemClick(MerchantOrderInfo orderInfo);
    }

    /**
     * Caches the five text views of one inflated row so that rebinding does not look them up
     * again.
     */
    static class ViewHolder {
        TextView tvMerchantName;
        TextView tvAmount;
        TextView tvTerm;
        TextView tvMoreItem;
        TextView tvButton;

        ViewHolder(View view) {
            tvMerchantName = (TextView) view.findViewById(R.id.layout_home_loan_item_merchant_name);
            tvAmount = (TextView) view.findViewById(R.id.layout_home_loan_item_amount);
            tvTerm = (TextView) view.findViewById(R.id.layout_home_loan_item_term);
            tvButton = (TextView) view.findViewById(R.id.layout_home_loan_item_button);
            tvMoreItem = (TextView) view.findViewById(R.id.layout_home_loan_item_more_item);
        }
    }
}
