/*
 * Exercises SettingsActivity and the screens it opens against the backend. The avatar path runs
 * camera, then crop, then upload. The tests cover a success, a cancelled camera, an empty crop,
 * and a cookie the server never issued. The help pages open in WebViewActivity with the session
 * cookie placed in CookieManager rather than in the URL, and closing them must leave the Session's
 * observer count unchanged. photoToCrop and cropAndUpload must run in that order. Each writes
 * bytes to the path named in the intent the activity started before delivering the result, because
 * the activity reads its image from that path.
 */
package com.dalvanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalvanex.R;
import com.dalvanex.activity.auth.BaseInfo1Activity;
import com.dalvanex.activity.user.LoginActivity;
import com.dalvanex.utils.SPUtils;
import com.dalvanex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.dalvanex.TestSupport.ID_NUMBER;
import static com.dalvanex.TestSupport.NAME;
import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: logout, avatar from Settings, pages, About and permission settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Encodes a black size-by-size RGB image as PNG bytes with desktop ImageIO; the same bytes are
     * later compared with what the server serves back.
     */
    public static byte[] png(int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Reads the whole body at url so uploaded image bytes can be compared byte for byte.
     */
    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Returns the intent started by the click and removes it from the shadow's queue; it is null
     * if nothing was started.
     */
    private static Intent next(Activity a, int rowId) {
        click(a.findViewById(rowId));
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent photoToCrop(SettingsActivity s) throws IOException {
        click(s.findViewById(R.id.rl_modify_avatar));
        // The avatar row opens a popup window, and its take-photo button is reached through the
        // application shadow's latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_take_photo));
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is expected to write into EXTRA_OUTPUT, so an 8-pixel PNG is written there
        // before returning RESULT_OK with no data.
        Files.write(new File(photo.getPath()).toPath(), png(8));
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop must work on the very file the camera wrote.
        assertEquals(photo, crop.getData());
        return crop;
    }

    private static String cropAndUpload(SettingsActivity s, byte[] cropped) throws IOException {
        Intent crop = photoToCrop(s);
        // The cropped image is read from the crop intent's own EXTRA_OUTPUT path, so the given
        // bytes go there; an empty array drives the failed-upload path.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(s).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for any toast, so a caller making a second upload must reset ShadowToast first, or
        // the earlier toast would end the wait at once.
        waitFor("upload answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logoutOpensLoginAndClearsTheSession() {
        loggedInUser();
        // Cached name and ID number that logout must remove; the step-one screen below shows they
        // are gone.
        SPUtils.getSP(app()).edit().putString("name", NAME).putString("idcard_number", ID_NUMBER).commit();
        Intent login = next(settings(), R.id.bt_logout);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TASK, so the login screen replaces the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        Session session = Session.getInstance(app());
        assertEquals("", session.getCookie());
        assertEquals("", session.getPhone());
        assertEquals("", session.getPWD());
        // Logs in again only so the step-one screen can open; its empty fields show that the
        // cached identity stayed cleared.
        loggedInUser();
        BaseInfo1Activity info = Robolectric.buildActivity(BaseInfo1Activity.class).setup().get();
        assertEquals("", text(info, R.id.tv_real_name));
        assertEquals("", text(info, R.id.tv_id_num));
    }

    @Test
    public void photoIsCroppedUploadedAndShownOnTheProfile() throws IOException {
        loggedInUser();
        byte[] avatar = png(3);
        assertEquals("修改成功", cropAndUpload(settings(), avatar));
        // The profile's image URL serves back exactly the bytes that were uploaded.
        assertArrayEquals(avatar, fetch((String) call("/app/getUserMainPageInfo").get("headimgurl")));

        ImageView civ = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.civ_my_avatar);
        waitFor("avatar on the profile", () -> civ.getDrawable() != null);
    }

    @Test
    public void cancelledPhotoEmptyCropAndRefusedTokenAreReported() throws IOException {
        loggedInUser();
        SettingsActivity s = settings();
        click(s.findViewById(R.id.rl_modify_avatar));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_take_photo));
        // A cancelled camera must not go on to a crop.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(s).getNextStartedActivityForResult());

        assertEquals("上传图片失败，请重试", cropAndUpload(s, new byte[0]));
        // Clears the previous toast so the next cropAndUpload waits for a new answer.
        ShadowToast.reset();
        // The server refuses a cookie it never issued, which gives the failure toast instead of
        // success.
        Session.getInstance(app()).setCookie("not-issued-by-the-server");
        assertEquals("修改失败", cropAndUpload(s, png(3)));
    }

    @Test
    public void galleryPickIsNotTheNextPhotosFile() throws IOException {
        loggedInUser();
        SettingsActivity s = settings();
        click(s.findViewById(R.id.rl_modify_avatar));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.bt_select));
        File picked = new File(app().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png(8));
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The gallery result's data uri goes straight to the crop.
        assertEquals(Uri.fromFile(picked), shadowOf(s).getNextStartedActivityForResult().intent.getData());
        click(pop.findViewById(R.id.bt_take_photo));
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        // The next camera shot must get its own output uri, so a photo cannot be written over the
        // picked gallery file.
        assertNotEquals(Uri.fromFile(picked), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void agreementAndFeedbackPagesOpenOverHttpsWithTheCookieOutOfTheUrl() throws IOException {
        String phone = loggedInUser();
        String cookie = Session.getInstance(app()).getCookie();
        // Observer count before any WebViewActivity exists; each web page must leave it unchanged
        // once destroyed.
        int observers = Session.getInstance(app()).countObservers();
        SettingsActivity s = settings();
        int[] rows = {R.id.rl_service_agreement, R.id.rl_loan_agreement, R.id.rl_help_feedback};
        String[] pages = {"service_agreement_page", "loan_agreement_page", "feedback_page"};
        String[] titles = {"服务协议", "借款协议", "意见反馈"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = next(s, rows[i]);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
            String url = shadowOf(web.get().<WebView>findViewById(R.id.webview)).getLastLoadedUrl();
            // The exact URL is compared, so no cookie or other parameter may ride in its query.
            assertEquals("https://app.example/app/" + pages[i], url);
            String cookies = CookieManager.getInstance().getCookie(url);
            // The session cookie reaches the page through CookieManager under a cookie= entry for
            // that URL.
            assertTrue(cookies.contains("cookie=" + cookie));
            // Fetching the page with those cookies shows the server accepts them: the page carries
            // its title and the user's phone.
            URLConnection page = new URL(url).openConnection();
            page.setRequestProperty("Cookie", cookies);
            String html = new String(page.getInputStream().readAllBytes(), "UTF-8");
            assertTrue(html.contains(titles[i]) && html.contains(phone));
            web.destroy();
            assertEquals(observers, Session.getInstance(app()).countObservers());
        }
    }

    @Test
    public void browserBackAndCloseAboutVersionAndPermissionSettings() throws Exception {
        loggedInUser();
        SettingsActivity s = settings();
        Intent page = next(s, R.id.rl_service_agreement);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        ShadowWebView view = shadowOf(web.<WebView>findViewById(R.id.webview));
        // Two history entries, so the first back goes back inside the WebView instead of closing.
        view.pushEntryToHistory(page.getStringExtra("url"));
        view.pushEntryToHistory("http://app.example/app/feedback_page");
        click(web.findViewById(R.id.topbar_back));
        idle(400);
        // The first back calls goBack once and leaves the activity open; the second back closes
        // it.
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(web.findViewById(R.id.topbar_back));
        idle(400);
        assertTrue(web.isFinishing());
        WebViewActivity closed = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // pop_view closes the page whatever its history.
        click(closed.findViewById(R.id.pop_view));
        idle(400);
        assertTrue(closed.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(s, R.id.rl_about_us)).setup().get();
        // About shows the package's versionName, which must not be empty.
        assertEquals(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName,
                text(about, R.id.app_version));
        assertFalse(text(about, R.id.app_version).isEmpty());

        Intent rules = next(s, R.id.rl_premission_settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, rules.getAction());
        // Opens the system details page for this application's own package.
        assertEquals(Uri.parse("package:com.dalvanex"), rules.getData());
    }
}
