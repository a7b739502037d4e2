/*
 * Robolectric tests of MainActivity's home screen. main() builds the activity and waits until the
 * banner holds two slides. tapSlide and tap click a view and return the intent of the next started
 * activity, or null when the tap started none. One test uses a verified user with a cached
 * app-config response and checks the credit, the slide link, and the apply and progress buttons.
 * The other checks that a logged-out user gets the login toast and no navigation, and that an
 * unverified user is sent to verification.
 */
package com.dalvanex.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.OrderProcessListActivity;
import com.dalvanex.activity.WebViewActivity;
import com.dalvanex.activity.auth.VerifyCenterActivity;
import com.dalvanex.activity.loan.ApplyActivity;
import com.dalvanex.utils.ResponseCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.verifiedUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home: credit, banner, apply, progress; a type-1 slide tap opens its h5url. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * setup() runs the full activity lifecycle. Waiting for exactly two banner children keeps
     * later taps from racing the slide load, and both tests index slide 0 or slide 1.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup banner = main.findViewById(R.id.iv_banner);
        waitFor("slides", () -> banner.getChildCount() == 2);
        return main;
    }

    /**
     * Waits until the slide at this position is VISIBLE before clicking it, then returns the
     * intent of the next started activity, or null when none was started.
     */
    private static Intent tapSlide(MainActivity main, int position) {
        View slide = ((ViewGroup) main.findViewById(R.id.iv_banner)).getChildAt(position);
        waitFor("slide " + position + " shown", () -> slide.getVisibility() == View.VISIBLE);
        click(slide);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start still
     * queued, normally the one from its own click.
     */
    private static Intent tap(MainActivity main, int id) {
        click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsCreditAndSlidesAndOpensSlidePageApplyAndProgress() {
        verifiedUser();
        // Puts the response of call("/app/getAppConfigs") into ResponseCacheManager under that
        // path before the activity is built, so the home screen can find it there.
        ResponseCacheManager.getInstance().setResponse("/app/getAppConfigs", call("/app/getAppConfigs"));
        MainActivity main = main();
        // A verified user's credit shows as "5000.0"; a logged-out screen shows plain "0" and an
        // unverified one "0.0".
        waitFor("credit", () -> text(main, R.id.tv_limit).equals("5000.0"));

        Intent page = tapSlide(main, 0);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Slide 0 is the type-1 slide, and its h5url reaches WebViewActivity as the "url" extra.
        assertEquals("http://api.example/app/support_page", page.getStringExtra("url"));

        assertEquals(ApplyActivity.class.getName(), tap(main, R.id.bt_apply).getComponent().getClassName());
        // The progress button must be visible for this user before tapping it can open
        // OrderProcessListActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_check_process).getVisibility());
        assertEquals(OrderProcessListActivity.class.getName(),
                tap(main, R.id.bt_check_process).getComponent().getClassName());
    }

    @Test
    public void otherSlidesLoggedOutAndUnverifiedUsersAreHeldBack() {
        MainActivity loggedOut = main();
        // Slide 1 is not a type-1 slide, so tapping it starts nothing.
        assertNull(tapSlide(loggedOut, 1));
        for (int id : new int[]{R.id.bt_apply, R.id.bt_check_process}) {
            // Resetting toasts for each button means the assertion sees only the toast from that
            // tap.
            ShadowToast.reset();
            assertNull(tap(loggedOut, id));
            assertEquals(loggedOut.getString(R.string.pls_login), ShadowToast.getTextOfLatestToast());
        }
        // Idling lets pending loads finish; the credit still reads "0" because no user is logged
        // in.
        idle(500);
        assertEquals("0", text(loggedOut, R.id.tv_limit));

        // loggedInUser gives a session without identity verification.
        loggedInUser();
        MainActivity unverified = main();
        waitFor("credit", () -> text(unverified, R.id.tv_limit).equals("0.0"));
        assertEquals(VerifyCenterActivity.class.getName(), tap(unverified, R.id.bt_apply).getComponent().getClassName());
        // For an unverified user, apply opens VerifyCenterActivity and shows the verification
        // toast.
        assertEquals("完成身份认证才能享受借款服务", ShadowToast.getTextOfLatestToast());
    }
}
