/*
 * Covers changing the login phone. The user asks for a type 4 SMS code sent to the new number,
 * enters it and confirms, then gets a success dialog and a new session cookie; afterwards the
 * password logs in only with the new number. The refusal test goes through the local checks first
 * (short phone, empty code), then the server ones (phone already in use, wrong code). It ends by
 * checking that the original phone still logs in.
 */
package com.dalvanex.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.SettingsActivity;
import com.dalvanex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change phone: code type 4 to the new number, confirm, success dialog, login with the new phone; refusals. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    /**
     * Sets both fields each time, so passing an empty string clears a code left by an earlier
     * step.
     */
    private static void fill(ChangePhoneActivity a, String phone, String code) {
        ((EditText) a.findViewById(R.id.et_new_mobile)).setText(phone);
        ((EditText) a.findViewById(R.id.et_verify_code)).setText(code);
    }

    /**
     * The confirm control is taken as the last child of the layout root under
     * android.R.id.content, so these tests depend on it staying last.
     */
    private static void confirm(ChangePhoneActivity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        click(root.getChildAt(root.getChildCount() - 1));
    }

    @Test
    public void codeToTheNewPhoneChangesTheLoginPhone() {
        String old = loggedInUser();
        // The cookie is kept so the test can show that a successful change replaces it.
        String cookie = Session.getInstance(app()).getCookie();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_change_phone));
        assertEquals(ChangePhoneActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        String phone = newPhone();
        fill(a, phone, "");
        click(a.findViewById(R.id.bt_get_verify_code));
        waitFor("code sent", () -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read with awaitSmsCode for the new number and type 4, then entered together
        // with the same phone.
        fill(a, phone, awaitSmsCode(phone, "4"));
        confirm(a);
        waitFor("success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修改成功", ((TextView) dialog.findViewById(R.id.tv_text_info)).getText().toString());
        assertNotEquals(cookie, Session.getInstance(app()).getCookie());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(a.isFinishing());

        assertNull(loginError(phone, PASSWORD));
        assertEquals("手机号或密码错误", loginError(old, PASSWORD));
    }

    @Test
    public void badPhoneMissingOrWrongCodeAndTakenPhoneAreRefused() {
        String taken = loggedInUser();
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // 1390000 has only 7 digits, so both the code request and confirm are refused on the
        // screen with the same message.
        fill(a, "1390000", "123456");
        click(a.findViewById(R.id.bt_get_verify_code));
        assertEquals("请输入正确的手机号", hudError());
        confirm(a);
        assertEquals("请输入正确的手机号", hudError());
        fill(a, newPhone(), "");
        confirm(a);
        assertEquals("请输入验证码", hudError());

        // The logged-in user's own phone is already in use, and the server reports this as soon as
        // a code is requested.
        fill(a, taken, "");
        click(a.findViewById(R.id.bt_get_verify_code));
        waitFor("taken phone", () -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // 123456 was never sent to this fresh number, so the server refuses the change without the
        // test having to read a real code.
        fill(a, newPhone(), "123456");
        confirm(a);
        waitFor("wrong code", () -> "修改失败，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(loginError(taken, PASSWORD));
    }
}
