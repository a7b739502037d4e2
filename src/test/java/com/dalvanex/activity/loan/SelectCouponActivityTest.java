/*
 * Exercises SelectCouponActivity, a three-tab pager of coupon lists by state, opened with the
 * before extra set to 0 in the first test and 1 in the second. The first test checks the two
 * starter coupons of a fresh user on tab 0. It also checks that tapping a row neither finishes the
 * screen nor returns a result, and that the bt_to_look view on tab 1 leads to MainActivity. The
 * second test spends the cash coupon on a real repayment through the backend. It then checks that
 * the used tab holds one unclickable row, that all tabs reload after the activity is recreated,
 * and that a refresh refused for a bad cookie ends cleanly.
 */
package com.dalvanex.activity.loan;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.TestSupport;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.fragment.CouponsFragment;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.TranslateUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.bindCard;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.pay;
import static com.dalvanex.TestSupport.verifiedUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the coupons by state from the profile (before 0). */
@RunWith(RobolectricTestRunner.class)
public class SelectCouponActivityTest {

    /**
     * Uses TestSupport.page to get the fragment at index i of the vp_coupons pager and returns its
     * root view. Each lookup therefore sees the live page, including after recreation.
     */
    private static View page(SelectCouponActivity coupons, int i) {
        return TestSupport.page(coupons, R.id.vp_coupons, i).getView();
    }

    /**
     * Returns the UltimateRecyclerView of page i, whose mRecyclerView holds the rows and whose
     * mSwipeRefreshLayout holds the refresh state.
     */
    private static UltimateRecyclerView list(SelectCouponActivity coupons, int i) {
        return (UltimateRecyclerView) page(coupons, i).findViewById(R.id.rv_ulti);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesCouponsByStateWithoutPicking() {
        loggedInUser();
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent().putExtra("before", 0)).setup().get();
        TabLayout tabs = (TabLayout) coupons.findViewById(R.id.tl_tab_coupons);
        assertEquals("未使用", tabs.getTabAt(0).getText().toString());
        assertEquals("已过期", tabs.getTabAt(2).getText().toString());
        RecyclerView usable = ((UltimateRecyclerView) page(coupons, 0).findViewById(R.id.rv_ulti)).mRecyclerView;
        // Tab 0 must have both starter coupons, and pages 1 and 2 must have their bt_to_look view,
        // before any row is read.
        waitFor("coupons", () -> usable.getAdapter().getItemCount() == 2 && page(coupons, 1).findViewById(R.id.bt_to_look) != null
                && page(coupons, 2).findViewById(R.id.bt_to_look) != null);
        idle(100);
        View row = usable.getChildAt(0);
        assertEquals("新人还款券", text(row, R.id.tv_coupon_name));
        // A cash coupon shows its amount with 元, while the discount coupon below shows a rate such
        // as 0.9 with 折.
        assertEquals("20.0", text(row, R.id.tv_coupon_number));
        assertEquals("元", text(row, R.id.tv_unit));
        assertEquals("还款时抵扣20元", text(row, R.id.tv_coupon_describe));
        // The validity runs from today to 30 days later, in LocalDate's ISO form, so the expected
        // text is built from the current date instead of being fixed.
        assertEquals("有效期:" + LocalDate.now() + "至" + LocalDate.now().plusDays(30), text(row, R.id.tv_expiry_date));
        View discount = usable.getChildAt(1);
        assertEquals("新人折扣券", text(discount, R.id.tv_coupon_name));
        assertEquals("0.9", text(discount, R.id.tv_coupon_number));
        assertEquals("折", text(discount, R.id.tv_unit));
        click(row);
        // With before set to 0, tapping a row only browses: the screen stays open and sets no
        // result intent.
        assertFalse(coupons.isFinishing());
        assertNull(shadowOf(coupons).getResultIntent());

        click(page(coupons, 1).findViewById(R.id.bt_to_look));
        assertEquals(MainActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void usedCouponIsNotPickableAndTabsSurviveRecreationAndRefresh() {
        String phone = verifiedUser();
        // Creates a 1000 loan on staging 1, paid out to a freshly bound card. d2i turns the
        // returned repayment_id into an int.
        int bill = TranslateUtils.d2i(call("/app/addLoanOrder", "loan_money", 1000, "loan_reason", "装修", "staging_id", 1,
                "card_id", bindCard(phone)).get("repayment_id"));
        // Takes the first installment of that repayment, then the first coupon of state 0, the
        // list where the first test finds the 20 yuan cash coupon at the top.
        Map mxb = (Map) ((List) call("/app/getRepaymentDetail", "repayment_id", bill).get("mxb_list")).get(0);
        Map cash = (Map) ((List) call("/app/getYhqs", "state", 0, "page", 1).get("yhq_list")).get(0);
        // Pays that installment with the coupon, so the amount sent is its total_money less 20;
        // for example, a total of 345.67 is sent as 325.67. The installment id is sent with a
        // trailing comma.
        pay(phone, TranslateUtils.d2i(mxb.get("mxb_id")) + ",", String.format("%.2f", (Double) mxb.get("total_money") - 20),
                "coupon_id", TranslateUtils.d2i(cash.get("id")));

        ActivityController<SelectCouponActivity> screen = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent().putExtra("before", 1)).setup();
        RecyclerView used = list(screen.get(), 1).mRecyclerView;
        waitFor("used coupon", () -> used.getAdapter().getItemCount() == 1);
        idle(100);
        // Used coupons are listed on tab 1, but their rows take no clicks.
        assertFalse(used.getChildAt(0).isClickable());

        // Recreated by the system, each tab lists its own coupons again.
        screen.recreate();
        // After recreate, the controller returns the new instance, so the pages and lists are
        // looked up again through page and list instead of being reused.
        SelectCouponActivity coupons = screen.get();
        // After the spend, tab 0 keeps only the discount coupon, and tab 1 holds the used cash
        // coupon.
        waitFor("coupons again", () -> list(coupons, 0).mRecyclerView.getAdapter().getItemCount() == 1
                && list(coupons, 1).mRecyclerView.getAdapter().getItemCount() == 1 && page(coupons, 2).findViewById(R.id.bt_to_look) != null);
        idle(100);
        assertEquals("新人折扣券", text(list(coupons, 0).mRecyclerView.getChildAt(0), R.id.tv_coupon_name));

        // A refused refresh stops its indicator and leaves no rows of the earlier list.
        Session.getInstance(app()).setCookie("not-issued-by-the-server");
        // The spinner is turned on by hand and onRefresh is called directly, so the test can then
        // check that the refused request turns the spinner off.
        list(coupons, 0).mSwipeRefreshLayout.setRefreshing(true);
        ((CouponsFragment) TestSupport.page(coupons, R.id.vp_coupons, 0)).onRefresh();
        waitFor("refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        idle(10);
        assertFalse(list(coupons, 0).mSwipeRefreshLayout.isRefreshing());
        // Zero children shows that the earlier rows were cleared, not left under the error.
        assertEquals(0, list(coupons, 0).mRecyclerView.getChildCount());
    }
}
