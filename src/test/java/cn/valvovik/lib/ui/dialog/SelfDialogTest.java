/*
 * Checks the window SelfDialog gets once shown with a content view and a ratio. show builds a
 * fresh activity under the current Robolectric qualifiers, so each call sees the screen size set
 * just before it.
 */
package cn.valvovik.lib.ui.dialog;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.valvovik.lib.ui.activity.LibBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelfDialogTest {

    private static WindowManager.LayoutParams show(float ratio) {
        LibBaseActivity activity = Robolectric.buildActivity(LibBaseActivity.class).setup().get();
        SelfDialog dialog = new SelfDialog(activity);
        dialog.setContentView(new TextView(activity), ratio);
        dialog.show();
        return dialog.getWindow().getAttributes();
    }

    @Test
    public void windowIsTheScreenWidthOverTheRatioButNeverBasedOnLessThan400px() {
        // At 720 px and ratio 2, the expected width is 720 / 2 = 360.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi"); // 720 px wide
        WindowManager.LayoutParams wide = show(2f);
        assertEquals(360, wide.width);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, wide.height);
        assertEquals(Gravity.CENTER, wide.gravity);

        // At 320 px the expected width is 400 / 2 = 200, so a screen narrower than 400 px is
        // measured as if it were 400.
        RuntimeEnvironment.setQualifiers("w320dp-h480dp-mdpi"); // 320 px wide
        assertEquals(200, show(2f).width);
    }
}
