/*
 * Checks the recent-repayments screen, whose sections are today, the next seven days and all
 * bills. Two loans give four instalment rows, whose checkboxes feed a running total and the repay
 * intent. The test taps a section before the activity has started, then checks the totals, the
 * refusals for empty choices and the amounts split out into the repay intent.
 */
package com.dalvanex.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvanex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.bindCard;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.tap;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.verifiedUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recent repayments (today, 7 days, all), selecting bills and going on to the repay screen. */
@RunWith(RobolectricTestRunner.class)
public class RecentRepayActivityTest {

    private static CheckBox box(LinearLayout section, int i) {
        // Returns the checkbox of row i in a section's LinearLayout.
        return (CheckBox) section.getChildAt(i).findViewById(R.id.cb_item_repay);
    }

    @Test
    public void selectedBillsGoToRepayAndEmptyChoicesAreRefused() {
        String phone = verifiedUser();
        int card = bindCard(phone);
        // A 1000 loan over three instalments and a 500 loan over one give the four rows of the all
        // section.
        call("/app/addLoanOrder", "loan_money", 1000, "loan_reason", "装修", "staging_id", 2, "card_id", card);
        call("/app/addLoanOrder", "loan_money", 500, "loan_reason", "装修", "staging_id", 1, "card_id", card);
        // Only create has run here, so the tap below happens before the screen starts or gets any
        // answer.
        ActivityController<RecentRepayActivity> screen = Robolectric.buildActivity(RecentRepayActivity.class).create();
        // Before either answer a section tap already has its handler.
        click(screen.get().findViewById(R.id.rl_7day));
        assertEquals("暂无账单", ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the early one from satisfying the later checks.
        ShadowToast.reset();
        RecentRepayActivity recent = screen.start().postCreate(null).resume().visible().get();
        LinearLayout all = (LinearLayout) recent.findViewById(R.id.ll_total);
        // 1,639.00 is the 1104.00 of the first loan plus the 535.00 of the second; only the 535.00
        // instalment is due within seven days, and none today.
        waitFor("bills", () -> all.getChildCount() == 4 && text(recent, R.id.tv_total_repay).equals("1,639.00"));
        assertEquals("0.00", text(recent, R.id.tv_today_repay));
        assertEquals("535.00", text(recent, R.id.tv_7day_repay));
        click(recent.findViewById(R.id.rl_today));
        assertEquals("暂无账单", ShadowToast.getTextOfLatestToast());
        click(recent.findViewById(R.id.rl_7day));
        LinearLayout week = (LinearLayout) recent.findViewById(R.id.ll_7day);
        assertEquals(1, week.getChildCount());
        click(box(week, 0));
        assertEquals("535.00", text(recent, R.id.tv_total_money));
        click(box(week, 0));
        click(recent.findViewById(R.id.rl_total));
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals("535.00元", ((TextView) all.getChildAt(0).findViewById(R.id.tv_repay_amount)).getText().toString());
        assertEquals("待还", ((TextView) all.getChildAt(0).findViewById(R.id.tv_repay_status)).getText().toString());

        tap(recent, "去还款");
        assertEquals("请选择需要还款的账单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recent).getNextStartedActivity());

        // Row 3 alone totals 368.02. Select-all gives 1639.00; unchecking rows 0 (535.00) and 1
        // leaves 736.01, so row 1 is 1639.00 − 535.00 − 736.01 = 367.99, and row 2 is 736.01 −
        // 368.02 = 367.99.
        click(box(all, 3));
        assertEquals("368.02", text(recent, R.id.tv_total_money));
        click(recent.findViewById(R.id.cb_total_repay));
        assertTrue(box(all, 0).isChecked() && box(all, 1).isChecked());
        assertEquals("1,639.00", text(recent, R.id.tv_total_money));
        click(box(all, 0));
        click(box(all, 1));
        assertEquals("736.01", text(recent, R.id.tv_total_money));
        tap(recent, "去还款");
        Intent repay = shadowOf(recent).getNextStartedActivityForResult().intent;
        assertEquals(RepayBillActivity.class.getName(), repay.getComponent().getClassName());
        // The amount is also split into extras: 702.67 + 13.34 + 20.00 = 736.01.
        assertEquals(736.01f, repay.getFloatExtra("price", 0f), 0.001f);
        assertTrue(repay.getStringExtra("mxb_ids").matches("\\d+,\\d+,"));
        assertEquals(702.67f, repay.getFloatExtra("interest_loan_money", 0f), 0.001f);
        assertEquals(13.34f, repay.getFloatExtra("fee_money", 0f), 0.001f);
        assertEquals(20f, repay.getFloatExtra("verify_money", 0f), 0.001f);
    }
}
