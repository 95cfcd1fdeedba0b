/*
 * Adapts a list of OtherAuthItem to a list widget, one row per item, and reuses inflated rows
 * through a ViewHolder stored in the row's tag. Each row shows the item name with an icon above
 * it. The icon is picked by comparing the name against four localized strings. The auth button is
 * marked selected when the item is authed. An extra view shows only when the item's state equals
 * "2".
 */
package com.mivevan.debit.ui.activity.authlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevan.debit.R;

import java.util.List;

public class OtherAuthAdapter extends BaseAdapter {
    private Context context;
    private List<OtherAuthItem> data;

    public OtherAuthAdapter(Context context, List<OtherAuthItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return data!=null? data.size():0;
    }

    @Override
    public OtherAuthItem getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than items.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_auth_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherAuthItem item = data.get(i);
        // Default icon for a name that matches none of the four strings; the first branch only
        // repeats it. For example, a name equal to auth_list_gjj gets gongjijinrenz, and an
        // unknown name keeps shebaorenzheng.
        int id = R.drawable.shebaorenzheng;
        if (TextUtils.equals(item.getName(),context.getString(R.string.auth_list_shebao))){
            id = R.drawable.shebaorenzheng;
        }else if (TextUtils.equals(item.getName(),context.getString(R.string.auth_list_gjj))){
            id = R.drawable.gongjijinrenz;
        }else if (TextUtils.equals(item.getName(),context.getString(R.string.auth_list_email_auth))){
            id = R.drawable.youxiang;
        }else if (TextUtils.equals(item.getName(),context.getString(R.string.auth_list_jd_auth))){
            id = R.drawable.jingdong;
        }
        Drawable drawable= context.getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size here; without them the icon would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.tvName.setCompoundDrawables(null, drawable, null, null);
        holder.tvName.setText(item.getName());
        holder.btn_auth.setSelected(item.isAuthed());

        // TextUtils.equals treats a null state as unequal, which hides the view. Both branches set
        // visibility because a recycled row still carries the previous item's setting.
        if(TextUtils.equals(item.getState(),"2")){
            holder.iv.setVisibility(View.VISIBLE);
        }else{
            holder.iv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the three child views that are looked up once per inflated row.
     */
    static class ViewHolder{
        private TextView tvName;
        private View iv;
        private View btn_auth;
        public ViewHolder(View convertView){
            tvName = (TextView)convertView.findViewById(R.id.tv);
            btn_auth = convertView.findViewById(R.id.btn_auth);
            iv = convertView.findViewById(R.id.view_shebao);
        }
    }

}
