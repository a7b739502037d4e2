/*
 * Robolectric tests of the service tab's WebView and its JavaScript bridge. servicePage switches
 * to the tab and waits for a URL to load. bridge takes the object registered as "android" and runs
 * one call on its own HandlerThread, rethrowing any failure on the test thread. The first test
 * checks the https support page, the session cookie, plain-http links leaving for the browser, and
 * the bridge's open, dial, copy and save calls. The second test covers full URLs kept as given,
 * the messaging app being absent, and a picture download that fails.
 */
package com.dalvanex.fragment;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.WebViewActivity;
import com.dalvanex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service tab's support page with the cookie, and the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    /**
     * Package name the first test installs, with a launcher activity, so addWXPublic finds the
     * app; the second test leaves it out and gets the install prompt.
     */
    private static final String MESSAGING = "com.tencent.mm";

    private static WebView servicePage(MainActivity main) {
        click((View) main.findViewById(R.id.tv_service).getParent());
        WebView page = main.findViewById(R.id.web_view);
        // Waits until the view has loaded some URL, so callers can read it and reach the
        // registered JavaScript interface.
        waitFor("support page", () -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    /**
     * WebView calls JavaScript-interface methods on a background thread, so each call here also
     * runs on its own looper thread rather than the main thread.
     */
    private static void bridge(MainActivity main, String what, final BridgeCall call) {
        final ServiceFragment.HtmlToNative android =
                (ServiceFragment.HtmlToNative) shadowOf(servicePage(main)).getJavascriptInterface("android");
        // Holds TRUE on success or the throwable on failure; null means the call has not finished,
        // which is what waitFor polls.
        final AtomicReference<Object> outcome = new AtomicReference<>();
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        new Handler(thread.getLooper()).post(() -> {
            try {
                call.on(android);
                outcome.set(Boolean.TRUE);
            } catch (Throwable t) {
                outcome.set(t);
            }
        });
        waitFor(what, () -> outcome.get() != null);
        // Ends this call's thread, so every bridge call gets a fresh one.
        thread.quitSafely();
        // An exception on the background thread alone would not fail the test; rethrowing it here
        // does, with the call's name as the message.
        if (outcome.get() instanceof Throwable) {
            throw new AssertionError(what, (Throwable) outcome.get());
        }
    }

    private interface BridgeCall {
        void on(ServiceFragment.HtmlToNative android);
    }

    private static int pictures() {
        // listFiles returns null when the Pictures directory does not exist, and that counts as
        // zero pictures.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? 0 : files.length;
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing has been copied, which the second test uses to show the copy
        // was skipped.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void loadsSupportPageWithCookieAndBridgeOpensDialsCopiesAndSaves() {
        loggedInUser();
        String cookie = Session.getInstance(app()).getCookie();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView page = servicePage(main);
        assertEquals("https://api.example/app/support_page", shadowOf(page).getLastLoadedUrl());
        // The session cookie is stored in CookieManager for the https host as cookie=<value>.
        assertTrue(CookieManager.getInstance().getCookie("https://api.example").contains("cookie=" + cookie));
        // A plain-http link goes to the browser, not into the view that carries the bridge.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://api.example/app/feedback_page");
        assertEquals("https://api.example/app/support_page", shadowOf(page).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        bridge(main, "openUrl", a -> a.openUrl("feedback_page"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.example/app/feedback_page", web.getStringExtra("url"));

        // callPhone opens the dialler with a tel: Uri rather than placing the call.
        bridge(main, "callPhone", a -> a.callPhone("4000000000"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // Installs the messaging package with a MAIN/LAUNCHER activity so a lookup for it
        // succeeds. Without it, addWXPublic shows the install toast, as in the second test.
        PackageInfo messaging = new PackageInfo();
        messaging.packageName = MESSAGING;
        PackageManager pm = app().getPackageManager();
        shadowOf(pm).installPackage(messaging);
        ComponentName launcher = new ComponentName(MESSAGING, MESSAGING + ".ui.LauncherUI");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
        bridge(main, "addWXPublic", a -> a.addWXPublic("dalvanex_service"));
        assertEquals("dalvanex_service", clip());
        assertEquals("公众号已经复制，请黏贴并添加关注", ShadowToast.getTextOfLatestToast());

        int before = pictures();
        // The picture is saved asynchronously, so the test waits for the success toast and then
        // expects exactly one new file in Pictures.
        bridge(main, "saveImgFromWebView", a -> a.saveImgFromWebView("http://api.lender.example/files/slide/0.png"));
        waitFor("saved", () -> "保存到系统相册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, pictures());
    }

    @Test
    public void fullUrlsStayMessagingAppMissingAndPictureMissing() {
        loggedInUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A full URL is passed to WebViewActivity unchanged, not prefixed with the API base.
        bridge(main, "openUrl", a -> a.openUrl("https://app.example/app/loan_agreement_page"));
        assertEquals("https://app.example/app/loan_agreement_page", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        bridge(main, "addWXPublic", a -> a.addWXPublic("dalvanex_service"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(clip());

        int before = pictures();
        // A picture that cannot be downloaded gives the failure toast and leaves the Pictures
        // count unchanged.
        bridge(main, "saveImgFromWebView", a -> a.saveImgFromWebView("http://api.lender.example/files/slide/9.png"));
        waitFor("failure", () -> "下载图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, pictures());
    }
}
