package com.mivevan.debit.module.uppicture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivevan.debit.R;

import java.util.List;

/**
 * Grid cells for the attachment slots: the slot's describe, and its uploaded picture once
 * adjunctPath is set. Taps are handled by the grid's OnItemClickListener in the activity.
 */
public class UpPictureAdapter extends BaseAdapter {
    private Context context;
    private List<CertificateFileBean> data;

    public UpPictureAdapter(Context context, List<CertificateFileBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_up_picture, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CertificateFileBean bean = data.get(position);
        holder.tvDescribe.setText(bean.getDescribe());
        // An empty path clears the cell, so a recycled cell does not keep another slot's picture.
        Glide.with(context).load(bean.getAdjunctPath()).into(holder.ivPicture);
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivPicture;
        private TextView tvDescribe;

        public ViewHolder(View view) {
            ivPicture = (ImageView) view.findViewById(R.id.item_up_picture_image);
            tvDescribe = (TextView) view.findViewById(R.id.item_up_picture_describe);
        }
    }
}
