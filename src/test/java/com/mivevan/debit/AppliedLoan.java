package com.mivevan.debit;

import android.content.Intent;
import android.view.View;

import com.bqs.risk.df.android.BqsDF;
import com.google.gson.Gson;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.loan.LoanActivity;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the apply screen of a product as the product lists do (the server's row under "extra"), and
 * applies through it to reach the auth list of the new draft order; sets up, through the server's
 * API, the draft orders and bank card other tests start from.
 */
public final class AppliedLoan {

    /** A valid id card number (the bind screen checks its check digit). */
    public static final String ID_CARD = "11010519491231002X";

    private AppliedLoan() {
    }

    /** The product's row as the logged-in user's product list gives it. */
    public static MerchantOrderInfo product(int productId) throws Exception {
        JSONArray rows = AppTest.ok(HttpConstants.URL_GET_MERCHANT_ORDER, "type", "2").getJSONArray("result");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt("productId") == productId) {
                return new Gson().fromJson(rows.getJSONObject(i).toString(), MerchantOrderInfo.class);
            }
        }
        throw new AssertionError("no product " + productId);
    }

    public static LoanActivity open(int productId) throws Exception {
        Intent intent = new Intent().putExtra("extra", product(productId));
        return Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
    }

    /** Applies with the preset amount and purpose and opens the auth list that follows. */
    public static ActivityController<AuthListActivity> apply(int productId) throws Exception {
        LoanActivity loan = open(productId);
        loan.findViewById(R.id.activity_loan_apply).performClick();
        AppTest.waitFor(() -> shadowOf(loan).peekNextStartedActivity() != null);
        Intent next = shadowOf(loan).getNextStartedActivity();
        assertEquals(AuthListActivity.class.getName(), next.getComponent().getClassName());
        // the risk SDK's permissions, granted earlier
        shadowOf(loan.getApplication()).grantPermissions(BqsDF.getRuntimePermissions());
        ActivityController<AuthListActivity> auth = Robolectric.buildActivity(AuthListActivity.class, next).setup();
        AppTest.waitFor(() -> auth.get().findViewById(R.id.view_loading_helper).getVisibility() == View.GONE);
        return auth;
    }

    /** A draft order of the product (1, 3 single; 2 installments) for the logged-in user. */
    public static String draftOrder(int productId, String amount) throws Exception {
        return AppTest.ok(HttpConstants.URL_APPLY_LOAN, "productId", String.valueOf(productId),
                "expectMoney", amount, "placeId", "1").getJSONObject("result").getString("orderId");
    }

    /** Binds a bank card (name 张三, id ID_CARD) to the logged-in user through the server (the bank-card item). */
    public static void bindCard(String phone) throws Exception {
        String[] card = {"name", "张三", "idCard", ID_CARD, "cardNo", "6222020200112233445", "phone", phone};
        AppTest.ok(HttpConstants.URL_GET_BIND_CARD_VERIFY_CODE, card);
        AppTest.ok(HttpConstants.URL_BIND_CARD, card[0], card[1], card[2], card[3], card[4], card[5],
                card[6], card[7], "verifyCode", AppTest.server.lastSmsCode(phone));
    }

    /** The newest order of the logged-in user, as the order list gives it. */
    public static JSONObject lastOrder() throws Exception {
        return AppTest.ok(HttpConstants.Loan.URL_ORDER_RECORDS, "pn", "0", "count", "1")
                .getJSONArray("result").getJSONObject(0);
    }
}
