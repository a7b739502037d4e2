/*
 * Drives BootActivity under Robolectric and checks where it sends the user. With no cookie or a
 * refused one it opens LoginActivity, and with a cookie from a real login it opens MainActivity.
 * Routing is asynchronous, so each check waits on the shadow's record of the next started
 * activity. Requests go through the app's own request code. One test counts Volley dispatcher
 * threads to show that requests reuse a single queue.
 */
package com.dalvanex.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.NetworkDispatcher;
import com.dalvanex.activity.user.LoginActivity;
import com.dalvanex.activity.user.LoginActivityTest;
import com.dalvanex.utils.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;

import static com.dalvanex.TestSupport.PASSWORD;
import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.request;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: BootActivity routes by the kept cookie; the "restart" category asks first. */
@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {

    @Before
    public void grantStartPermissions() {
        // With every start-up permission granted, BootActivity routes without waiting on a
        // permission prompt; the prompt test denies one of them again.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static String routedTo(Intent launch) {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, launch).setup().get();
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        waitFor("routing", () -> (next[0] = shadowOf(boot).getNextStartedActivity()) != null);
        // Routing must also finish BootActivity.
        assertTrue(boot.isFinishing());
        return next[0].getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLogin() {
        assertEquals(LoginActivity.class.getName(), routedTo(null));
    }

    @Test
    public void startUpPromptAsksForContactsAndRoutesOnTheAnswer() {
        shadowOf((Application) app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(boot).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        // A new int array is all 0, which is PackageManager.PERMISSION_GRANTED, so this answers
        // every requested permission as granted.
        boot.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitFor("routing", () -> shadowOf(boot).getNextStartedActivity() != null);
    }

    @Test
    public void requestsShareOneQueue() {
        // This warm-up call makes sure the queue's dispatcher threads exist before they are
        // counted.
        call("/app/getAppConfigs");
        long before = networkThreads();
        for (int i = 0; i < 3; i++) {
            call("/app/getAppConfigs");
        }
        // An unchanged count means the three calls started no new NetworkDispatcher threads.
        assertEquals(before, networkThreads());
    }

    private static long networkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void acceptedCookieOpensMainAndRefusedCookieOpensLoginThatStillLogsIn() {
        String phone = loggedInUser();
        assertEquals(MainActivity.class.getName(), routedTo(null));

        // The server never handed out this value, so its check of the kept cookie fails.
        Session.getInstance(app()).setCookie("not-issued-by-the-server");
        assertEquals(LoginActivity.class.getName(), routedTo(null));
        // The server answers the refused cookie with this message.
        assertEquals("登录已失效，请重新登录", request("/app/getLoginInfo", new HashMap<>())[0]);
        call("/app/getAppConfigs");
        // The same phone and password from loggedInUser, entered on the login screen, must still
        // reach MainActivity.
        LoginActivity login = LoginActivityTest.submitLogin(phone, PASSWORD);
        Intent[] next = new Intent[1];
        waitFor("main screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void restartCategoryAsksThenContinuesOrExits() {
        Intent restart = new Intent(app(), BootActivity.class).addCategory("restart");
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, restart).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Continuing from the restart prompt leads to ordinary routing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("routing after restart", () -> shadowOf(boot).getNextStartedActivity() != null);

        BootActivity exiting = Robolectric.buildActivity(BootActivity.class, restart).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("exit", exiting::isFinishing);
        // Exiting must start no other screen.
        assertNull(shadowOf(exiting).getNextStartedActivity());
    }
}
