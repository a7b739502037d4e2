/*
 * Walks the verification centre from start to finish. Step one fills in name, ID number, a school,
 * an education level and an address, and step two adds three contacts from the device. Step two's
 * result closes step one. After a pause and resume, the centre shows base information as passed
 * and a credit, and the main screen allows applying. A bank card is then bound with the helpers
 * from BankCardsActivityTest, which brings the centre to two of two steps. The second test checks
 * the validation messages. pick chains clicking a field, building the picker from the intent that
 * was started, tapping a row, and delivering the result back.
 */
package com.dalvanex.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.ContactActivity;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.PickerActivitiesTest.DeviceContacts;
import com.dalvanex.activity.SchoolActivity;
import com.dalvanex.activity.bankcard.AddBankCardActivity;
import com.dalvanex.activity.loan.ApplyActivity;
import com.dalvanex.utils.Session;
import com.mibeto.huichao.addresspickerlibrary.CityPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.ID_NUMBER;
import static com.dalvanex.TestSupport.NAME;
import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.hudError;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.newPhone;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.waitFor;
import static com.dalvanex.activity.PickerActivitiesTest.tapRow;
import static com.dalvanex.activity.bankcard.BankCardsActivityTest.NEW_CARD;
import static com.dalvanex.activity.bankcard.BankCardsActivityTest.fill;
import static com.dalvanex.activity.bankcard.BankCardsActivityTest.pickBank;
import static com.dalvanex.activity.bankcard.BankCardsActivityTest.requestCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verification centre, base information steps 1 and 2, then apply. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCenterActivityTest {

    /**
     * Sets the text directly rather than typing it, so only what the screen reads from the view is
     * tested, not key handling.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * The result is delivered for the same intent the click started, as the framework would pair
     * it with that request.
     */
    private static void pick(Activity from, int tapId, Class<? extends Activity> picker, int row) {
        click(from.findViewById(tapId));
        Intent asked = shadowOf(from).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(picker, asked).setup().get();
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, tapRow(opened, R.id.rv, row));
    }

    /**
     * Resets first so the wait ends on the toast this click produces, not on an earlier one.
     */
    private static String toastAfter(View tap) {
        ShadowToast.reset();
        click(tap);
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void baseInformationIsSavedThenTheCentreShowsItPassedAndApplyOpens() {
        loggedInUser();
        ActivityController<VerifyCenterActivity> centre = Robolectric.buildActivity(VerifyCenterActivity.class).setup();
        GridLayout must = centre.get().findViewById(R.id.gl_must_verify);
        // Two required cells: base information, then bank card.
        waitFor("verify info", () -> must.getChildCount() == 2);
        // Each cell holds a title and a status separated by a newline.
        assertEquals("基本信息\n未认证", ((TextView) must.getChildAt(0)).getText().toString());
        click(must.getChildAt(0));
        BaseInfo1Activity one = Robolectric.buildActivity(BaseInfo1Activity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup().get();

        type(one, R.id.tv_real_name, NAME);
        type(one, R.id.tv_id_num, ID_NUMBER);
        pick(one, R.id.tv_school, SchoolActivity.class, 0);
        click((View) one.findViewById(R.id.tv_education).getParent());
        waitFor("education levels", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item index 4 of the education dialog; the level it yields is checked below as an extra
        // passed to step two.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        click((View) one.findViewById(R.id.tv_address).getParent());
        waitFor("address picker", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        // Accepts the address dialog's default choice; the region prefix checked below comes from
        // that default.
        click(ShadowDialog.getLatestDialog().findViewById(com.mibeto.huichao.addresspickerlibrary.R.id.done));
        type(one, R.id.tv_detail_address, "长安街1号");
        click(one.findViewById(R.id.bt_next));
        waitFor("step 2", () -> shadowOf(one).peekNextStartedActivity() != null);
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        // The school from row 0 travels to step two as company_name.
        assertEquals("北京大学", toTwo.getStringExtra("company_name"));
        assertEquals("本科", toTwo.getStringExtra("education_level"));
        // The address is the picked region followed directly by the detail address, with no
        // separator.
        assertEquals("北京市北京市东城区长安街1号", toTwo.getStringExtra("address"));

        // Three contacts, so rows 0, 1 and 2 give the father, mother and friend numbers in that
        // order.
        DeviceContacts.set(new String[]{"张父", "139 0000-0001"}, new String[]{"张母", "13900000002"},
                new String[]{"李四", "13900000003"});
        BaseInfo2Activity two = Robolectric.buildActivity(BaseInfo2Activity.class, toTwo).setup().get();
        type(two, R.id.tv_father_name, "张父");
        type(two, R.id.tv_mother_name, "张母");
        type(two, R.id.tv_friend_name, "李四");
        pick(two, R.id.rl_father_phone, ContactActivity.class, 0);
        pick(two, R.id.rl_mother_phone, ContactActivity.class, 1);
        pick(two, R.id.rl_friend_phone, ContactActivity.class, 2);
        // Numbers are stored as digits only, even when the contact's number has spaces or a
        // hyphen.
        assertEquals("13900000001", text(two, R.id.tv_father_mobile));
        assertEquals("13900000003", text(two, R.id.tv_friend_mobile));
        click(two.findViewById(R.id.bt_next));
        // Step two saves and then finishes with RESULT_OK; step one gets that result by hand
        // because activities built separately are not linked.
        waitFor("saved", two::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        shadowOf(one).receiveResult(toTwo, Activity.RESULT_OK, null);
        assertTrue(one.isFinishing());

        // Pausing and resuming makes the centre read its status again, which arrives
        // asynchronously and so is waited for.
        centre.pause().resume();
        waitFor("base info passed", () -> "基本信息\n已认证".equals(((TextView) must.getChildAt(0)).getText().toString()));
        assertEquals("已完成1/2步", text(centre.get(), R.id.tv_finish_step));
        assertEquals("5000", text(centre.get(), R.id.tv_credit));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sets the permission flag asynchronously, and the apply button opens
        // ApplyActivity only once it is set.
        waitFor("permission", () -> Session.getInstance(app()).isWhetherHasPermission());
        click(main.findViewById(R.id.bt_apply));
        assertEquals(ApplyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(must.getChildAt(1));
        Intent toCard = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), toCard.getComponent().getClassName());
        AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, toCard).setup().get();
        String mobile = newPhone();
        // fill, pickBank and requestCode are shared with BankCardsActivityTest; a fresh phone
        // keeps the binding from clashing with an earlier one.
        fill(card, NEW_CARD, mobile);
        pickBank(card, 0);
        type(card, R.id.et_verify_code, requestCode(card, mobile));
        click(card.findViewById(R.id.bt_confirm));
        waitFor("card bound", card::isFinishing);
        centre.pause().resume();
        waitFor("bank card passed", () -> "银行卡\n已认证".equals(((TextView) must.getChildAt(1)).getText().toString()));
        assertEquals("已完成2/2步", text(centre.get(), R.id.tv_finish_step));
    }

    @Test
    public void stepOneRefusesABadNameOrIdAndBothStepsRefuseMissingFields() {
        loggedInUser();
        BaseInfo1Activity one = Robolectric.buildActivity(BaseInfo1Activity.class).setup().get();
        // A Latin name and a five-character name are both refused, with the error shown in the
        // progress HUD rather than a toast.
        type(one, R.id.tv_real_name, "Tom");
        click(one.findViewById(R.id.bt_next));
        assertEquals("请输入正确的姓名", hudError());
        type(one, R.id.tv_real_name, "张三丰李四");
        click(one.findViewById(R.id.bt_next));
        assertEquals("请输入正确的姓名", hudError());

        type(one, R.id.tv_real_name, NAME);
        // An ID number other than ID_NUMBER that the screen refuses, answered by a toast.
        type(one, R.id.tv_id_num, "110105199003071230");
        assertEquals("身份证号码不正确", toastAfter(one.findViewById(R.id.bt_next)));
        type(one, R.id.tv_id_num, ID_NUMBER);
        // Valid name and ID number, but school, education and address are still empty.
        assertEquals("请完整填写所有资料", toastAfter(one.findViewById(R.id.bt_next)));
        assertNull(shadowOf(one).getNextStartedActivity());

        // Builds step two straight from step-one extras, without running step one.
        Intent step1 = new Intent(app(), BaseInfo2Activity.class).putExtra("name", NAME).putExtra("idcard_number", ID_NUMBER)
                .putExtra("company_name", "北京大学").putExtra("education_level", "本科").putExtra("address", "北京市");
        BaseInfo2Activity two = Robolectric.buildActivity(BaseInfo2Activity.class, step1).setup().get();
        type(two, R.id.tv_father_name, "张父");
        type(two, R.id.tv_father_mobile, "13900000001");
        // Mother and friend are still missing, so step two refuses and stays open.
        assertEquals("请完整填写所有资料", toastAfter(two.findViewById(R.id.bt_next)));
        assertFalse(two.isFinishing());
    }
}
