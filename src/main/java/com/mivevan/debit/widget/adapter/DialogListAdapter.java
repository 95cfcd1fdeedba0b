/*
 * Supplies the rows of a list dialog from a string array, one built-in single-text row per entry.
 * A row passed in for reuse is kept and only its text is reset.
 */
package com.mivevan.debit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per item of the array dialog. A null array shows no rows.
 */
public class DialogListAdapter extends BaseAdapter {
    private Context context;
    private String[] data;

    public DialogListAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public String getItem(int i) {
        // The list view asks only for positions below getCount, so this index stays in range.
        return data[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (null == convertView) {
            // The parent is passed without attaching, so the new row gets layout params that fit
            // the list.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data[i]);
        return convertView;
    }
}
