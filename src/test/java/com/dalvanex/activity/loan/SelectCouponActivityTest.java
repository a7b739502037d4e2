package com.dalvanex.activity.loan;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: browsing the coupons by state from the profile (before 0). */
@RunWith(RobolectricTestRunner.class)
public class SelectCouponActivityTest {

    private static View page(SelectCouponActivity coupons, int i) {
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.vp_coupons);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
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
        waitFor("coupons", () -> usable.getAdapter().getItemCount() == 2 && page(coupons, 1).findViewById(R.id.bt_to_look) != null
                && page(coupons, 2).findViewById(R.id.bt_to_look) != null);
        idle(100);
        View row = usable.getChildAt(0);
        assertEquals("新人还款券", text(row, R.id.tv_coupon_name));
        assertEquals("20.0", text(row, R.id.tv_coupon_number));
        assertEquals("元", text(row, R.id.tv_unit));
        assertEquals("还款时抵扣20元", text(row, R.id.tv_coupon_describe));
        assertEquals("有效期:" + LocalDate.now() + "至" + LocalDate.now().plusDays(30), text(row, R.id.tv_expiry_date));
        View discount = usable.getChildAt(1);
        assertEquals("新人折扣券", text(discount, R.id.tv_coupon_name));
        assertEquals("0.9", text(discount, R.id.tv_coupon_number));
        assertEquals("折", text(discount, R.id.tv_unit));
        click(row);
        assertFalse(coupons.isFinishing());
        assertNull(shadowOf(coupons).getResultIntent());

        click(page(coupons, 1).findViewById(R.id.bt_to_look));
        assertEquals(MainActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        assertTrue(coupons.isFinishing());
    }
}
