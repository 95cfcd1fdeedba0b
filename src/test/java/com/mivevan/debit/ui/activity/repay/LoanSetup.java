package com.mivevan.debit.ui.activity.repay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.repay.single.SingleRepayActivity;
import com.mivevan.debit.util.CacheManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/**
 * Base of the repay tests: sets up a signed loan, paid out and confirmed, through the server's API,
 * as the loan screens would, and opens the screens that start from it.
 */
public abstract class LoanSetup extends AppTest {

    /** Single-period product (小橙周转, 7 days; card and person info required). */
    protected static final String SINGLE = "3";
    /** Installment product (水云分期贷, 3 periods; work info, data sources, attachment and voice code too). */
    protected static final String MULTI = "2";

    protected static String phone;

    /** A new user logged in with a signed, paid-out loan of the product; returns the order id. */
    public static String signedLoan(String productId, String amount) throws Exception {
        phone = newPhone();
        loginAs(phone, "abc12345");
        server.setDisburseSeconds(0);
        String orderId = AppliedLoan.draftOrder(Integer.parseInt(productId), amount);
        ok("/v3/app/auth/appCheckLogin/savePersonInfo.do", "orderId", orderId, "personName", "张三",
                "personIdCard", AppliedLoan.ID_CARD, "cityName", "北京", "address", "朝阳路1号", "relationName", "李四");
        AppliedLoan.bindCard(phone);
        if (MULTI.equals(productId)) {
            ok("/v3/app/auth/appCheckLogin/saveWorkInfo.do", "orderId", orderId, "comName", "某公司",
                    "companyAddress", "建国路2号", "industry", "IT", "workYears", "3");
            page(HttpConstants.URL_MOBILE_AUTH, orderId);
            page(HttpConstants.URL_SHEBAO, orderId);
            ok("/v3/h5/newfaceID/f1/appCheckLogin/adjunctUpload.do", "orderId", orderId,
                    "adjunctName", "businessPicture", "adjunctUpload_image_path", "iVBORw0KGgo=");
            ok("/v3/h5/newfaceID/f1/appCheckLogin/adjunctSubmit.do", "orderId", orderId);
        }
        ok("/v3/app/order/a4/appCheckLogin/submitAudit.do", "orderId", orderId, "productId", productId);
        ok("/v3/app/order/a52/appCheckLogin/clickArbitration.do", "orderId", orderId);
        String voiceCode = "";
        if (MULTI.equals(productId)) {
            ok("/v3/app/order/a53/appCheckLogin/getVoiceVerify.do");
            voiceCode = server.lastVoiceCode(phone);
        }
        ok("/v3/app/order/a54/appCheckLogin/confirmSign.do", "orderId", orderId, "voiceCode", voiceCode);
        ok("/v3/app/order/a8/appCheckLogin/updateReceivablesStatus.do", "orderId", orderId);
        return orderId;
    }

    /** Opens the order's single repay screen as a tap on its row in the order list does, once it has loaded. */
    protected static SingleRepayActivity openSingleRepay(String orderId) {
        CacheManager.getCache().setCurrentOrderId(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleRepayActivity.class).putExtra("orderId", orderId);
        SingleRepayActivity repay = Robolectric.buildActivity(SingleRepayActivity.class, intent).setup().get();
        TextView term = repay.findViewById(R.id.text_term);
        waitFor(() -> term.getText().length() > 0);
        return repay;
    }

    /** The order's row in the user's order list, as the server gives it now. */
    protected static JSONObject orderRow(String orderId) throws Exception {
        org.json.JSONArray rows = ok("/v3/app/order/a8/appCheckLogin/getIndexMerchantOrder.do", "pn", "0", "count", "10")
                .getJSONArray("result");
        for (int i = 0; i < rows.length(); i++) {
            if (orderId.equals(rows.getJSONObject(i).getString("orderId"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("order " + orderId + " not listed");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All the texts a dialog shows, joined. */
    protected static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Authorises a data-source page (operator, social security) with an account and password. */
    private static void page(String url, String orderId) throws Exception {
        FormBody body = new FormBody.Builder().add("orderId", orderId).add("account", phone).add("password", "pw").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).header("Cookie", Global.getCookie())
                .post(body).build()).execute()) {
            assertTrue(response.body().string().contains("授权成功"));
        }
    }
}
