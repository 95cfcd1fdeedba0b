/*
 * A list row with a title and a status line, both taken from XML attributes. The status text is
 * rebuilt on every setSelected call: the auth string when selected, the not-auth string when not,
 * each followed by the state_end suffix.
 */
package com.mivevan.debit.ui.view.authlistitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;

public class AuthListItemView extends LinearLayoutCompat {
    private TextView mTitleView;
    private TextView mStateView;
    private String mStateEnd;

    public AuthListItemView(Context context) {
        this(context, null);
    }

    public AuthListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is read after the layout is inflated into this view, and it is recycled
        // at the end of the constructor after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthListItemView);
        View root = LayoutInflater.from(context).inflate(R.layout.view_auth_list_item, this);
        mTitleView = (TextView) root.findViewById(R.id.title);
        mStateView = (TextView) root.findViewById(R.id.status);
        try {
            // A null or empty title is shown as empty.
            String title = typedArray.getString(R.styleable.AuthListItemView_auth_item_title);
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            mTitleView.setText(title);
            // Stays null when the attribute is absent, which leaves the status line blank.
            mStateEnd = typedArray.getString(R.styleable.AuthListItemView_auth_item_state_end);
        } catch (Exception e) {

        }
        // Sets the initial status text. It runs after mStateEnd is read, so the suffix is
        // included.
        setSelected(false);
        typedArray.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        // With suffix "X", selected gives the auth string plus "X" and unselected the not-auth
        // string plus "X". With no suffix the status is empty in either state.
        String statusStr = "";
        if (!TextUtils.isEmpty(mStateEnd)) {
            if (!selected) {
                statusStr = getContext().getString(R.string.auth_list_status_not_auth) + mStateEnd;
            } else {
                statusStr = getContext().getString(R.string.auth_list_status_auth) + mStateEnd;
            }
        }
        mStateView.setText(statusStr);
        super.setSelected(selected);
    }
}
