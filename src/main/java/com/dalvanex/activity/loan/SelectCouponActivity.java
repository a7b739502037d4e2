/*
 * Shows the user's coupons in three tabbed pages, one CouponsFragment per state. When the
 * launching Intent has before set to 1, each fragment gets a click listener that returns a tapped
 * usable coupon to the caller as JSON under the coupon extra. Otherwise the pages only display
 * coupons. The pager adapter reads fragments and titles with the same index.
 */
package com.dalvanex.activity.loan;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.Gson;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.bean.CouponBean;
import com.dalvanex.databinding.ActivitySelectCouponBinding;
import com.dalvanex.fragment.CouponsFragment;

import java.util.ArrayList;

/**
 * 优惠券：每种状态一页。before为1时（还款选券），点击可用的优惠券把它以JSON返回
 */
public class SelectCouponActivity extends BaseActivity {

    private ActivitySelectCouponBinding binding;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    // Tab i lists the coupons of state i (0 usable, 1 used, 2 expired); SelectCouponAdapter greys
    // out every state but 0.
    private String[] titles = {"未使用", "已使用", "已过期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("优惠券", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_coupon);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponBean bean = (CouponBean) v.getTag();
                // Taps on used or expired coupons, whose state is not 0, are ignored and the
                // screen stays open.
                if (bean.state == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon", new Gson().toJson(bean));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
        // A missing before extra defaults to 0, which builds the fragments without a listener.
        boolean before = getIntent().getIntExtra("before", 0) == 1;
        for (int i = 0; i < titles.length; i++) {
            fragments.add(before ? new CouponsFragment(mContext, i, listener) : new CouponsFragment(mContext, i));
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        binding.vpCoupons.setAdapter(adapter);
        // Keeps all three pages alive, so switching tabs does not recreate them.
        binding.vpCoupons.setOffscreenPageLimit(titles.length);
        binding.tlTabCoupons.setupWithViewPager(binding.vpCoupons);
    }
}
