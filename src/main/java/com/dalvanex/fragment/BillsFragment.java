/*
 * Shows one kind of repayment bills, chosen by billType, in a pull-to-refresh list that loads
 * further pages from /app/getRepayments as the user scrolls. onCreateView builds the listeners,
 * the list and the adapter over billList. The first onResume after each view creation calls
 * onRefresh, which empties the list, resets the page to 1 and fetches. Each response is appended
 * to billList, moves currentPage on and shows or hides the lazily inflated empty view. Row taps
 * either open BillDetailActivity for a result or open WebPDFViewActivity with a URL, and a
 * RESULT_OK return from the detail screen refreshes the list.
 */
package com.dalvanex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dalvanex.R;
import com.dalvanex.activity.WebPDFViewActivity;
import com.dalvanex.activity.bill.BillDetailActivity;
import com.dalvanex.activity.loan.ApplyActivity;
import com.dalvanex.adapter.BillsAdapter;
import com.dalvanex.databinding.FragmentBillsBinding;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The (Context, int) constructor keeps istate in the arguments as well, so a fragment the system
 * recreates with the empty constructor lists the same bills from page 1.
 */
@SuppressLint("ValidFragment")

public class BillsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener {
    /**
     * Replaced by getContext() whenever the view is created, since the empty constructor leaves it
     * null.
     */
    private Context mContext;
    private FragmentBillsBinding binding;
    private boolean isFirst;
    /**
     * Next page to request, starting at 1. It is read when a request is built and again when its
     * response arrives.
     */
    private int currentPage;
    private View.OnClickListener repayListener;
    private View.OnClickListener viewListener;
    private BillsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended in
     * place, never replaced.
     */
    private List<Map> billList;
    private int billType;
    private View emptyView;

    public BillsFragment(){
        billList = new ArrayList<>();
        currentPage = 1;
    }

    public BillsFragment(Context context,int istate){
        this.billType = istate;
        billList = new ArrayList<>();
        currentPage = 1;
        mContext = context;
        Bundle args = new Bundle();
        args.putInt("state", istate);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_bills,null,false);
        mContext = getContext();
        // Arguments win over the field. With no arguments the constructor value stays, which is 0
        // for the empty constructor.
        billType = getArguments() == null ? billType : getArguments().getInt("state");
        // The empty view of an earlier layout is not in this one.
        emptyView = null;

        repayListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons without a tag do nothing; otherwise the tag is turned into the repayment
                // id with TranslateUtils.d2i.
                if (v.getTag() != null){
                    int repayment_id = TranslateUtils.d2i(v.getTag());
                    toRepayActivity(repayment_id);
                }
            }
        };

        viewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebPDFViewActivity.class);
                intent.putExtra("title","借款协议");
                // The tag must hold the URL as a String, or the cast fails.
                intent.putExtra("url",(String)v.getTag());
                startActivity(intent);
            }
        };

        initRV();
        adapter = new BillsAdapter(mContext,billList,repayListener,viewListener);
        binding.rvUlti.setAdapter(adapter);
        isFirst = true;
        return binding.getRoot();
    }

    private void toRepayActivity(int repayment_id) {
        Intent intent = new Intent(mContext, BillDetailActivity.class);
        intent.putExtra("repayment_id", repayment_id);
        // Request code 1001 is the one onActivityResult looks for.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume after onCreateView, not on every return to the fragment.
        if (isFirst) {
            onRefresh();
            isFirst = false;
        }
    }

    private void initRV(){
        binding.rvUlti.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvUlti.setOnLoadMoreListener(this);
        binding.rvUlti.setDefaultOnRefreshListener(this);
        binding.rvUlti.enableDefaultSwipeRefresh(true);
        binding.rvUlti.enableLoadmore();
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first removes the old rows at once, before the new page 1
        // arrives.
        billList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        getData();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // The arguments are not used; the request is for currentPage.
        getData();
    }


    private void getData(){
        // The callback captures this map and compares its page with currentPage. If page 2 is in
        // flight and a refresh resets currentPage to 1, the late page 2 answer is dropped.
        final TreeMap<String, Object> params = new TreeMap<String, Object>() {
            {
                put("state", billType);
                put("page", currentPage);
            }
        };

        XYBaseWebRequest.commonRequest(mContext, "/app/getRepayments", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(@Nullable String errorMessage, WebResult result) {
                // A page asked for before a refresh is not appended after it.
                if (!params.get("page").equals(currentPage)) return;
                // Runs only for a response that passed the page check, so a dropped response does
                // not stop the newer request's spinner.
                binding.rvUlti.setRefreshing(false);
                if (errorMessage == null){
                    // A non-empty page is appended and advances the page: 10 rows from page 1 make
                    // currentPage 2. An empty page leaves currentPage unchanged, so the next load
                    // asks for the same page again.
                    if (((List) result.data.get("repayment_list")).size() > 0) {
                        currentPage++;
                        billList.addAll((List) result.data.get("repayment_list"));
                        adapter.notifyDataSetChanged();
                    }

                    // Decided on the whole list, so an empty later page keeps the earlier rows
                    // visible.
                    if (billList.size() == 0){
                        showEmptyView();
                    }else {
                        hideEmptyView();
                    }
                }else {
                    // On error only a toast is shown, and the list and page stay as they were.
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showEmptyView() {
        // A stub can be inflated only once, so the inflated view is kept and afterwards only shown
        // or hidden.
        if (emptyView == null) {
            ViewStub viewStub = (ViewStub) binding.flRoot.findViewById(R.id.stub_empty_view);
            emptyView = viewStub.inflate();
            emptyView.findViewById(R.id.bt_to_loan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ApplyActivity opens only when Session reports the permission flag; otherwise
                    // a toast is shown.
                    if (Session.getInstance(mContext).isWhetherHasPermission()){
                        Intent intent = new Intent(getActivity(), ApplyActivity.class);
                        startActivity(intent);
                    }else {
                        Toast.makeText(mContext, "完成身份认证才能享受借款服务", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen started with 1001 reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            onRefresh();
        }
    }


}
