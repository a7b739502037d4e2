/*
 * A single Robolectric test walks through changing the avatar from the profile. Tapping the avatar
 * opens a popup, and a cancelled camera result starts nothing and leaves the popup up. A gallery
 * pick is copied to a file that becomes the crop input. The bytes written to the crop's
 * EXTRA_OUTPUT are uploaded, shown in the avatar view and returned by the server as headimgurl. A
 * later camera capture must get an output Uri different from the picked picture's file.
 */
package com.dalvanex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.waitFor;
import static com.dalvanex.activity.SettingsActivityTest.fetch;
import static com.dalvanex.activity.SettingsActivityTest.png;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change avatar from the profile page: gallery picture, crop, token, https upload, shown on the profile. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentAvatarTest {

    @Test
    public void galleryPictureIsCroppedUploadedAndShown() throws Exception {
        String phone = loggedInUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Once the phone number appears the profile data has loaded, so the empty avatar check is
        // not made too early.
        waitFor("profile", () -> phone.equals(text(main, R.id.tv_mobile)));
        ImageView civ = main.findViewById(R.id.civ_my_avatar);
        assertNull(civ.getDrawable());

        click(civ);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.bt_take_photo));
        // Returning RESULT_CANCELED for the camera request must start no further activity and keep
        // the popup showing.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(pop.isShowing());

        click(pop.getContentView().findViewById(R.id.bt_select));
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[] picture = png(8);
        Uri content = Uri.parse("content://media/external/images/media/7");
        // Registers the picture bytes under a content Uri, so the app's ContentResolver can open
        // the picked picture.
        shadowOf(app().getContentResolver()).registerInputStream(content, new ByteArrayInputStream(picture));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(content));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The app copies the picked picture to a local file and passes that file's Uri as the crop
        // input; its bytes must match the picture exactly.
        assertArrayEquals(picture, Files.readAllBytes(new File(crop.getData().getPath()).toPath()));

        byte[] avatar = png(3);
        // Writes a PNG different from the picked one to the file the app named as EXTRA_OUTPUT, as
        // a crop activity would, so the upload can be told apart from the original.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), avatar);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitFor("upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("avatar shown", () -> civ.getDrawable() != null);
        // Fetching headimgurl from the user's main page info shows that the server stored exactly
        // the cropped bytes.
        assertArrayEquals(avatar, fetch((String) call("/app/getUserMainPageInfo").get("headimgurl")));

        // A photo taken after the gallery pick is not written over the picked picture.
        click(civ);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_take_photo));
        // This is the file a new camera photo would be written to.
        Uri photo = shadow.getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotEquals(crop.getData(), photo);
    }
}
