/*
 * Checks the loan application screen: the credit figures, an amount taken from the seek bar, the
 * reason and plan dialogs, the plan details, and the intent for the card-selection screen. The
 * open helper prepares a user with a 1000 loan, sets the cached login-info response to null and
 * waits until the available limit has been filled in. The second test reaches each refusal in the
 * order the screen checks them.
 */
package com.dalvanex.activity.loan;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dalvanex.R;
import com.dalvanex.utils.ResponseCacheManager;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.dalvanex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Applying — credit figures, amount from the seek bar, reason, plan (instalments, total, cost), next. */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    private static ApplyActivity open() {
        userWithLoan(1000);
        // The cached login-info response is set to null before the screen is built.
        ResponseCacheManager.getInstance().setResponse("/app/getLoginInfo", null);
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        waitFor("credit", () -> text(apply, R.id.tv_available_limit).length() > 0);
        return apply;
    }

    private static void pick(ApplyActivity apply, int rowText, int which) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click((View) apply.findViewById(rowText).getParent());
        waitFor("choices", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // which is the index of the dialog item, so 3 picks the fourth reason and 1 the second
        // plan.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void planShowsInstalmentsTotalAndCostAndNextCarriesTheChoice() {
        ApplyActivity apply = open();
        // The available 4000.0 is the 5000.0 maximum less the 1000.0 already borrowed, and the
        // seek bar's max matches it.
        assertEquals("4000.0", text(apply, R.id.tv_available_limit));
        assertEquals("5000.0", text(apply, R.id.tv_most_limit));
        assertEquals("1000.0", text(apply, R.id.tv_amount_borrowed));
        BubbleSeekBar bar = apply.findViewById(R.id.bubble_seek_bar);
        assertEquals(4000, bar.getMax());
        // The amount is rounded down to whole hundreds: 1234 shows 1,200, 2015 shows 2,000, and 99
        // shows 0.
        bar.setProgress(1234);
        assertEquals("￥ 1,200", text(apply, R.id.tv_loan_amount));
        pick(apply, R.id.tv_uol, 3);
        assertEquals("装修家居", text(apply, R.id.tv_uol));
        pick(apply, R.id.tv_li, 1);
        waitFor("plan details", () -> text(apply, R.id.tv_loan_detail).startsWith("总还款"));
        assertEquals("3期", text(apply, R.id.tv_li));
        // For 1,200 over three instalments, 3 × 439.60 = 1318.80, which is 1,200 plus 118.80 of
        // cost.
        assertEquals("总还款1318.80 (成本:118.80元)", text(apply, R.id.tv_loan_detail));
        assertEquals(Arrays.asList("第1期 (30天后需还439.60元)", "第2期 (60天后需还439.60元)", "第3期 (90天后需还439.60元)"),
                drawn(apply.findViewById(R.id.vp_view_loan_detail)));
        bar.setProgress(2015);
        assertEquals("￥ 2,000", text(apply, R.id.tv_loan_amount));
        // The plan details change after the amount does, so the test waits for the old 1,200 total
        // to go.
        waitFor("plan for 2,000", () -> !text(apply, R.id.tv_loan_detail).startsWith("总还款1318"));
        assertEquals("总还款2178.00 (成本:178.00元)", text(apply, R.id.tv_loan_detail));

        click(apply.findViewById(R.id.bt_next));
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(SelectBankCardsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2000f, next.getFloatExtra("money", 0f), 0f);
        assertEquals("装修家居", next.getStringExtra("reason"));
        // Plan index 1 is sent as staging_id 2, and the application screen finishes once the next
        // screen starts.
        assertEquals(2, next.getIntExtra("staging_id", -1));
        assertTrue(apply.isFinishing());
    }

    @Test
    public void nextIsRefusedWithoutAmountReasonOrPlan() {
        ApplyActivity apply = open();
        // The plan row is refused with a toast before any amount has been chosen.
        click((View) apply.findViewById(R.id.tv_li).getParent());
        assertEquals(app().getString(R.string.pls_select_loan_money), ShadowToast.getTextOfLatestToast());
        BubbleSeekBar bar = apply.findViewById(R.id.bubble_seek_bar);
        bar.setProgress(99);
        // Progress 99 rounds down to 0, so the next step is refused as an invalid amount.
        assertEquals("￥ 0", text(apply, R.id.tv_loan_amount));
        click(apply.findViewById(R.id.bt_next));
        assertEquals(app().getString(R.string.invalid_loan_money), hudError());
        bar.setProgress(1200);
        click(apply.findViewById(R.id.bt_next));
        assertEquals(app().getString(R.string.error_lack_loan_reason), hudError());
        pick(apply, R.id.tv_uol, 0);
        click(apply.findViewById(R.id.bt_next));
        assertEquals(app().getString(R.string.error_lack_loan_stage), hudError());
        assertNull(shadowOf(apply).getNextStartedActivity());
    }
}
