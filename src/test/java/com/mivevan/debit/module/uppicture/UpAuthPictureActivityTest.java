/*
 * Drives the picture-upload screen for product 2's attachment slots from the auth list, through
 * the system-facing steps the app depends on. authList and open lead from login to the upload
 * screen with its four-slot grid. pick taps a slot and chooses an entry in the dialog that opens.
 * image writes a real JPEG where a picker or camera would leave one, and uploaded checks the
 * success toast and the slot's stored path. Permission answers are delivered by hand with the
 * activity's own request code, because nothing in the test runtime answers permission requests.
 */
package com.mivevan.debit.module.uppicture;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;
import com.mivevan.debit.widget.CommonGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpAuthPictureActivityTest extends AppTest {

    /** A new user who applied for product 2 (attachments required: 工作证明), on the auth list. */
    private ActivityController<AuthListActivity> authList() throws Exception {
        loginAs(newPhone(), "abc12345");
        return AppliedLoan.apply(2);
    }

    private UpAuthPictureActivity open(Activity list) {
        // The certificate-file button on the auth list is the only way in, so the test reaches the
        // screen the way a user does.
        list.findViewById(R.id.auth_btn_certificate_file).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(UpAuthPictureActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets whatever extras the list put in
        // it.
        UpAuthPictureActivity up = Robolectric.buildActivity(UpAuthPictureActivity.class, next).setup().get();
        CommonGridView grid = (CommonGridView) up.findViewById(R.id.gridView);
        // the product shows four slots: 社保公积金及其它, 工作证明 (required), 房产证明, 车辆信息
        waitFor(() -> grid.getAdapter().getCount() == 4);
        return up;
    }

    /** Taps a slot and picks an entry of the dialog it opens. */
    private static void pick(UpAuthPictureActivity up, int slot, String entry) {
        ((CommonGridView) up.findViewById(R.id.gridView)).performItemClick(null, slot, slot);
        // The dialog opened by the slot tap is taken as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's entries sit somewhere inside its window, so the whole decor view is
        // searched for the first ListView.
        ListView entries = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < entries.getCount(); i++) {
            // Entries are matched with equals against the adapter's items, so the first item equal
            // to the given text is clicked and the search stops there.
            if (entry.equals(entries.getItemAtPosition(i))) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        // A dialog without the wanted entry fails the test at once.
        throw new AssertionError("no entry " + entry);
    }

    /**
     * Depth-first search: it returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in order, and null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small real JPEG, as a camera or the gallery leaves it. */
    private static File image(File file) throws Exception {
        // Parent directories are made first so the file can also be written into a new folder,
        // such as the camera path under external storage.
        file.getParentFile().mkdirs();
        // An 8×8 RGB image with no alpha channel is enough for a valid JPEG file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static String toast() {
        // Null while no toast has been shown; otherwise the toast text as a String, so it can be
        // compared with string literals.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private static void uploaded(UpAuthPictureActivity up, int slot) {
        // Any toast ends the wait, and the next line then requires it to be the upload-success
        // text.
        waitFor(() -> toast() != null);
        assertEquals("图片提交成功", toast());
        CertificateFileBean bean = (CertificateFileBean) ((CommonGridView) up.findViewById(R.id.gridView)).getAdapter().getItem(slot);
        // A non-empty adjunct path on the slot's bean shows that the server accepted the file and
        // the grid item holds its location.
        assertFalse(bean.getAdjunctPath().isEmpty());
        // Clearing the toasts makes the next call wait for the toast of the next upload rather
        // than see this one again.
        ShadowToast.reset();
    }

    @Test
    public void picturesFromGalleryAndCameraAreUploadedAndSubmitMarksTheItemDone() throws Exception {
        ActivityController<AuthListActivity> list = authList();
        // The button is captured now, so the same view can be checked once the list comes back.
        View item = list.get().findViewById(R.id.auth_btn_certificate_file);
        UpAuthPictureActivity up = open(list.get());
        // Pausing and stopping the list puts it behind the upload screen, as it would be on a
        // device.
        list.pause().stop();
        ShadowActivity shadow = shadowOf(up);
        // External storage is reported as mounted, so the app treats the gallery and camera paths
        // as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // gallery for 工作证明: the app asks for storage, the user grants it, the picker opens
        pick(up, 1, "打开相册");
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Picking from the gallery asks for read-storage permission only.
        assertArrayEquals(storage, shadow.getLastRequestedPermission().requestedPermissions);
        shadowOf(up.getApplication()).grantPermissions(storage);
        // The test delivers the permission answer itself, using the request code the activity
        // passed when asking.
        up.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File picked = image(new File(up.getCacheDir(), "picked.jpg"));
        // The gallery result hands back the picked file as a file Uri in the intent data.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        uploaded(up, 1);

        // camera for 社保公积金及其它: with the camera granted, the photo is written where the app asked
        shadowOf(up.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pick(up, 0, "打开相机");
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        image(new File(Environment.getExternalStorageDirectory(), "com.mivevan.debit/picture/photo.jpg"));
        // The camera result carries no data, so the activity must read the photo from the path it
        // chose, where the line above has just written it.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        uploaded(up, 0);

        // Submit comes only after both uploads, including the required slot 1, so the screen is
        // expected to finish.
        up.findViewById(R.id.activity_identity_auth_submit).performClick();
        waitFor(up::isFinishing);
        assertEquals("认证提交成功", toast());

        // Restarting and resuming the list lets it reload, and the certificate-file item becomes
        // selected once it is marked done.
        list.restart().resume();
        waitFor(item::isSelected);
    }

    /** Asked for camera and storage, the user allows the camera only: no camera opens. */
    @Test
    public void theCameraWaitsForBothPermissions() throws Exception {
        UpAuthPictureActivity up = open(authList().get());
        ShadowActivity shadow = shadowOf(up);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pick(up, 0, "打开相机");
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        // The camera entry asks for camera and read-storage permissions together, in that order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, asked);
        // The permission request is recorded as a started activity and is consumed here, so the
        // later check sees only what the app starts itself.
        shadow.getNextStartedActivity(); // the system's permission dialog
        shadowOf(up.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The answers follow the order of the request: camera granted, storage denied.
        up.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // With one of the two permissions denied, no activity is started and a toast asks the user
        // to allow the camera.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("请允许打开相机！！", toast());
    }

    @Test
    public void submitNamesTheMissingRequiredSlot() throws Exception {
        UpAuthPictureActivity up = open(authList().get());
        up.findViewById(R.id.activity_identity_auth_submit).performClick();
        // Submitting with nothing uploaded names the required slot in a toast, and the screen
        // stays open.
        assertEquals("工作证明附件未上传", toast());
        assertFalse(up.isFinishing());
    }
}
