/*
 * Checks how the auth list adapts to the product applied for and when it lets the user submit.
 * Each test logs in as a new user and applies for a product. It then sets the visibility it
 * expects, completes items through the server, and refreshes the list with pause and resume. The
 * submit button turns selected only when every required item is done and the agreement is checked,
 * and a click then moves the order on.
 */
package com.mivevan.debit.ui.activity.authlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.util.CacheManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthListActivityTest extends AppTest {

    private static void savePersonInfo() throws Exception {
        // Person info is saved on the server for the order that the application just stored in the
        // cache.
        ok(HttpConstants.URL_SAVE_PERSON_INFO, "orderId", CacheManager.getCache().getCurrentOrderId(),
                "cityName", "北京市", "personName", "张三", "personIdCard", AppliedLoan.ID_CARD, "relationName", "李四");
    }

    @Test
    public void authListShowsTheProductsItemsAndSubmitsOnceTheRequiredOnesAreDone() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        ActivityController<AuthListActivity> controller = AppliedLoan.apply(3);
        AuthListActivity auth = controller.get();
        View person = auth.findViewById(R.id.auth_btn_person_info);
        View bank = auth.findViewById(R.id.auth_btn_bank_card);
        View submit = auth.findViewById(R.id.btn_submit);
        // product 3: person info and bank card required, operator optional, the rest hidden
        assertEquals(View.VISIBLE, person.getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.auth_btn_company).getVisibility());
        assertEquals(View.VISIBLE, bank.getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.auth_btn_mobile_service).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.auth_btn_certificate_file).getVisibility());
        // This block holds the optional other items, and product 3 hides it.
        assertEquals(View.GONE, auth.findViewById(R.id.ll_five_auth).getVisibility());
        assertFalse(person.isSelected());
        // Nothing is done yet, so the submit button is not selected.
        assertFalse(submit.isSelected());

        savePersonInfo();
        AppliedLoan.bindCard(phone);
        // Pausing and resuming makes the list fetch the item states again after the server-side
        // changes.
        controller.pause().resume();
        // Submit turns selected once both required items, person info and bank card, are done.
        waitFor(submit::isSelected);
        assertTrue(person.isSelected());
        assertTrue(bank.isSelected());
        TextView status = person.findViewById(R.id.status);
        assertEquals("已填写", status.getText().toString());
        ShadowLooper.idleMainLooper(); // laid out: the status line shows inside the row
        // After layout the status line is at least one line tall, so its text really shows inside
        // the row.
        assertTrue(status.getHeight() >= status.getLineHeight());
        // The operator item is optional for product 3 and still not done, yet it does not hold
        // submit back.
        assertFalse(auth.findViewById(R.id.auth_btn_mobile_service).isSelected());

        // the agreement unchecked holds the submit back
        CheckBox agreement = (CheckBox) auth.findViewById(R.id.activity_credit_auth_check);
        agreement.setChecked(false);
        assertFalse(submit.isSelected());
        submit.performClick();
        // A click while the agreement is unchecked only shows the need-to-agree toast.
        assertEquals(auth.getString(R.string.string_need_agree_credit), ShadowToast.getTextOfLatestToast());
        agreement.setChecked(true);
        Thread.sleep(2100); // the button takes one click in 2 s
        submit.performClick();
        // Starting the checking screen may follow a server call, so the test waits for it.
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(AuthCheckingActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Submitting moves the order's index status to 4; compare status 1 when submit is held
        // back.
        assertEquals(4, AppliedLoan.lastOrder().getInt("indexStatus"));
    }

    @Test
    public void submitWaitsForEveryRequiredItem() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // product 1: the operator required as well; work info and the four other items optional
        ActivityController<AuthListActivity> controller = AppliedLoan.apply(1);
        AuthListActivity auth = controller.get();
        View submit = auth.findViewById(R.id.btn_submit);
        // Product 1 shows the other-items block, with its four cells in the grid.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_five_auth).getVisibility());
        assertEquals(4, ((GridView) auth.findViewById(R.id.gridView)).getAdapter().getCount());
        savePersonInfo();
        AppliedLoan.bindCard(phone);
        controller.pause().resume();
        // Waiting on the bank card item means the refresh is over before submit is checked.
        waitFor(() -> auth.findViewById(R.id.auth_btn_bank_card).isSelected());
        // The operator is required for product 1 and not done, so submit stays unselected.
        assertFalse(submit.isSelected());
        submit.performClick();
        assertNull(shadowOf(auth).peekNextStartedActivity());
        // Nothing is started and the order keeps index status 1.
        assertEquals(1, AppliedLoan.lastOrder().getInt("indexStatus"));
    }
}
