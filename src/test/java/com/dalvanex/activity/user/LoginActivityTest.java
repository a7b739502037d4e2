/*
 * Tests the login screen. Correct credentials open MainActivity and leave a session cookie, while
 * a wrong password is refused by the server and the cookie stays empty. An invalid phone or an
 * empty password is refused on the screen without any request, which is checked by counting
 * entries in the stub server's request log. The last test toggles password visibility with the eye
 * icon.
 */
package com.dalvanex.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.dalvanex.TestSupport.PASSWORD;
import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.hudError;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.tap;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login: phone and password open the main screen; wrong password, invalid phone, the eye. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Clears the cookie first, so the login is not sent with an earlier session.
     */
    private static LoginActivity loginWith(String phone, String password) {
        Session.getInstance(app()).setCookie("");
        return submitLogin(phone, password);
    }

    /** Types the phone and password into a new login screen and taps 登录, sending whatever cookie the session keeps. */
    public static LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        tap(login, "登录");
        return login;
    }

    /**
     * Counts the lines starting with REQ in target/lender-stub.log; reading the file can throw,
     * which fails the calling test.
     */
    private static long requestsLogged() throws Exception {
        return Files.readAllLines(Paths.get("target/lender-stub.log")).stream().filter(l -> l.startsWith("REQ ")).count();
    }

    @Test
    public void rightPasswordOpensMainAndKeepsCookie() {
        String phone = loggedInUser();
        LoginActivity login = loginWith(phone, PASSWORD);
        Intent[] next = new Intent[1];
        waitFor("main screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(Session.getInstance(app()).getCookie().isEmpty());
        call("/app/getLoginInfo");
    }

    @Test
    public void wrongPasswordShowsMessageAndBadInputSendsNothing() throws Exception {
        String phone = loggedInUser();
        LoginActivity login = loginWith(phone, PASSWORD + "x");
        waitFor("refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login sets no cookie, so the empty string set by loginWith remains.
        assertEquals("", Session.getInstance(app()).getCookie());

        long before = requestsLogged();
        // Swapping the leading 1 for a 2 makes the phone invalid while keeping its length.
        login = loginWith("2" + phone.substring(1), PASSWORD);
        assertEquals("请输入正确的手机号", hudError());
        login = loginWith(phone, "");
        assertEquals("请输入密码", hudError());
        // Exactly one known request is made here, so a count of before + 1 proves that the two
        // refused attempts sent nothing.
        call("/app/getAppConfigs");
        assertEquals(before + 1, requestsLogged());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void eyeShowsAndHidesPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = login.findViewById(R.id.et_pwd);
        ImageView eye = login.findViewById(R.id.iv_eye);
        pwd.setText(PASSWORD);
        // 0x81 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so the text is masked; the
        // 0x01 after the tap is plain text.
        assertEquals(0x81, pwd.getInputType());
        click(eye);
        assertEquals(0x01, pwd.getInputType());
        assertEquals(R.drawable.hide, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // The cursor must sit at the end of the text after the input type changes.
        assertEquals(PASSWORD.length(), pwd.getSelectionStart());
        click(eye);
        assertEquals(0x81, pwd.getInputType());
        assertEquals(R.drawable.display, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }
}
