/*
 * Drives the work-info screen through Robolectric against the test server. Each test logs in with
 * a fresh phone, applies for a loan, taps the work-info item on the resulting auth list, and
 * builds the screen from the intent that tap started. Fields are filled by typing, or by picking
 * rows of the list dialogs a field opens. The outcome is read back both from the screen and from
 * the auth-list status the server reports for the current order. The auth-list controller is kept
 * in a field so a test can pause and resume that list and watch it refresh.
 */
package com.mivevan.debit.module.companyinfo;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;
import com.mivevan.debit.util.CacheManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyInfoActivityTest extends AppTest {

    /**
     * Replaced on every call to open(), so after a second call it points at the newer order's auth
     * list.
     */
    private ActivityController<AuthListActivity> list;

    /** Applies for product 1 and taps the work-info item of its auth list. */
    private CompanyInfoActivity open() throws Exception {
        list = AppliedLoan.apply(1);
        AuthListActivity auth = list.get();
        auth.findViewById(R.id.auth_btn_company).performClick();
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its layout and any load
        // begun at start-up exist before the caller touches it.
        return Robolectric.buildActivity(CompanyInfoActivity.class, next).setup().get();
    }

    private static String text(CompanyInfoActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** Taps the field and picks the item at that position of the list dialog it opens. */
    private static void pick(CompanyInfoActivity screen, int field, int position) {
        screen.findViewById(field).performClick();
        // The dialog the click just opened is the latest one, and its list is found by the shared
        // dialog layout id.
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_array_list_view);
        // Robolectric does not lay out the list, so the row view is built from the adapter. It is
        // passed with the position as both position and id, which fires the item listener as a
        // real tap would.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private static JSONObject steps() throws Exception {
        // Reads the per-step status of the order cached as current. A step field reads 0 before it
        // is saved and 1 after, as the tests below check.
        return ok(HttpConstants.URL_GET_AUTH_LIST_STATUS,
                "orderId", CacheManager.getCache().getCurrentOrderId()).getJSONObject("result");
    }

    @Test
    public void workInfoIsPickedSavedAndPrefillsTheNextOrder() throws Exception {
        loginAs(newPhone(), "abc12345");
        CompanyInfoActivity screen = open();
        ((EditText) screen.findViewById(R.id.activity_company_info_name)).setText("水云科技有限公司");
        pick(screen, R.id.activity_company_info_industry, 0);
        pick(screen, R.id.activity_company_info_years, 1);
        assertEquals("IT/互联网", text(screen, R.id.activity_company_info_industry));
        assertEquals("1-3年", text(screen, R.id.activity_company_info_years));
        screen.findViewById(R.id.activity_company_info_submit).performClick();
        // The save status is read only once the screen is finishing, so the check does not race
        // the submit request.
        waitFor(screen::isFinishing);
        assertEquals(1, steps().getInt("workAuth"));
        // Pausing and resuming the auth list makes it show fresh status; the wait holds until the
        // work item is selected.
        list.pause().resume();
        waitFor(() -> list.get().findViewById(R.id.auth_btn_company).isSelected());

        // the loan ends; the next order's work info comes prefilled with what was saved
        server.setOrderStatus(CacheManager.getCache().getCurrentOrderId(), 6);
        // Applies again for a new order, whose screen is expected to load the info saved with the
        // earlier one.
        CompanyInfoActivity next = open();
        // The prefill arrives after a load, so the name is polled before the picked fields are
        // compared.
        waitFor(() -> "水云科技有限公司".equals(text(next, R.id.activity_company_info_name)));
        assertEquals("IT/互联网", text(next, R.id.activity_company_info_industry));
        assertEquals("1-3年", text(next, R.id.activity_company_info_years));
    }

    /** A picker closed with the back key picks nothing: the next dialog fills its own field or exits. */
    @Test
    public void aPickerClosedWithoutAChoiceLeavesTheOtherDialogsAlone() throws Exception {
        loginAs(newPhone(), "abc12345");
        CompanyInfoActivity screen = open();
        // the saved info (none) is in before the user picks
        Dialog loading = ShadowDialog.getLatestDialog();
        // Until this dialog closes, the saved-info load could still overwrite the fields set
        // below.
        waitFor(() -> !loading.isShowing());
        screen.findViewById(R.id.activity_company_info_years).performClick();
        // The years picker is closed with back, so the industry pick that follows must fill only
        // the industry field and leave years empty.
        ShadowDialog.getLatestDialog().onBackPressed();
        pick(screen, R.id.activity_company_info_industry, 0);
        assertEquals("IT/互联网", text(screen, R.id.activity_company_info_industry));
        assertEquals("", text(screen, R.id.activity_company_info_years));

        screen.findViewById(R.id.activity_company_info_industry).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        // Back on the screen itself opens a confirm dialog; its confirm button finishes the screen
        // while the picked industry stays shown.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_multi_confirm).performClick();
        assertEquals("IT/互联网", text(screen, R.id.activity_company_info_industry));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMissingRequiredIndustryIsToldAndNothingIsSaved() throws Exception {
        loginAs(newPhone(), "abc12345");
        CompanyInfoActivity screen = open();
        ((EditText) screen.findViewById(R.id.activity_company_info_name)).setText("水云科技有限公司");
        screen.findViewById(R.id.activity_company_info_submit).performClick();
        // Submitting with a name but no industry shows the industry-required string as a toast.
        // The screen stays open and workAuth stays 0.
        assertEquals(screen.getString(R.string.string_not_null_industry), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, steps().getInt("workAuth"));
    }
}
