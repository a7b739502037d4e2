/*
 * Checks the password change reached from settings. A correct old password with two matching new
 * ones gives a success dialog whose negative button closes the screen, and after that only the new
 * password logs in. Empty fields, a mismatch and a wrong old password are refused, and each leaves
 * the old password working.
 */
package com.dalvanex.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.PASSWORD;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.loginError;
import static com.dalvanex.TestSupport.hudError;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password: success dialog, the next login needs the new password; refusals. */
@RunWith(RobolectricTestRunner.class)
public class ChangePWDActivityTest {

    /**
     * Opens a new screen, fills the old password and both new fields, and clicks submit right
     * away, so every case in this file goes through the same single tap.
     */
    private static ChangePWDActivity open(String old, String new1, String new2) {
        ChangePWDActivity a = Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_pwd_1)).setText(new1);
        ((EditText) a.findViewById(R.id.et_new_pwd_2)).setText(new2);
        click(a.findViewById(R.id.button));
        return a;
    }

    @Test
    public void changedPasswordIsNeededForTheNextLogin() {
        String phone = loggedInUser();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_modify_pwd));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePWDActivity.class.getName(), next.getComponent().getClassName());

        // The test treats a null from loginError as an accepted login and a message as a refusal.
        ChangePWDActivity a = open(PASSWORD, "new54321", "new54321");
        waitFor("success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修改成功", ((TextView) dialog.findViewById(R.id.tv_text_info)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(a.isFinishing());

        assertEquals("手机号或密码错误", loginError(phone, PASSWORD));
        assertNull(loginError(phone, "new54321"));
    }

    @Test
    public void missingOrMismatchedOrWrongPasswordsAreRefused() {
        String phone = loggedInUser();
        open("", "new54321", "new54321");
        // Empty fields and the mismatch are caught on the screen, through the HUD or a toast. Only
        // the wrong old password needs the server, which is why that case waits.
        assertEquals("请输入原密码", hudError());
        open(PASSWORD, "", "");
        assertEquals("请输入新密码", hudError());
        open(PASSWORD, "new54321", "new54322");
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());

        open("wrong999", "new54321", "new54321");
        waitFor("refusal", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refusals show no success dialog, and the old password still logs in.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(loginError(phone, PASSWORD));
    }
}
