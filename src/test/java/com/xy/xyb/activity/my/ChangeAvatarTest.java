/*
 * Runs the whole avatar change from the personal info screen through the photo picker, the camera,
 * the cropper and the upload. Robolectric does not pass results between activities by itself, so
 * each result is handed back with receiveResult in the order the real flow would use. Native
 * graphics mode gives real pixels for JPEG encoding and decoding. The test passes once the stored
 * avatar path changes and the image at the new path is 500 by 500.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.xy.utils.PathUtils;
import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.CropImageActivity;
import com.xy.xyb.activity.other.PhotoPickerActivity;
import com.xy.xyb.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** A new avatar taken in the picker, cropped to 500x500 and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeAvatarTest {

    @Test
    public void pickedPhotoIsCroppedUploadedAndSaved() throws Exception {
        CourseTests.login("13800000001");
        EditPersonalInfoActivity screen = EditPersonalInfoActivityTest.open();
        // Keeps the avatar path from before the change, so the wait below can tell when the
        // profile has been updated.
        String before = UserUtils.getInstance().loadUserInfo(screen).getHeadImagePath(); // the seed's avatar, served under /files/ too
        EditPersonalInfoActivityTest.tap(screen, R.id.ll_personal_info_head);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        shadowOf((GridView) picker.findViewById(R.id.gv_photo_picker)).performItemClick(0); // the camera
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The photo file is created under the image directory, named by the last segment of the
        // EXTRA_OUTPUT uri, which is where the picker expects the camera to write it.
        File photo = new File(PathUtils.getInstance().getImageDir(),
                ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // An 800 by 600 image in one solid colour is written as JPEG at quality 90, playing the
        // part of the camera's photo.
        Bitmap taken = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        taken.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data intent, so the picker must find the photo through the
        // file it named. The picker's own result is then passed on to the info screen.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent crop = shadowOf(screen).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Lets the cropper finish its pending main-thread work before the complete button is
        // pressed.
        shadowOf(getMainLooper()).idle();
        cropper.findViewById(R.id.btn_complete).performClick();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        CourseTests.waitFor(() -> !before.equals(UserUtils.getInstance().loadUserInfo(screen).getHeadImagePath()));

        String head = UserUtils.getInstance().loadUserInfo(screen).getHeadImagePath();
        // The new avatar is fetched from its URL. An 800 by 600 photo cropped to a square must
        // arrive at 500 by 500.
        try (InputStream in = new URL(head).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(500, uploaded.getWidth());
            assertEquals(500, uploaded.getHeight());
        }
    }
}
