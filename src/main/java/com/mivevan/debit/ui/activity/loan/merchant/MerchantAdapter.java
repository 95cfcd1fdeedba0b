/*
 * Feeds a list view with one row per MerchantOrderInfo, showing its product name, amount range and
 * term. Rows are recycled through a ViewHolder kept in the view's tag, so the child lookups run
 * once per inflated row. The list passed to the constructor is held as given and read on each
 * call. The listener is read only when a button is tapped, so it can be set after the adapter is
 * attached.
 */
package com.mivevan.debit.ui.activity.loan.merchant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.MerchantOrderInfo;

import java.util.List;

/**
 * List adapter for a merchant's products. A click on a row's button goes to the
 * OnItemClickListener.
 */
class MerchantAdapter extends BaseAdapter {
    private List<MerchantOrderInfo> data;
    private Context context;
    private OnItemClickListener listener;

    MerchantAdapter(Context context, List<MerchantOrderInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows and never asks for an item
        // or a view.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MerchantOrderInfo info = data.get(position);
        holder.tvProductName.setText(info.getProductName());
        // Shown as "min~max", e.g. 500 and 3000 give "500~3000".
        holder.tvAmount.setText(info.getMinAmount() + "~" + info.getMaxAmount());
        holder.tvTerm.setText(info.getLoanTerm());
        // Rebound on every call so a recycled row reports the order now at its position.
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });
        return convertView;
    }

    /**
     * The listener may stay null; taps on a row's button are then ignored.
     */
    void setOnClickListener(OnItemClickListener onClickListener) {
        listener = onClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(MerchantOrderInfo info);
    }

    /**
     * Holds the four child views found once when a row is inflated, so getView only sets texts and
     * the click listener.
     */
    static class ViewHolder {
        TextView tvProductName;
        TextView tvAmount;
        TextView tvTerm;
        TextView tvButton;

        ViewHolder(View view) {
            tvProductName = (TextView) view.findViewById(R.id.item_merchant_product_name);
            tvAmount = (TextView) view.findViewById(R.id.item_merchant_amount);
            tvTerm = (TextView) view.findViewById(R.id.item_merchant_term);
            tvButton = (TextView) view.findViewById(R.id.item_merchant_button);
        }
    }
}
