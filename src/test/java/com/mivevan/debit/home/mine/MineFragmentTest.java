/*
 * Opens the mine tab of the home screen and checks its header. For a newly registered user it
 * expects the masked phone as the name, one star and the name row. When logged out it expects the
 * login hint, and a click on the header starts the login screen.
 */
package com.mivevan.debit.home.mine;

import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    static HomeActivity openMine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_mine).performClick();
        // The tab's views appear only after the click, so the signal is that the hint view can be
        // found, not its visibility.
        waitFor(() -> home.findViewById(R.id.not_login_hint) != null);
        return home;
    }

    @Test
    public void mineShowsThePhoneAndStarLevelOfTheLoggedInUser() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        HomeActivity home = openMine();
        TextView name = (TextView) home.findViewById(R.id.nickName);
        waitFor(() -> name.getText().length() > 0);
        // No name yet: the masked phone getMyInfo sends; a new user with no ended loan has 1 star.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), name.getText().toString());
        // The star level is read from the view's field mark by reflection.
        assertEquals(1f, (float) ReflectionHelpers.getField(home.findViewById(R.id.user_star), "mark"), 0f);
        assertEquals(View.GONE, home.findViewById(R.id.not_login_hint).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.username_container).getVisibility());
    }

    @Test
    public void mineShowsTheLoginHintWhenLoggedOut() {
        HomeActivity home = openMine();
        assertEquals(View.VISIBLE, home.findViewById(R.id.not_login_hint).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.username_container).getVisibility());
        home.findViewById(R.id.btn_header_container).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
