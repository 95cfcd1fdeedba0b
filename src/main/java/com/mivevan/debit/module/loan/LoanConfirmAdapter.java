/*
 * ListView adapter for the installment rows of the loan confirm screen, one row per
 * LoanConfirmBean in the list it is given.
 */
package com.mivevan.debit.module.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevan.debit.R;

import java.util.List;

/**
 * Binds the installment rows of the loan confirm screen: period, amount due and repayment date.
 */
public class LoanConfirmAdapter extends BaseAdapter {
    private Context context;
    private List<LoanConfirmBean> data;

    public LoanConfirmAdapter(Context context, List<LoanConfirmBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing, and getItem and getView are only asked
        // for positions below this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list is changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // An inflated row keeps its ViewHolder in its tag, so a recycled row skips both the
        // inflation and the three lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_loan_confirm, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoanConfirmBean bean = data.get(position);
        // The period goes into the loan_confirm_item_period format, and the amount is shown with
        // the yuan string appended; an amount of 500 shows as 500 followed by that suffix.
        holder.tvPeriod.setText(String.format(context.getString(R.string.loan_confirm_item_period), bean.period));
        holder.tvAmount.setText(bean.amount + context.getString(R.string.string_yuan));
        holder.tvDate.setText(bean.date);
        return convertView;
    }

    static class ViewHolder {
        private TextView tvPeriod;
        private TextView tvAmount;
        private TextView tvDate;

        public ViewHolder(View view) {
            tvPeriod = (TextView) view.findViewById(R.id.item_loan_confirm_period);
            tvAmount = (TextView) view.findViewById(R.id.item_loan_confirm_amount);
            tvDate = (TextView) view.findViewById(R.id.item_loan_confirm_date);
        }
    }
}
