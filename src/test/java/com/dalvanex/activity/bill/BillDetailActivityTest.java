/*
 * Follows one repayment from the bill-detail screen through the repay screen and the payment form
 * to the payment answer, and then checks the refusals for an unknown bill, a user with no cards
 * and an incomplete form. Each screen is built from the intent the previous one started, and
 * results are delivered back by hand with receiveResult, because Robolectric does not do that
 * itself. The static BaofooPayUtil.paidForTests flag decides whether a payment reports success;
 * the test sets it and the @After method clears it.
 */
package com.dalvanex.activity.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baofoo.verifypaysdk.BaofooPayUtil;
import com.dalvanex.R;
import com.dalvanex.utils.TranslateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import static com.dalvanex.TestSupport.CARD_NUMBER;
import static com.dalvanex.TestSupport.ID_NUMBER;
import static com.dalvanex.TestSupport.NAME;
import static com.dalvanex.TestSupport.bindCard;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.tap;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.verifiedUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bill detail → repay screen → payment information → pre-order → payment answer. */
@RunWith(RobolectricTestRunner.class)
public class BillDetailActivityTest {

    @After
    public void unpaid() {
        // The flag is static, so it is cleared after every test; otherwise a test that set it to
        // true would make later payments succeed.
        BaofooPayUtil.paidForTests = false;
    }

    /**
     * The tap is repeated inside the waitFor condition, so the label is tapped again until a
     * dialog newer than the one recorded before appears.
     */
    private static AlertDialog listAfterTapping(Activity activity, String label) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(label, () -> {
            tap(activity, label);
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Checks which screen the activity started, by class name, before the intent is used to
        // build that screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's height: below the action bar the list shows more than one instalment
    public void selectedInstalmentsArePaidThroughPreOrder() {
        String phone = verifiedUser();
        int card = bindCard(phone);
        // A 1000 loan with staging_id 2 gives the three instalments that the list waits for.
        int bill = TranslateUtils.d2i(call("/app/addLoanOrder", "loan_money", 1000, "loan_reason", "装修", "staging_id", 2,
                "card_id", card).get("repayment_id"));
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("repayment_id", bill)).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_period_bills);
        waitFor("instalments", () -> list.getAdapter().getItemCount() == 3);
        idle(100);
        // 1,104.00 is the 1000 principal plus 104 cost; this field uses a grouping separator,
        // while tv_total_money shows the same sum as 1104.00.
        assertEquals("1,104.00", text(detail, R.id.tv_all_repay));
        assertEquals("借款本金1000.00元+借款成本104.00元", text(detail, R.id.tv_repay_detail));
        View first = list.getChildAt(0);
        // The first instalment falls due 30 days from today, so the expected date is computed from
        // the current date.
        assertEquals(LocalDate.now().plusDays(30).toString(), ((TextView) first.findViewById(R.id.tv_repay_date)).getText().toString());
        assertEquals("待还款", ((TextView) first.findViewById(R.id.tv_bill_status)).getText().toString());
        assertEquals("367.99", ((TextView) first.findViewById(R.id.tv_repay_amount)).getText().toString());

        // Clicking a row selects it, and the total follows the selection: 367.99 for one row,
        // 1104.00 for all, 0.00 for none.
        click(first);
        assertEquals("367.99", text(detail, R.id.tv_total_money));
        CheckBox all = (CheckBox) detail.findViewById(R.id.cb_select_all);
        click(all);
        assertEquals("1104.00", text(detail, R.id.tv_total_money));
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_check_bill)).isChecked());
        click(all);
        assertEquals("0.00", text(detail, R.id.tv_total_money));
        // The first instalment is selected again so that the repay screen gets exactly one id.
        click(first);
        tap(detail, "了解费用详情");
        // The fee items add up to the bill total: 1054.00 + 20.00 + 30.00 + 0.00 = 1104.00.
        assertEquals(Arrays.asList("本息：1054.00", "服务费： 20.00", "审核费： 30.00", "违约金： 0.00"),
                Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        tap(detail, "去还款");
        Intent repayIntent = next(detail, RepayBillActivity.class);
        assertEquals(367.99f, repayIntent.getFloatExtra("price", 0f), 0.001f);
        // mxb_ids holds the selected instalment ids, each followed by a comma; here there is one.
        assertTrue(repayIntent.getStringExtra("mxb_ids").matches("\\d+,"));
        RepayBillActivity repay = Robolectric.buildActivity(RepayBillActivity.class, repayIntent).setup().get();
        assertEquals("367.99", text(repay, R.id.tv_bill_amount));
        assertEquals("1054.00", text(repay, R.id.tv_bill_repay_money));
        tap(repay, "立即还款");
        Intent payIntent = next(repay, BaofooPayInfoActivity.class);
        // The repay screen passes price on as a String, while it received price as a float.
        assertEquals("367.99", payIntent.getStringExtra("price"));

        BaofooPayInfoActivity pay = Robolectric.buildActivity(BaofooPayInfoActivity.class, payIntent).setup().get();
        assertEquals("367.99", text(pay, R.id.tv_amount));
        assertEquals("", text(pay, R.id.edit_accno));
        // The bank list has six entries, and item 2 fills the bank field directly.
        AlertDialog banks = listAfterTapping(pay, "所属银行");
        assertEquals(6, shadowOf(banks).getItems().length);
        shadowOf(banks).clickOnItem(2);
        assertEquals("中国银行", text(pay, R.id.edit_bank));
        // Picking a bound card replaces the bank chosen above and fills in the card number, name,
        // ID number and phone from the bound card.
        AlertDialog cards = listAfterTapping(pay, "选择已绑定的银行卡");
        assertEquals("中国工商银行(****3445)", shadowOf(cards).getItems()[0].toString());
        shadowOf(cards).clickOnItem(0);
        assertEquals("中国工商银行", text(pay, R.id.edit_bank));
        assertEquals(CARD_NUMBER, text(pay, R.id.edit_accno));
        assertEquals(NAME, text(pay, R.id.edit_fullname));
        assertEquals(ID_NUMBER, text(pay, R.id.edit_idcardno));
        assertEquals(phone, text(pay, R.id.edit_mobile));
        // With paidForTests false the payment answer is a failure toast, and the form stays open.
        click(pay.findViewById(R.id.btn_pay));
        waitFor("unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // A new form built from the same intent shows the card, phone and bank of the earlier
        // attempt, so those details were kept.
        BaofooPayInfoActivity again = Robolectric.buildActivity(BaofooPayInfoActivity.class, payIntent).setup().get();
        assertEquals(CARD_NUMBER, text(again, R.id.edit_accno));
        assertEquals(phone, text(again, R.id.edit_mobile));
        assertEquals("中国工商银行", text(again, R.id.edit_bank));
        // From here on the payment reports success, and the form finishes with RESULT_OK.
        BaofooPayUtil.paidForTests = true;
        click(again.findViewById(R.id.btn_pay));
        waitFor("paid answer", again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        // Delivering OK to the repay screen sets its own result to OK and shows a dialog whose
        // negative button closes it; the detail screen then closes on its OK result.
        shadowOf(repay).receiveResult(payIntent, Activity.RESULT_OK, null);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(repay).getResultCode());
        click(result.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(repay.isFinishing());
        shadowOf(detail).receiveResult(repayIntent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unknownBillClosesEmptySelectionAndEmptyFieldRefused() {
        loggedInUser();
        // No repayment_id extra is given, so the bill is unknown: select-all stays unchecked, the
        // total stays 0.00, and repay is refused with a toast before the screen closes.
        BillDetailActivity unknown = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        CheckBox all = (CheckBox) unknown.findViewById(R.id.cb_select_all);
        click(all);
        assertFalse(all.isChecked());
        assertEquals("0.00", text(unknown, R.id.tv_total_money));
        tap(unknown, "去还款");
        assertTrue(ShadowToast.showedToast("请选择分期账单"));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        waitFor("closing", unknown::isFinishing);
        assertTrue(ShadowToast.showedToast("账单不存在"));

        // This user has no bound card, so the repay screen closes with a toast.
        RepayBillActivity noCards = Robolectric.buildActivity(RepayBillActivity.class,
                new Intent().putExtra("price", 100f).putExtra("mxb_ids", "1,")).setup().get();
        waitFor("closing", noCards::isFinishing);
        assertEquals("请先添加银行卡", ShadowToast.getTextOfLatestToast());

        Intent payIntent = new Intent().putExtra("price", "100.0").putExtra("mxb_ids", "1,");
        BaofooPayInfoActivity pay = Robolectric.buildActivity(BaofooPayInfoActivity.class, payIntent).setup().get();
        // Every field but the mobile number is filled, so pay is refused and the form stays open.
        shadowOf(listAfterTapping(pay, "所属银行")).clickOnItem(0);
        ((TextView) pay.findViewById(R.id.edit_accno)).setText(CARD_NUMBER);
        ((TextView) pay.findViewById(R.id.edit_fullname)).setText(NAME);
        ((TextView) pay.findViewById(R.id.edit_idcardno)).setText(ID_NUMBER);
        click(pay.findViewById(R.id.btn_pay));
        assertEquals("请输入所有信息", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // After a refused attempt, a new form starts with an empty card number, unlike after the
        // attempt that reached the payment call.
        BaofooPayInfoActivity later = Robolectric.buildActivity(BaofooPayInfoActivity.class, payIntent).setup().get();
        assertEquals("", text(later, R.id.edit_accno));
    }
}
