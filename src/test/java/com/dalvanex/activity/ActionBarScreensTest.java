/*
 * Checks the layout under the action bar for a fixed set of screens, each started after a user has
 * logged in. Each screen's action bar must be visible and have a height. The first visible child
 * of its content root must begin at or below the bar's bottom edge. Positions are compared in
 * screen coordinates, so any offset above the bar applies to both views alike.
 */
package com.dalvanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvanex.activity.auth.BaseInfo1Activity;
import com.dalvanex.activity.auth.BaseInfo2Activity;
import com.dalvanex.activity.auth.VerifyCenterActivity;
import com.dalvanex.activity.bankcard.AddBankCardActivity;
import com.dalvanex.activity.bankcard.BankCardsActivity;
import com.dalvanex.activity.bill.BaofooPayInfoActivity;
import com.dalvanex.activity.bill.BillDetailActivity;
import com.dalvanex.activity.bill.MyBillsActivity;
import com.dalvanex.activity.bill.RecentRepayActivity;
import com.dalvanex.activity.bill.RepayBillActivity;
import com.dalvanex.activity.loan.ApplyActivity;
import com.dalvanex.activity.loan.SelectBankCardsActivity;
import com.dalvanex.activity.loan.SelectCouponActivity;
import com.dalvanex.activity.user.ChangePWDActivity;
import com.dalvanex.activity.user.ChangePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.loggedInUser;
import static org.junit.Assert.assertTrue;

/** The screens with an action bar (BaseActivity's translucent status bar) show their first row below the bar. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarScreensTest {

    @Test
    public void firstRowOfEveryScreenWithAnActionBarIsBelowTheBar() {
        // Leaves a phone, password hash and cookie in Session before any screen starts.
        loggedInUser();
        for (Class<? extends Activity> screen : Arrays.asList(WebPDFViewActivity.class, AboutActivity.class,
                AddBankCardActivity.class, ApplyActivity.class, BankCardsActivity.class, BaofooPayInfoActivity.class,
                BaseInfo1Activity.class, BaseInfo2Activity.class, BillDetailActivity.class, ChangePhoneActivity.class,
                ChangePWDActivity.class, MyBillsActivity.class, OrderProcessListActivity.class, RecentRepayActivity.class,
                RepayBillActivity.class, SchoolActivity.class, ContactActivity.class, SelectBankTypeActivity.class,
                SelectBankCardsActivity.class, SelectCouponActivity.class, SettingsActivity.class, VerifyCenterActivity.class)) {
            // The contract viewer needs a title and a document; the other screens start without extras.
            Intent intent = new Intent(app(), screen).putExtra("title", "合同").putExtra("url", "file:///none.pdf");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            String name = screen.getSimpleName();
            View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
            assertTrue(name, bar.isShown() && bar.getHeight() > 0);
            // The content frame's child is the screen's own layout root, and its children are the
            // rows that get checked.
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            View first = root.getChildAt(0);
            // GONE children take no space, so the first child that is not GONE is the row that
            // must clear the bar.
            for (int i = 1; first.getVisibility() == View.GONE; i++) {
                first = root.getChildAt(i);
            }
            int[] barAt = new int[2];
            int[] firstAt = new int[2];
            bar.getLocationOnScreen(barAt);
            first.getLocationOnScreen(firstAt);
            // For example, a bar with its top at 24 and a height of 56 has its bottom at 80, so
            // the first row must start at y 80 or lower on screen.
            assertTrue(name + " starts at " + firstAt[1], firstAt[1] >= barAt[1] + bar.getHeight());
        }
    }
}
