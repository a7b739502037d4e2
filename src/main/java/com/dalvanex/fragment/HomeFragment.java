/*
 * Builds the home screen from cached texts, a slideshow banner and the live available credit. When
 * the view is created it wires the two buttons, fills the banner and applies cached values for
 * button visibility and the credit-range, loan-time and rate labels. The banner comes from the
 * in-memory response cache when present, otherwise from the slideshow endpoint. Every resume
 * fetches login info to refresh the credit limit and store the risk user id in the Session, while
 * banner auto-play follows onStart and onStop. Both buttons first require a Session cookie, and
 * apply also requires the verification flag before opening the loan screen.
 */
package com.dalvanex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvanex.R;
import com.dalvanex.activity.OrderProcessListActivity;
import com.dalvanex.activity.WebViewActivity;
import com.dalvanex.activity.auth.VerifyCenterActivity;
import com.dalvanex.activity.loan.ApplyActivity;
import com.dalvanex.databinding.FragmentHomeBinding;
import com.dalvanex.utils.CacheUtil;
import com.dalvanex.utils.GlideImageLoader;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment implements View.OnClickListener ,OnBannerListener{

    /**
     * Created in onCreateView, and every method here reads it, so none of them may run before the
     * view exists.
     */
    private FragmentHomeBinding binding;
    /**
     * Host activity captured in onCreateView and used for requests, toasts, intents and Session
     * lookups.
     */
    private Context context;
    /**
     * Slideshow entries as returned by the server, each a map read for "imgurl", "type" and
     * "h5url"; it stays unset until cached or network data arrives, and banner positions index
     * straight into it.
     */
    private ArrayList<Map> bannerList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        context = getActivity();
        setListener();
        setBanner();
        initView();
        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        setAvailableCredit();
    }

    private void initView() {
        // Any value other than 0 shows the progress button.
        Integer showProgressBtn = CacheUtil.getHomeShowProgressBtn();
        if(showProgressBtn == 0) //0表示隐藏按钮
            binding.btCheckProcess.setVisibility(View.GONE);
        else
            binding.btCheckProcess.setVisibility(View.VISIBLE);

        // An empty cached string leaves the text from the layout in place; the same rule holds for
        // loan time and rate below.
        String creditRange = CacheUtil.getHomeCreditRange();
        if(creditRange.length() > 0)
            binding.tvCreditRange.setText(creditRange);

        String loanTime = CacheUtil.getHomeLoanTime();
        if(loanTime.length() > 0)
            binding.tvLoanTime.setText(loanTime);

        String rateDesc = CacheUtil.getHomeRateDesc();
        if(rateDesc.length() > 0)
            binding.tvRateDesc.setText(rateDesc);
    }

    //请求轮播条数据，如果本地有缓存，则从本地缓存中获取,反之从网络中获取，并将返回的数据存入本地
    private void setBanner() {
        // Cache entries are keyed by endpoint path, so a stored slideshow response skips the
        // network request entirely.
        if (ResponseCacheManager.getInstance().getResponse("/app/getSlideshows") == null) {
            XYBaseWebRequest.commonRequest(context, "/app/getSlideshows", null, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMessage, WebResult result) {
                    if (errorMessage == null) {
                        // The whole data map is cached so later creations of this view take the
                        // else branch below.
                        ResponseCacheManager.getInstance().setResponse("/app/getSlideshows", result.data);
                        setBannerData((ArrayList<Map>) result.data.get("slideshows"));
                        bannerList = (ArrayList<Map>) result.data.get("slideshows");
                    }
                }
            });
        } else {
            // The cached value is the data map, so the slideshow list is read from it just as in
            // the network branch.
            bannerList = (ArrayList<Map>) ((Map) ResponseCacheManager.getInstance().getResponse("/app/getSlideshows")).get("slideshows");
            setBannerData(bannerList);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started and is halted in onStop.
        binding.ivBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.ivBanner.stopAutoPlay();
    }

    //将请求的轮播图数据设置到banner空件中
    private void setBannerData(ArrayList<Map> mapArrayList) {

        // URLs are collected in list order so banner position i matches bannerList index i, which
        // OnBannerClick relies on.
        ArrayList<String> list = new ArrayList<>();
        for (Map map : mapArrayList) {
            list.add((String) map.get("imgurl"));
        }

        binding.ivBanner.setImages(list)
                .setImageLoader(new GlideImageLoader())
                .setIndicatorGravity(6)
                .setOnBannerListener(this)
                .start();
    }

    private void setListener() {
        binding.btCheckProcess.setOnClickListener(this);
        binding.btApply.setOnClickListener(this);

    }

    //立即申请发起借款请求
    public void toApply() {
        // A non-empty cookie is treated as being logged in; no other login check is made here.
        if (!TextUtils.isEmpty(Session.getInstance(context).getCookie())) {

            // The flag is set by MineFragment from the server's man_verify value, so it reflects
            // the last profile load.
            if (Session.getInstance(context).isWhetherHasPermission()) {
                Intent intent = new Intent(context,ApplyActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(context,"完成身份认证才能享受借款服务",Toast.LENGTH_SHORT).show();
                // The toast is shown and the verification center is opened in the same step, so
                // the user lands where verification is done.
                Intent intent = new Intent(getActivity(), VerifyCenterActivity.class);
                startActivity(intent);

            }

        } else {

            Toast.makeText(context, getString(R.string.pls_login), Toast.LENGTH_SHORT).show();

        }
    }

    //查看审批进度
    public void toCheckProcess() {
        if (!TextUtils.isEmpty(Session.getInstance(context).getCookie())) {
            Intent intent = new Intent(context,OrderProcessListActivity.class);
            startActivity(intent);
        } else {

            Toast.makeText(context, getString(R.string.pls_login), Toast.LENGTH_SHORT).show();

        }

    }

    //请求可用的信用额度
    private void setAvailableCredit() {

        // Requested on every resume, not once, so the limit refreshes after the user returns from
        // a loan or repayment screen.
        XYBaseWebRequest.commonRequest(context, "/app/getLoginInfo", null, new WebCallback<WebResult>() {

            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                if (errorMessage == null) {
                    ResponseCacheManager.getInstance().setResponse("/app/getLoginInfo", result.data);
                    // Reads back the map just stored under the same key, so map is result.data.
                    Map<String, Object> map = (Map) ResponseCacheManager.getInstance().getResponse("/app/getLoginInfo");
                    // String.valueOf shows the value in whatever number form the server sent.
                    binding.tvLimit.setText(String.valueOf(map.get("available_credit")));
                    // The risk user id is kept in the Session for use by other screens.
                    Session.getInstance(context).setRiskUserId((String) map.get("risk_query_user_id"));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_check_process:
                toCheckProcess();
                break;

            case R.id.bt_apply:
                toApply();
                break;


            default:
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The type field goes through TranslateUtils.d2i; only type 1 opens a web page, and slides
        // of any other type do nothing when tapped.
        int type = TranslateUtils.d2i(bannerList.get(position).get("type"));
        if (type == 1) {
            toBannerClick((String) bannerList.get(position).get("h5url"));
        }
    }

    private void toBannerClick(String h5url) {
        // WebViewActivity receives the page address under the extra key "url".
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url",h5url);
        startActivity(intent);
    }
}
