/*
 * Feeds a RecyclerView one row per DelayRecordInfo, showing its apply time, a numbered label and a
 * fee label built from string resource formats. Rows come from mDatas: addDatas replaces its
 * contents, clean empties it, and both then call notifyDataSetChanged so every row is rebound
 * through onCreateViewHolder and onBindViewHolder. The Context from the constructor is used only
 * while binding, to read the two format strings.
 */
package com.mivevan.debit.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.DelayRecordInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DelayRecordListAdapter extends RecyclerView.Adapter {
    //展期记录列表数据
    private List<DelayRecordInfo> mDatas = new ArrayList<>();
    private Context mContext;

    public DelayRecordListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View containerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_delay_record, parent, false);
        return new ViewHolder(containerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DelayRecordInfo info = mDatas.get(position);
        ViewHolder cHolder = (ViewHolder) holder;
        cHolder.mTimeView.setText(info.getApplyTime());
        String format = mContext.getString(R.string.delay_record_label_index);
        // The two branches pass different argument types: an Integer 1 when getNumber() is null,
        // otherwise a String such as "3" for number 3. The placeholder in delay_record_label_index
        // must therefore accept both types.
        cHolder.mNumberView.setText(String.format(format, info.getNumber() == null ? 1 : info.getNumber().toString()));
        String feeFormat = mContext.getString(R.string.delay_record_label_fee);
        cHolder.mAmountView.setText(String.format(feeFormat, info.getAmount()));
    }

    public void clean() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends, because the list is cleared first: addDatas(a) followed by
     * addDatas(b) leaves only b. A null or empty argument still clears and notifies, so it then
     * behaves like clean().
     */
    public void addDatas(DelayRecordInfo... datas) {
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
        private TextView mAmountView;
        private TextView mTimeView;
        private TextView mNumberView;

        public ViewHolder(View itemView) {
            super(itemView);
            mAmountView = (TextView) itemView.findViewById(R.id.text_fee);
            mTimeView = (TextView) itemView.findViewById(R.id.text_time);
            mNumberView = (TextView) itemView.findViewById(R.id.text_num);
        }
    }
}
