/*
 * Click listener that reports each click to Umeng analytics under the event id it holds, using the
 * activity Global marks as current.
 */
package com.mivevan.debit.callback;

import android.text.TextUtils;
import android.view.View;

import com.mivevan.debit.Global;
import com.umeng.analytics.MobclickAgent;

public class OnMobClickListener implements View.OnClickListener {

    private String mEventId;

    @Override
    public void onClick(View v) {
        triggerEvent();
    }

    /**
     * 触发事件
     */
    protected void triggerEvent() {
        // No event is sent when no activity is current or the id is null or empty, so an unset id
        // makes clicks silent.
        if (Global.getCurrentActivity() != null && !TextUtils.isEmpty(mEventId)) {
            MobclickAgent.onEvent(Global.getCurrentActivity(), mEventId);
        }
    }

    public String getEventId() {
        return mEventId;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

}
