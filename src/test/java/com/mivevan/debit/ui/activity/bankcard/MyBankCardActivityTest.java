/*
 * Covers the My bank card screen, opened through the Mine tab of the home screen. openFromMine
 * builds the home screen, switches to Mine, taps the card entry and builds the card screen from
 * the started intent once its content is visible. One test has a signed loan open and expects the
 * rebind to be refused. The other has only a bound card and goes through the bind screen with an
 * SMS code, then expects the card screen to show the new bank after it restarts.
 */
package com.mivevan.debit.ui.activity.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.module.bindcard.BindCardActivity;
import com.mivevan.debit.ui.activity.repay.LoanSetup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyBankCardActivityTest extends LoanSetup {

    /**
     * Only the last four digits are compared with the shown number, e.g. "3445".
     */
    private static final String CARD = "6222020200112233445";

    /** Mine -> My bank card, until the card shows. */
    private ActivityController<MyBankCardActivity> openFromMine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_mine).performClick();
        // The Mine fragment builds its views after the tab switch, so the card entry may not exist
        // at first.
        waitFor(() -> home.findViewById(R.id.fragment_mine_card) != null);
        home.findViewById(R.id.fragment_mine_card).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyBankCardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyBankCardActivity> card = Robolectric.buildActivity(MyBankCardActivity.class, next).setup();
        // The content view turns visible once the card data has loaded.
        waitFor(() -> card.get().findViewById(R.id.container_content_view).getVisibility() == View.VISIBLE);
        return card;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void myBankCardShowsTheCardAndRebindIsRefusedWhileALoanIsOpen() throws Exception {
        signedLoan(SINGLE, "1000");
        MyBankCardActivity card = openFromMine().get();
        assertEquals("中国工商银行", ((TextView) card.findViewById(R.id.text_bank_name)).getText().toString());
        // With a card bound, the empty view is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.container_empty_view).getVisibility());
        String shown = ((TextView) card.findViewById(R.id.text_card_number)).getText().toString();
        assertEquals(CARD.substring(CARD.length() - 4), shown.substring(shown.length() - 4));

        ((CheckBox) card.findViewById(R.id.btn_agreement)).setChecked(false);
        // With the rebind agreement unchecked, the click only shows the agreement toast.
        card.findViewById(R.id.btn_rebind).performClick();
        assertEquals(card.getString(R.string.toast_error_not_check_rebind_agreement), toast());

        ((CheckBox) card.findViewById(R.id.btn_agreement)).setChecked(true);
        // The old toast is cleared, so the wait below ends on the server's answer alone.
        ShadowToast.reset();
        card.findViewById(R.id.btn_rebind).performClick();
        waitFor(() -> toast() != null);
        // An open loan makes the server refuse the change, and no bind screen is started.
        assertEquals("您有未结清的借款，暂不能更换银行卡", toast());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void rebindBindsANewCardWhenNoLoanIsOpen() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // A card is bound with no loan applied for, so the rebind may go through.
        AppliedLoan.bindCard(phone);
        ActivityController<MyBankCardActivity> screen = openFromMine();
        MyBankCardActivity mine = screen.get();
        mine.findViewById(R.id.btn_rebind).performClick();
        // The bind screen starts only after an asynchronous check, so the test waits for it.
        waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), next.getComponent().getClassName());
        // The card screen is paused and stopped while the bind screen is in front.
        screen.pause().stop();

        // the bind screen opens with the card fields empty, name and id kept
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, next).setup().get();
        EditText name = (EditText) bind.findViewById(R.id.activity_bind_card_name);
        // The name field fills in asynchronously, and the card number field stays empty for the
        // new card.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("", ((EditText) bind.findViewById(R.id.activity_bind_card_card_number)).getText().toString());
        ((EditText) bind.findViewById(R.id.activity_bind_card_card_number)).setText("6227000012345678901");
        ((EditText) bind.findViewById(R.id.activity_bind_card_phone)).setText(phone);
        // Toasts are cleared so the wait below ends on the toast that follows the code request.
        ShadowToast.reset();
        bind.findViewById(R.id.btn_verify_code).performClick();
        // By then the server has issued a code for this phone, which the test reads back.
        waitFor(() -> toast() != null);
        ((EditText) bind.findViewById(R.id.input_code)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.activity_bind_card_submit).performClick();
        // Binding succeeds when the bind screen finishes.
        waitFor(bind::isFinishing);

        // Restarting the card screen makes it reload, and the bank name changes to the new card's
        // bank.
        screen.restart().resume();
        TextView bank = (TextView) mine.findViewById(R.id.text_bank_name);
        waitFor(() -> "中国建设银行".equals(bank.getText().toString()));
    }
}
