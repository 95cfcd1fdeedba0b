/*
 * Shows a RecyclerView of past repayments, each row giving a RepayRecordInfo's amount and trade
 * time as plain text. mDatas is the only source of rows. addDatas swaps its contents and clean
 * empties it, and both call notifyDataSetChanged so RecyclerView rebinds through
 * onCreateViewHolder and onBindViewHolder.
 */
package com.mivevan.debit.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.RepayRecordInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RepayRecordListAdapter extends RecyclerView.Adapter {
    //还款记录列表数据
    private List<RepayRecordInfo> mDatas = new ArrayList<>();
    private Context mContext;

    public RepayRecordListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View containerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_repay_record, parent, false);
        return new ViewHolder(containerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepayRecordInfo info = mDatas.get(position);
        ViewHolder cHolder = (ViewHolder) holder;
        // Amount and time go to the views unformatted, exactly as the record holds them.
        cHolder.mMoneyView.setText(info.getAmount());
        cHolder.mTimeView.setText(info.getTradeTime());
    }

    public void clean() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so calling it twice keeps only the second batch. A null or empty array
     * just empties the list.
     */
    public void addDatas(RepayRecordInfo... datas) {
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

    /**
     * Looks up the two text views once per inflated row, so binding does no findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mMoneyView;
        private TextView mTimeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mMoneyView = (TextView) itemView.findViewById(R.id.text_repay_amount);
            mTimeView = (TextView) itemView.findViewById(R.id.text_repay_time);
        }
    }
}
