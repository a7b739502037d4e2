/*
 * Tests password recovery. A type 2 SMS code for a registered phone, plus a new password, signs
 * the user in and opens MainActivity, and from then on only the new password logs in. The refusals
 * cover an unregistered phone, a wrong code and each empty or invalid field. The server refusals
 * are awaited as toasts, and the local ones are read from the HUD.
 */
package com.dalvanex.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.PASSWORD;
import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.awaitSmsCode;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.loginError;
import static com.dalvanex.TestSupport.hudError;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.newPhone;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: a type-2 code and a new password log in; only the new password works after. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPWDActivityTest {
    private static final String NEW_PASSWORD = "new67890";

    /**
     * Clears the session cookie before building the screen, so each attempt starts signed out,
     * then fills the three fields without submitting.
     */
    private static ForgetPWDActivity fill(String phone, String code, String password) {
        Session.getInstance(app()).setCookie("");
        ForgetPWDActivity forget = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) forget.findViewById(R.id.et_set_pwd)).setText(password);
        return forget;
    }

    @Test
    public void codeAndNewPasswordLogInAndReplaceTheOld() {
        String phone = loggedInUser();
        ForgetPWDActivity forget = fill(phone, "", NEW_PASSWORD);
        click(forget.findViewById(R.id.bt_get_verify_code));
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText(awaitSmsCode(phone, "2"));
        click(forget.findViewById(R.id.bt_register));
        Intent[] next = new Intent[1];
        // The started intent is captured in a one-element array, because the lambda can only write
        // through an effectively final reference.
        waitFor("main screen", () -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(Session.getInstance(app()).getCookie().isEmpty());

        assertEquals("手机号或密码错误", loginError(phone, PASSWORD));
        assertNull(loginError(phone, NEW_PASSWORD));
    }

    @Test
    public void unknownPhoneWrongCodeAndMissingFieldsAreRefused() {
        click(fill(newPhone(), "", NEW_PASSWORD).findViewById(R.id.bt_get_verify_code));
        waitFor("unknown phone", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        String phone = loggedInUser();
        ForgetPWDActivity forget = fill(phone, "", NEW_PASSWORD);
        click(forget.findViewById(R.id.bt_get_verify_code));
        String code = awaitSmsCode(phone, "2");
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(forget.findViewById(R.id.bt_register));
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
        // The failed reset leaves the original password working.
        assertNull(loginError(phone, PASSWORD));

        // Each of these attempts leaves one field wrong: a 4-digit phone, then an empty code, then
        // an empty password.
        click(fill("1234", code, NEW_PASSWORD).findViewById(R.id.bt_register));
        assertEquals("请输入正确的手机号", hudError());
        click(fill(phone, "", NEW_PASSWORD).findViewById(R.id.bt_register));
        assertEquals("请输入验证码", hudError());
        click(fill(phone, code, "").findViewById(R.id.bt_register));
        assertEquals("请输入密码", hudError());
    }
}
