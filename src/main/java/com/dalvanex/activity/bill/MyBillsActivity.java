/*
 * Shows the user's bills as three swipeable BillsFragment pages with a matching tab strip: all, in
 * repayment, and paid off. initViewPager creates the fragments with types 0, 1 and 2 and a title
 * list in the same order. The pager adapter serves both lists by position, so the two must stay
 * the same length and order.
 */
package com.dalvanex.activity.bill;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.databinding.ActivityMyBillsBinding;
import com.dalvanex.fragment.BillsFragment;
import com.dalvanex.utils.Constants;

import java.util.ArrayList;

public class MyBillsActivity extends BaseActivity implements Constants {
    private ActivityMyBillsBinding binding;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private ViewPager viewPager;
    private BillsFragment allFragment;
    private BillsFragment payingFragment;
    private BillsFragment payedFragment;
    private ArrayList<String> list;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("我的账单",null,null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_bills);
        initViewPager();
    }

    private void initViewPager() {
        viewPager = binding.vpBillViews;
        // The type argument 0, 1, 2 matches the page position and its title in list.
        allFragment=new BillsFragment(mContext, 0);
        payingFragment = new BillsFragment(mContext, 1);
        payedFragment = new BillsFragment(mContext, 2);
        list = new ArrayList<String>() {{
            add("全部");
            add("还款中");
            add("已还清");
        }};

        fragments.add(0,allFragment);
        fragments.add(1,payingFragment);
        fragments.add(2,payedFragment);
        // getItem and getPageTitle both index by position, so fragments and list must line up.
        fragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return list.get(position);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 3 exceeds the two pages beside any current one, so none of the three
        // fragments is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Tab labels come from getPageTitle, so they follow the order of list.
        binding.tlTabBills.setupWithViewPager(viewPager,true);
        binding.tlTabBills.setTabsFromPagerAdapter(fragmentPagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
    }

}
