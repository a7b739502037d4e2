/*
 * Hosts three pages (service, home, mine) in a ViewPager and keeps the bottom menu highlighting in
 * step with the scroll position. onCreate builds the fragment list, the adapter and the scroll
 * listener, then opens on the middle home page and asks the session for its risk validations. Each
 * onResume tries a background login with the stored phone and password when no cookie is held, and
 * stores the cookie that comes back. The back key returns to home from the other pages, and on
 * home it exits only on a second press within two seconds.
 */
package com.dalvanex.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.dalvanex.R;
import com.dalvanex.databinding.ActivityMainBinding;
import com.dalvanex.fragment.HomeFragment;
import com.dalvanex.fragment.MineFragment;
import com.dalvanex.fragment.ServiceFragment;
import com.dalvanex.utils.OurMD5;
import com.dalvanex.utils.ProgressUtil;
import com.dalvanex.utils.Session;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;
    /**
     * The index in this list is the pager position (0 service, 1 home, 2 mine), and the adapter,
     * the scroll listener, the toX handlers and onKeyDown all rely on this order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ServiceFragment serviceFragment = new ServiceFragment();
    private HomeFragment homeFragment = new HomeFragment();
    private MineFragment mineFragment = new MineFragment();
    private Context context = this;
    /**
     * Time in ms of the last back press on the home page; 0 means there has been none, so the
     * first press always falls outside the two-second window.
     */
    private long lastClickTime = 0;

    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initActionBar(null, null, null);
        mFragments.add(0, serviceFragment);
        mFragments.add(1, homeFragment);
        mFragments.add(2, mineFragment);
        // The adapter serves the fragment instances built in the fields above by position, so the
        // pager shows those same objects.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        binding.mainViewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 2 with three pages keeps every page alive, since from any page the others are
        // at most two positions away and none is torn down while swiping.
        binding.mainViewPager.setOffscreenPageLimit(2);
        binding.mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe, and position is the page at the
                // left edge of the view. Each call greys all three tabs, then highlights that
                // page's text and icon in red. For example, dragging from home toward mine reports
                // 1 until mine settles, then 2.
                resetButton();
                switch (position) {
                    case 0:
                        binding.tvService.setTextColor(getResources().getColor(R.color.main_color_red));
                        binding.buttonService.setImageResource(R.drawable.customer_service_l);
                        break;
                    case 1:
                        binding.tvHome.setTextColor(getResources().getColor(R.color.main_color_red));
                        binding.buttonHome.setImageResource(R.drawable.home_l);
                        break;
                    case 2:
                        binding.tvMine.setTextColor(getResources().getColor(R.color.main_color_red));
                        binding.buttonMine.setImageResource(R.drawable.personal_l);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on home, the middle page, which onKeyDown also treats as the root page.
        binding.mainViewPager.setCurrentItem(1);
        mSession.getRequiredRiskValidations(mContext, null);
    }

    //如果没有session在调用后台接口登陆
    private void initData() {
        // 检查cookie是否存在
        if (TextUtils.isEmpty(Session.getInstance(mContext).getCookie())
                && !TextUtils.isEmpty(Session.getInstance(mContext).getPhone())
                && !TextUtils.isEmpty(Session.getInstance(mContext).getPWD())) {

            // Runs only when no cookie is stored but both phone and password are. The login sends
            // both along with a secretkey that OurMD5 derives from them. On success the cookie
            // from result.data is saved, so later onResume calls skip this block. On error the
            // message is shown and the next onResume tries again.
            Map<String, Object> params = new HashMap<>();
            String phone = Session.getInstance(mContext).getPhone();
            String password = Session.getInstance(mContext).getPWD();
            String secretkey = OurMD5.getOurMD5(phone, password);
            params.put("phone", phone);
            params.put("password", password);
            params.put("secretkey", secretkey);
            XYBaseWebRequest.commonRequest(mContext, "/app/login", params, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String error, WebResult result) {
                    dismissProgress();
                    if (error == null) {
                        Session.getInstance(mContext).setCookie((String) result.data.get("cookie"));
                    } else {
                        ProgressUtil.show(mContext, error);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only at creation, so a cookie that is missing when the user
        // returns is requested again.
        initData();
    }

    /**
     * Puts all three tabs into their grey, unselected state; callers then highlight one of them.
     */
    public void resetButton() {
        binding.tvService.setTextColor(getResources().getColor(R.color.bottom_menu_tx_gray));
        binding.tvHome.setTextColor(getResources().getColor(R.color.bottom_menu_tx_gray));
        binding.tvMine.setTextColor(getResources().getColor(R.color.bottom_menu_tx_gray));
        binding.buttonService.setImageResource(R.drawable.customer_service_n);
        binding.buttonMine.setImageResource(R.drawable.personal_n);
        binding.buttonHome.setImageResource(R.drawable.home_n);
    }

    /**
     * Each of these handlers moves the pager to its tab's page (0 service, 1 home, 2 mine), and
     * the scroll listener then updates the highlighting.
     */
    public void toService(View v) {
        binding.mainViewPager.setCurrentItem(0);
    }

    public void toHome(View v) {
        binding.mainViewPager.setCurrentItem(1);
    }

    public void toMine(View v) {
        binding.mainViewPager.setCurrentItem(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                int index = binding.mainViewPager.getCurrentItem();
                // From any page other than home, back jumps to home without animation and is
                // consumed.
                if (index != 1) {
                    binding.mainViewPager.setCurrentItem(1, false);
                } else {
                    // On home, a press within 2000 ms of the previous one finishes the activity;
                    // otherwise the time is recorded and a toast prompts. For example, presses at
                    // t=0 and t=1500 exit, while presses at t=0 and t=2500 only show the toast
                    // again and restart the window.
                    if (System.currentTimeMillis() - lastClickTime < 2000) {
                        finish();
                    } else {
                        lastClickTime = System.currentTimeMillis();
                        Toast.makeText(mContext, getString(R.string.quit_string), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true consumes the back key so the default handling does not run; it
                // falls through to super only when an exception is caught.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
