/*
 * Checks, under Robolectric, that a LibNavigationActivity subclass shows its content in the
 * content container, its title and menu on the title bar, and a working back button. Page fills
 * each hook the way a screen would. The test runs the full lifecycle and drains the main looper,
 * then taps the menu item and every image button on the toolbar.
 */
package cn.valvovik.lib.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valvovik.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibNavigationActivityTest {

    /** Nothing in the app extends it: a page as a subclass would write it. */
    public static class Page extends LibNavigationActivity {
        TextView content;
        MenuItem clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setActivityTitle("标题");
            addBackButton(android.R.drawable.ic_menu_revert, v -> finish());
        }

        @Override
        protected View initContent() {
            content = new TextView(this);
            content.setText("内容");
            return content;
        }

        @Override
        protected boolean initMenu(Menu menu) {
            menu.add(Menu.NONE, 1, Menu.NONE, "保存");
            return true;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            clicked = item;
            return true;
        }
    }

    @Test
    public void showsTheContentUnderTheTitleBarWithBackAndMenu() {
        // setup() runs create, start and resume. Idling the main looper then runs any posted work
        // before the views are read.
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar bar = page.findViewById(R.id.title_bar);
        ViewGroup container = page.findViewById(R.id.content);
        assertSame(container, page.content.getParent());
        // The content is expected to fill the container's full height.
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, page.content.getLayoutParams().height);
        assertEquals("标题", bar.getTitle().toString());

        MenuItem save = bar.getMenu().findItem(1);
        assertEquals("保存", save.getTitle().toString());
        bar.getMenu().performIdentifierAction(1, 0);
        assertSame(save, page.clicked);

        // The back button has no id to find it by, so every ImageButton child of the toolbar is
        // clicked. The back listener set in Page calls finish.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }
}
