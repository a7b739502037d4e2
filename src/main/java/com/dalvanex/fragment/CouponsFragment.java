/*
 * Lists coupons of one state from /app/getYhqs in a pull-to-refresh list with paging, reusing the
 * fragment_bills layout and its binding. A state constructor builds the adapter over couponList at
 * once, optionally with a click listener; otherwise onCreateView builds it from the arguments. The
 * first onResume after each view creation calls onRefresh, which clears the list and restarts at
 * page 1. Each response is converted into CouponBean objects and appended to couponList, then the
 * list or an empty view is shown; the empty view's button returns to MainActivity.
 */
package com.dalvanex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.adapter.SelectCouponAdapter;
import com.dalvanex.bean.CouponBean;
import com.dalvanex.databinding.FragmentBillsBinding;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The constructors taking state keep it in the arguments as well. A fragment the system recreates
 * with the empty constructor gets its list there and its adapter, without a listener, when its
 * view is created.
 */
@SuppressLint("ValidFragment")
public class CouponsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,UltimateRecyclerView.OnLoadMoreListener{

    private FragmentBillsBinding binding;
    /**
     * Next page to send, starting at 1. It is boxed and compared by value when a response returns.
     */
    private Integer page;
    private Integer state;
    private boolean isFirst;
    private ArrayList<CouponBean> couponList;
    private View.OnClickListener mListener;
    /**
     * Kept across view recreation, so a listener given to the three-argument constructor survives
     * a new onCreateView.
     */
    private SelectCouponAdapter adapter;
    private Context mContext;
    private View emptyView;

    public CouponsFragment(){
        page = 1;
        couponList = new ArrayList<>();
    }

    public CouponsFragment(Context mContext, Integer state){
        this.mContext = mContext;
        this.state = state;
        page = 1;
        couponList = new ArrayList<>();
        // In the two-argument form the adapter gets no click listener.
        adapter = new SelectCouponAdapter(mContext,couponList);
        Bundle args = new Bundle();
        // state is unboxed here, so it must not be null.
        args.putInt("state", state);
        setArguments(args);
    }

    public CouponsFragment(Context mContext, Integer state, View.OnClickListener mListener){
        this.mContext = mContext;
        this.state = state;
        this.mListener = mListener;
        page = 1;
        couponList = new ArrayList<>();
        // Same as the two-argument form, except that the adapter receives mListener.
        adapter = new SelectCouponAdapter(mContext,mListener,couponList);
        Bundle args = new Bundle();
        args.putInt("state", state);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_bills,null,false);
        // A null adapter means the empty constructor was used, so the context comes from the host
        // and state from the saved arguments.
        if (adapter == null) {
            mContext = getContext();
            state = getArguments().getInt("state");
            adapter = new SelectCouponAdapter(mContext,couponList);
        }
        // The empty view of an earlier layout is not in this one.
        emptyView = null;
        initRv();
        isFirst = true;
        // The adapter is attached after the layout manager and listeners are set up.
        binding.rvUlti.setAdapter(adapter);
        return binding.getRoot();
    }

    private void initRv(){
        binding.rvUlti.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvUlti.setDefaultOnRefreshListener(this);
        binding.rvUlti.setOnLoadMoreListener(this);
        binding.rvUlti.enableDefaultSwipeRefresh(true);
        binding.rvUlti.enableLoadmore();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            onRefresh();
            isFirst = false;
        }
    }

    @Override
    public void onRefresh() {
        couponList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Ignores the scroll positions and requests the current page.
        getData();
    }

    public void getData(){
        final TreeMap<String, Object> params = new TreeMap<String, Object>(){
            {
                put("page",page);
                put("state",state);
            }
        };
        XYBaseWebRequest.commonRequest(mContext, "/app/getYhqs", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(@Nullable String errorMessage, WebResult result) {
                // A page asked for before a refresh is not appended after it.
                if (!params.get("page").equals(page)) return;
                binding.rvUlti.setRefreshing(false);
                if (errorMessage == null){
                    Gson gson = new Gson();
                    // The yhq_list value is written back to JSON and parsed again so that Gson can
                    // map each element into a CouponBean. The value must therefore be a JSON
                    // array.
                    Object objectList = result.data.get("yhq_list");
                    String jsonStr = gson.toJson(objectList);
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(jsonStr).getAsJsonArray();
                    if (jsonArray != null && jsonArray.size() > 0){
                        for (JsonElement coupon : jsonArray){
                            CouponBean bean = gson.fromJson(coupon,CouponBean.class);
                            couponList.add(bean);
                        }
                    }
                    // Advancing the page and refreshing the adapter both depend on the whole list.
                    // A first response of 5 coupons moves page from 1 to 2, while an empty list
                    // shows the empty view and leaves page at 1.
                    if (couponList.size() == 0){
                        showEmptyView();
                    }else {
                        hideEmptyView();
                        page++;
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // On error only a toast is shown, and the list and page are left unchanged.
                    Toast.makeText(mContext,errorMessage,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showEmptyView() {
        // Inflated once and then only toggled, since a stub cannot be inflated twice.
        if (emptyView == null) {
            ViewStub viewStub = (ViewStub) binding.flRoot.findViewById(R.id.stub_empty_view);
            // Must come before inflate, because it swaps the stub's layout for empty_coupon_view.
            viewStub.setLayoutResource(R.layout.empty_coupon_view);
            emptyView = viewStub.inflate();
            emptyView.findViewById(R.id.bt_to_look).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    // Finishes the hosting activity after starting MainActivity.
                    getActivity().finish();
                }
            });
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

}
