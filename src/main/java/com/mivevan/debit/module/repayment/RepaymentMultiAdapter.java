/*
 * Turns a list of RepaymentMultiBean rows into ListView items for the installment schedule.
 * getView inflates the item layout once per recycled view and caches its child views in a
 * ViewHolder stored as the view tag. Each row's period, date and amount are copied into the
 * holder. The state code 1, 2 or 3 picks the status text, its colour and the row background.
 */
package com.mivevan.debit.module.repayment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivevan.debit.R;

import java.util.List;

public class RepaymentMultiAdapter extends BaseAdapter {
    private Context context;
    private List<RepaymentMultiBean> data;

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes to that list
     * show up once the view is redrawn.
     */
    public RepaymentMultiAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout's own root layout parameters are not
            // applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_repayment_multi_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already holds its ViewHolder in its tag, so no findViewById calls
            // run again.
            holder = (ViewHolder) convertView.getTag();
        }
        RepaymentMultiBean bean = data.get(position);
        if (data != null && bean != null) {
            holder.tvPeriod.setText(bean.period);
            // The raw date string is placed into the date format resource, for example as its only
            // format argument.
            holder.tvDate.setText(String.format(context.getString(R.string.string_repayment_date_format), bean.date));
            holder.tvAmount.setText(bean.amount);
            // State 1 gives green text on white, 2 gives orange text on a grey background, and 3
            // gives red text on white. Any other value leaves the status text, colour and
            // background as the inflated or recycled view had them.
            if (1 == bean.state){
                holder.tvState.setText(context.getString(R.string.string_repayment_state));
                holder.tvState.setTextColor(ContextCompat.getColor(context,R.color.color_2AB504));
                holder.rlParent.setBackgroundColor(Color.WHITE);
            } else if(2 == bean.state){
                holder.tvState.setText(context.getString(R.string.string_cleared));
                holder.tvState.setTextColor(ContextCompat.getColor(context,R.color.color_FEA100));
                holder.rlParent.setBackgroundResource(R.color.color_E7E7E7);
            } else if(3 == bean.state){
                holder.tvState.setText(context.getString(R.string.string_overdue));
                holder.tvState.setTextColor(ContextCompat.getColor(context,R.color.color_F0341D));
                holder.rlParent.setBackgroundColor(Color.WHITE);
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one item layout so that binding a recycled row costs no lookups.
     */
    static class ViewHolder {
        private RelativeLayout rlParent;
        private TextView tvPeriod;
        private TextView tvDate;
        private TextView tvAmount;
        private TextView tvState;

        public ViewHolder(View view) {
            rlParent = (RelativeLayout) view.findViewById(R.id.layout_repayment_multi_item);
            tvPeriod = (TextView) view.findViewById(R.id.layout_repayment_multi_item_period);
            tvDate = (TextView) view.findViewById(R.id.layout_repayment_multi_item_date);
            tvAmount = (TextView) view.findViewById(R.id.layout_repayment_multi_item_amount);
            tvState = (TextView) view.findViewById(R.id.layout_repayment_multi_item_state);
        }
    }
}
