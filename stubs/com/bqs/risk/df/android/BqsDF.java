// Stand-in for the BQS (BaiQiShi) device-fingerprint SDK. It contacts no service: initialize
// reports a token key made from the partner id and the device's ANDROID_ID. Only the members the
// app calls.
package com.bqs.risk.df.android;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

public class BqsDF {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static OnBqsDFListener listener;

    /**
     * The device-fingerprint SDK reads the phone state.
     */
    public static String[] getRuntimePermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    public static void setOnBqsDFListener(OnBqsDFListener onBqsDFListener) {
        listener = onBqsDFListener;
    }

    /**
     * The result is posted to the main thread, so a listener set right after this call gets it.
     */
    public static void initialize(Activity activity, BqsParams params) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String tokenKey = UUID.nameUUIDFromBytes((params.getPartnerId() + ":" + androidId)
                .getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(tokenKey);
                }
            }
        });
    }

    /**
     * Drops the listener and any result not yet delivered.
     */
    public static void destroy() {
        HANDLER.removeCallbacksAndMessages(null);
        listener = null;
    }
}
