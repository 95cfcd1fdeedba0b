/*
 * Lists the installments of a repayment plan in a RecyclerView, one row per AppInstallmentInfoDto,
 * with its number text, amount, repay time and a coloured status label. addDatas replaces the list
 * held in mDatas and clean empties it. Both then call notifyDataSetChanged, so every visible row
 * is rebound. The Context from the constructor supplies the status strings and colours during
 * binding.
 */
package com.mivevan.debit.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.AppInstallmentInfoDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiRepayListAdapter extends RecyclerView.Adapter {
    //分期付详情数据
    private List<AppInstallmentInfoDto> mDatas = new ArrayList<>();
    private Context mContext;

    public MultiRepayListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View containerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_multi_repay_record, parent, false);
        return new ViewHolder(containerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppInstallmentInfoDto info = mDatas.get(position);
        ViewHolder cHolder = (ViewHolder) holder;
        cHolder.mIndexView.setText(info.getNumberStr());
        cHolder.mMoneyView.setText(info.getAmount());
        cHolder.mTimeView.setText(info.getRepayTime());

        // The status text and colour are chosen together from the repayStatus string. "1" gives
        // the wait-to-repay text in color_636363, and "2" gives the repaid text in color_A9A9A9.
        // Any other value, including null, falls to the not-repaid text in color_FA6F50. Writing
        // the test as "1".equals(...) keeps a null status from throwing.
        String status;
        int color;
        if ("1".equals(info.getRepayStatus())) {//待还
            status = mContext.getString(R.string.loan_record_wait_repay);
            color = ContextCompat.getColor(mContext, R.color.color_636363);
        } else if ("2".equals(info.getRepayStatus())) {//已还
            status = mContext.getString(R.string.loan_record_multe_repayed);
            color = ContextCompat.getColor(mContext, R.color.color_A9A9A9);
        } else {//未还
            status = mContext.getString(R.string.loan_record_not_repay);
            color = ContextCompat.getColor(mContext, R.color.color_FA6F50);
        }
        // Colour is set on every bind, not only for special states. RecyclerView reuses holders,
        // so without this a row would keep the colour of whatever row it showed before.
        cHolder.mStateView.setText(status);
        cHolder.mStateView.setTextColor(color);
    }

    public void clean() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so the new array replaces the old rows. A null or empty array leaves
     * the list empty.
     */
    public void addDatas(AppInstallmentInfoDto... datas) {
        mDatas.clear();
        if (datas == null || datas.length == 0) {
            notifyDataSetChanged();
            return;
        }
        Collections.addAll(mDatas, datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mIndexView;
        private TextView mMoneyView;
        private TextView mTimeView;
        private TextView mStateView;

        public ViewHolder(View itemView) {
            super(itemView);
            mIndexView = (TextView) itemView.findViewById(R.id.text_number);
            mMoneyView = (TextView) itemView.findViewById(R.id.text_money);
            mStateView = (TextView) itemView.findViewById(R.id.text_status);
            mTimeView = (TextView) itemView.findViewById(R.id.text_date);
        }
    }
}
