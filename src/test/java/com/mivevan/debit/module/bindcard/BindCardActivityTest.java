/*
 * Takes a new user who applied for product 3 from the auth list into the bank-card screen. One
 * test fills the form, takes the SMS code from the server and submits; it then checks that the
 * auth item turns done and that a second opening is prefilled and locked. The other test submits
 * field by field to see each local check's toast, and finally the server's refusal. authList sets
 * the phone field that both tests later type and look up, so it runs first in each.
 */
package com.mivevan.debit.module.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BindCardActivityTest extends AppTest {

    private static final String ID = "11010519491231002X";
    private static final String CARD = "6222020200112233445";

    private String phone;

    /** A new user who applied for product 3 (card required), on the auth list. */
    private ActivityController<AuthListActivity> authList() throws Exception {
        phone = newPhone();
        loginAs(phone, "abc12345");
        return AppliedLoan.apply(3);
    }

    private BindCardActivity openBindCard(Activity list) {
        list.findViewById(R.id.auth_btn_bank_card).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), next.getComponent().getClassName());
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, next).setup().get();
        // the info request says a code is needed: the code row shows
        waitFor(() -> bind.findViewById(R.id.rl_verify_code).getVisibility() == View.VISIBLE);
        return bind;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Returns null when no toast has been shown since the last reset, so waitFor can test for
        // a new toast without failing on null.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void bindingACardFromTheAuthListMarksTheItemDone() throws Exception {
        ActivityController<AuthListActivity> list = authList();
        View bankItem = list.get().findViewById(R.id.auth_btn_bank_card);
        assertFalse(bankItem.isSelected());
        BindCardActivity bind = openBindCard(list.get());
        // Pausing and stopping the list, as happens when the bind screen covers it, lets the later
        // restart and resume run the list's return path, after which the item is expected to turn
        // selected.
        list.pause().stop();

        type(bind, R.id.activity_bind_card_name, "张三");
        type(bind, R.id.activity_bind_card_identity_number, ID);
        type(bind, R.id.activity_bind_card_card_number, CARD);
        // The bank name is filled in from the card number once it is set, before anything is sent.
        assertEquals("中国工商银行", ((TextView) bind.findViewById(R.id.activity_bind_card_bank)).getText().toString());
        type(bind, R.id.activity_bind_card_phone, phone);
        // Clearing toasts first means waitFor returns on the send result, not on an older toast.
        ShadowToast.reset();
        bind.findViewById(R.id.btn_verify_code).performClick();
        waitFor(() -> toast() != null);
        assertEquals(bind.getString(R.string.login_dynamic_send_verify_code_success), toast());
        // The code is the one the server recorded for this phone, so the submit passes the
        // server's check.
        type(bind, R.id.input_code, server.lastSmsCode(phone));
        bind.findViewById(R.id.activity_bind_card_submit).performClick();
        waitFor(bind::isFinishing);

        list.restart().resume();
        waitFor(bankItem::isSelected);

        // opened again, the screen is prefilled with the bound card, name and id locked
        BindCardActivity again = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        EditText name = (EditText) again.findViewById(R.id.activity_bind_card_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals(CARD, ((EditText) again.findViewById(R.id.activity_bind_card_card_number)).getText().toString());
        assertEquals(phone, ((EditText) again.findViewById(R.id.activity_bind_card_phone)).getText().toString());
    }

    @Test
    public void theFormChecksEachFieldBeforeSendingAndTheServerRefusalIsShown() throws Exception {
        BindCardActivity bind = openBindCard(authList().get());
        View submit = bind.findViewById(R.id.activity_bind_card_submit);

        submit.performClick();
        // Each submit stops at the first failing field, in the order name, id, id check digit,
        // card number.
        assertEquals(bind.getString(R.string.string_not_null_name), toast());
        type(bind, R.id.activity_bind_card_name, "张三");
        submit.performClick();
        assertEquals(bind.getString(R.string.string_not_null_id), toast());
        // This number differs from ID only in its last character, 1 instead of X, so only the
        // check digit fails.
        type(bind, R.id.activity_bind_card_identity_number, "110105194912310021");
        submit.performClick();
        assertEquals(bind.getString(R.string.string_error_id_card), toast());
        type(bind, R.id.activity_bind_card_identity_number, ID);
        submit.performClick();
        assertEquals(bind.getString(R.string.string_not_null_card), toast());

        // a card of a bank the lookup does not know
        type(bind, R.id.activity_bind_card_card_number, "9999990200112233445");
        assertEquals(bind.getString(R.string.string_not_support_card),
                ((TextView) bind.findViewById(R.id.activity_bind_card_bank)).getText().toString());
        submit.performClick();
        // With a card number present, the submit moves on and complains about the SMS code, which
        // is still empty.
        assertEquals(bind.getString(R.string.add_card_activity_toast_input_sms_null), toast());

        type(bind, R.id.activity_bind_card_phone, "12345");
        bind.findViewById(R.id.btn_verify_code).performClick();
        // The code button checks the phone format before calling the server, and 12345 fails that
        // check.
        assertEquals(bind.getString(R.string.login_dynamic_check_format_fail), toast());

        // the server refuses the card and the screen stays open
        type(bind, R.id.activity_bind_card_phone, phone);
        type(bind, R.id.input_code, "123456");
        ShadowToast.reset();
        submit.performClick();
        waitFor(() -> toast() != null);
        // The refusal text comes from the server's reply for this card, and the screen stays open
        // for another try.
        assertEquals("暂不支持该银行的卡", toast());
        assertFalse(bind.isFinishing());
    }
}
