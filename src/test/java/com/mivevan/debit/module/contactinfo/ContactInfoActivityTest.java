/*
 * Covers the person-info screen reached from the auth list of product 3. A test logs in with a
 * fresh phone, applies, taps the person-info item and builds the screen from the started intent.
 * Results are checked on the screen and in the informationAuth value the server returns for the
 * current order. One test binds a card first, so the name and ID number can be prefilled, then
 * fills the rest (including a city handed back by the city page) and saves. The other leaves the
 * relative's phone empty.
 */
package com.mivevan.debit.module.contactinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.webview.WebViewActivity;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;
import com.mivevan.debit.util.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ContactInfoActivityTest extends AppTest {

    /**
     * Held so the first test can pause and resume the same auth list after saving and see its
     * person-info item become selected.
     */
    private ActivityController<AuthListActivity> list;

    /** Applies for product 3 and taps the person-info item of its auth list. */
    private ContactInfoActivity open() throws Exception {
        list = AppliedLoan.apply(3);
        AuthListActivity auth = list.get();
        auth.findViewById(R.id.auth_btn_person_info).performClick();
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ContactInfoActivity.class, next).setup().get();
    }

    private static EditText field(ContactInfoActivity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    private static int informationAuth() throws Exception {
        // Asks the server for the auth-list status of the order cached as current and returns its
        // informationAuth flag. It is 0 before a save and 1 after, as the tests expect.
        return ok(HttpConstants.URL_GET_AUTH_LIST_STATUS,
                "orderId", CacheManager.getCache().getCurrentOrderId()).getJSONObject("result").getInt("informationAuth");
    }

    @Test
    public void personInfoIsPrefilledAndSavingMarksTheItemDone() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // Binding a card before the screen opens is what gives it a real name and ID number to
        // prefill.
        AppliedLoan.bindCard(phone);
        ContactInfoActivity screen = open();
        // the real name from the bound card comes prefilled
        waitFor(() -> "张三".equals(field(screen, R.id.activity_contact_info_name).getText().toString()));
        assertEquals(AppliedLoan.ID_CARD, field(screen, R.id.activity_contact_info_id_card).getText().toString());
        // product 3 hides email, chat and the colleague and friends
        assertEquals(View.GONE, screen.findViewById(R.id.rl_person_email).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_person_colleague).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_person_relation).getVisibility());

        // the city comes from the city page, which hands it back as the result
        field(screen, R.id.activity_contact_info_city).performClick();
        // The tap only starts a web page intent tagged with the city-select type; no page actually
        // runs here.
        Intent cityPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.TYPE_CITY_SELECT, cityPage.getStringExtra(WebViewActivity.WEB_TYPE_KEY));
        // The page's reply is delivered by hand as an OK result with a city extra, which the
        // screen writes into its city field.
        shadowOf(screen).receiveResult(cityPage, Activity.RESULT_OK, new Intent().putExtra("city", "北京市"));
        assertEquals("北京市", field(screen, R.id.activity_contact_info_city).getText().toString());
        field(screen, R.id.activity_contact_info_relation_name).setText("李四");
        field(screen, R.id.activity_contact_info_relation_phone).setText("13800001111");
        // Name, ID number, city and both relative fields are filled at this point; the wait below
        // holds until the save finishes the screen.
        screen.findViewById(R.id.activity_contact_info_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals(1, informationAuth());

        list.pause().resume();
        waitFor(() -> list.get().findViewById(R.id.auth_btn_person_info).isSelected());
    }

    @Test
    public void anEmptyRequiredFieldIsNamedAndNothingIsSaved() throws Exception {
        loginAs(newPhone(), "abc12345");
        ContactInfoActivity screen = open();
        field(screen, R.id.activity_contact_info_name).setText("张三");
        field(screen, R.id.activity_contact_info_id_card).setText(AppliedLoan.ID_CARD);
        field(screen, R.id.activity_contact_info_city).setText("北京市");
        field(screen, R.id.activity_contact_info_relation_name).setText("李四");
        screen.findViewById(R.id.activity_contact_info_submit).performClick();
        // Only the relative's phone is empty, and the toast is the prompt for that relative
        // contact. The screen stays open and the server flag stays 0.
        assertEquals("请填写亲属联系人", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, informationAuth());
    }
}
