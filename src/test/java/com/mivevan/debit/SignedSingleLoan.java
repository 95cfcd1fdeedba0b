package com.mivevan.debit;

import android.content.Intent;
import android.widget.TextView;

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
        String phone = AppTest.newPhone();
        AppTest.loginAs(phone, "abc12345");
        String orderId = ok("/v3/app/order/a3/appCheckLogin/generatingDraftOrder.do",
                "productId", "3", "expectMoney", amount, "placeId", "1").getString("orderId");
        ok("/v3/app/auth/appCheckLogin/savePersonInfo.do", "orderId", orderId, "cityName", "北京市",
                "personName", "张三", "personIdCard", "110101199003071234", "relationName", "李四");
        String[] card = {"name", "张三", "idCard", "110101199003071234", "cardNo", "6222020200112233445", "phone", phone};
        ok("/v3/app/paySign/appCheckLogin/readyBindBankCard", card);
        ok("/v3/app/paySign/appCheckLogin/sureBindBankCard", card[0], card[1], card[2], card[3], card[4], card[5],
                card[6], card[7], "verifyCode", AppTest.server.lastSmsCode(phone));
        ok("/v3/app/order/a4/appCheckLogin/submitAudit.do", "orderId", orderId, "productId", "3");
        ok("/v3/app/order/a52/appCheckLogin/clickArbitration.do");
        ok("/v3/app/order/a54/appCheckLogin/confirmSign.do", "orderId", orderId);
        ok("/v3/app/order/a8/appCheckLogin/updateReceivablesStatus.do", "orderId", orderId);
        return orderId;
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
