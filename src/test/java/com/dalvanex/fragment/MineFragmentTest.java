/*
 * Robolectric tests of MainActivity's profile tab, which profile() selects by clicking the parent
 * of the tv_mine label. One test uses a user with a loan of 1000. It checks name, phone and
 * formatted amounts, that each repayment row opens RecentRepayActivity at its own section, and
 * that the other rows open their screens. The other test checks the logged-out header, that
 * repayment rows start nothing without debt, and that a cookie the server never issued brings a
 * network warning toast.
 */
package com.dalvanex.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.SettingsActivity;
import com.dalvanex.activity.auth.VerifyCenterActivity;
import com.dalvanex.activity.bankcard.BankCardsActivity;
import com.dalvanex.activity.bill.MyBillsActivity;
import com.dalvanex.activity.bill.RecentRepayActivity;
import com.dalvanex.activity.loan.SelectCouponActivity;
import com.dalvanex.activity.user.LoginActivity;
import com.dalvanex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.NAME;
import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.userWithLoan;
import static com.dalvanex.TestSupport.verifiedUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Profile amounts and rows; recent repayments open at the tapped row's section. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static MainActivity profile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the label's parent view, not the label itself, to select the profile tab.
        click((View) main.findViewById(R.id.tv_mine).getParent());
        return main;
    }

    private static Intent tap(MainActivity main, int id) {
        click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsUserAndAmountsAndEachRowOpensItsScreen() {
        String phone = userWithLoan(1000);
        MainActivity main = profile();
        // A loan of 1000 shows a total of "1,050.00", the same in the 7-day column and "0.00" for
        // today. So the amount owed is 50 above the principal and is due within seven days, but
        // not today.
        waitFor("amounts", () -> text(main, R.id.tv_total_loan).equals("1,050.00"));
        assertEquals(NAME, text(main, R.id.tv_name));
        assertEquals(phone, text(main, R.id.tv_mobile));
        assertEquals("0.00", text(main, R.id.tv_today));
        assertEquals("1,050.00", text(main, R.id.tv_7_day));

        int[] rows = {R.id.rl_today_repay, R.id.rl_7days_repay, R.id.ll_total_repay};
        // Row order sets the section: today, 7 days and total must give openIndex 0, 1 and 2. The
        // default of -1 marks a missing extra.
        for (int section = 0; section < rows.length; section++) {
            Intent recent = tap(main, rows[section]);
            assertEquals(RecentRepayActivity.class.getName(), recent.getComponent().getClassName());
            assertEquals(section, recent.getIntExtra("openIndex", -1));
        }
        int[] ids = {R.id.tv_my_bill, R.id.tv_validate_center, R.id.tv_bank_cards, R.id.tv_coupons, R.id.bt_settings};
        Class<?>[] screens = {MyBillsActivity.class, VerifyCenterActivity.class, BankCardsActivity.class,
                SelectCouponActivity.class, SettingsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), tap(main, ids[i]).getComponent().getClassName());
        }
        // For a logged-in user the header row starts no activity.
        assertNull(tap(main, R.id.rl_user_info));
    }

    @Test
    public void loggedOutHeaderOpensLoginNoDebtRowsStayShutRefusedCookieWarns() {
        MainActivity loggedOut = profile();
        // Idling lets pending loads settle; a logged-out profile shows the login prompt as its
        // name.
        idle(500);
        assertEquals("点击登录", text(loggedOut, R.id.tv_name));
        assertEquals(LoginActivity.class.getName(), tap(loggedOut, R.id.rl_user_info).getComponent().getClassName());

        verifiedUser();
        MainActivity noLoan = profile();
        waitFor("name", () -> text(noLoan, R.id.tv_name).equals(NAME));
        // With no loan, none of the three repayment rows starts an activity.
        for (int id : new int[]{R.id.rl_today_repay, R.id.rl_7days_repay, R.id.ll_total_repay}) {
            assertNull(tap(noLoan, id));
        }

        // Replacing the session cookie with one the server never issued makes the next profile
        // load fail, and the test expects the network warning toast.
        Session.getInstance(app()).setCookie("not-issued-by-the-server");
        profile();
        waitFor("warning", () -> "网络不畅通".equals(ShadowToast.getTextOfLatestToast()));
    }
}
