package com.mivevan.debit;

import android.content.Intent;
import android.widget.TextView;

import com.mivevan.debit.ui.activity.repay.LoanSetup;
import com.mivevan.debit.ui.activity.repay.single.SingleRepayActivity;
import com.mivevan.debit.util.CacheManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Sets up, through the server's API, a new user with a signed single-period loan (product 3) whose
 * money the user has confirmed: the order waits to be repaid (indexStatus 9).
 */
public final class SignedSingleLoan {

    private SignedSingleLoan() {
    }

    /** Logs a new user in and returns the order id of the signed loan. */
    public static String create(String amount) throws Exception {
        return LoanSetup.signedLoan("3", amount);
    }

    /** Opens the order's single repay screen as a tap on its row in the order list does, once it has loaded. */
    public static SingleRepayActivity openSingleRepay(String orderId) {
        CacheManager.getCache().setCurrentOrderId(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleRepayActivity.class).putExtra("orderId", orderId);
        SingleRepayActivity repay = Robolectric.buildActivity(SingleRepayActivity.class, intent).setup().get();
        TextView term = repay.findViewById(R.id.text_term);
        AppTest.waitFor(() -> term.getText().length() > 0);
        return repay;
    }

    /** A call that must succeed: its result. */
    public static JSONObject ok(String path, String... pairs) throws Exception {
        JSONObject reply = AppTest.api(path, pairs);
        if (!reply.optBoolean("success")) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply.optJSONObject("result");
    }
}
