/*
 * Tests registration. Requesting a type 1 SMS code starts a countdown on the code button, and
 * registering with that code signs the user in and opens MainActivity with the phone and cookie in
 * the session. The refusals cover a wrong code, which sets no cookie, a phone that is already
 * registered, and the local checks on phone, code and password.
 */
package com.dalvanex.activity.user;

import android.content.Intent;
import android.widget.Button;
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
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.tap;
import static com.dalvanex.TestSupport.hudError;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.newPhone;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register: a type-1 code with a countdown, registering logs in by itself; the refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Builds a new RegisterActivity each time and fills it without submitting. Unlike the recovery
     * test, it leaves the session cookie as it is.
     */
    private static RegisterActivity fill(String phone, String code, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) register.findViewById(R.id.et_set_pwd)).setText(password);
        return register;
    }

    /**
     * Requests a code and reads it with awaitSmsCode for type 1. It then waits until the button
     * shows the countdown at 60 or 59, which allows for one tick having passed, and checks that
     * the button takes no clicks while it counts.
     */
    private static String askCode(RegisterActivity register, String phone) {
        Button getCode = register.findViewById(R.id.bt_get_verify_code);
        click(getCode);
        String code = awaitSmsCode(phone, "1");
        waitFor("countdown", () -> getCode.getText().toString().matches("\\((59|60)\\)秒后重发"));
        assertFalse(getCode.isClickable());
        return code;
    }

    @Test
    public void codeThenRegisterLogsInAndOpensMain() {
        String phone = newPhone();
        RegisterActivity register = fill(phone, "", PASSWORD);
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(askCode(register, phone));
        tap(register, "注册");
        Intent[] next = new Intent[1];
        waitFor("main screen", () -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(phone, Session.getInstance(app()).getPhone());
        assertFalse(Session.getInstance(app()).getCookie().isEmpty());
        call("/app/getLoginInfo");
    }

    @Test
    public void wrongCodeTakenPhoneAndMissingFieldsAreRefused() {
        String phone = newPhone();
        RegisterActivity register = fill(phone, "", PASSWORD);
        String code = askCode(register, phone);
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(register, "注册");
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
        // No cookie is kept after the refusal.
        assertEquals("", Session.getInstance(app()).getCookie());

        // The phone of an existing user is refused as soon as a code is requested.
        register = fill(loggedInUser(), "", PASSWORD);
        click(register.findViewById(R.id.bt_get_verify_code));
        waitFor("taken phone", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // 1234 is too short to be a phone number, so registration is refused on the screen.
        tap(fill("1234", "123456", PASSWORD), "注册");
        assertEquals("请输入正确的手机号", hudError());
        tap(fill(phone, "", PASSWORD), "注册");
        assertEquals("请输入验证码", hudError());
        // With the phone and code both filled in, the empty password alone triggers its message.
        tap(fill(phone, code, ""), "注册");
        assertEquals("请输入密码", hudError());
    }
}
