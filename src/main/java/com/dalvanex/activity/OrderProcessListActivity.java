/*
 * Shows the user's loan orders in a paged list with pull-to-refresh and load-more. orderList is
 * shared with the adapter: each page reply appends to it and notifies, and currentPage names the
 * next page to fetch. A refresh clears the list and restarts at page 0. When a reply leaves the
 * list empty, an empty view is inflated from a stub, and its button offers to start a loan
 * application.
 */
package com.dalvanex.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dalvanex.R;
import com.dalvanex.activity.loan.ApplyActivity;
import com.dalvanex.adapter.OrderProcessRCVAdapter;
import com.dalvanex.databinding.ActivityOrderProcessListBinding;
import com.dalvanex.utils.Session;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderProcessListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.OnLoadMoreListener {

    private ArrayList<Map> orderList;
    private ActivityOrderProcessListBinding binding;
    private OrderProcessRCVAdapter adapter;
    /**
     * Zero-based number of the next page to request. It advances only when a reply brings at least
     * one order, so after an empty page the next load-more asks for the same page again.
     */
    private int currentPage;
    /**
     * The root layout from the binding, searched for the empty-view stub.
     */
    private View containerView;
    private UltimateRecyclerView ultimateRecyclerView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("订单进度", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_process_list);
        containerView = binding.flRoot;
        initUlRV();
    }

    private void initUlRV() {
        orderList = new ArrayList<>();
        currentPage = 0;
        // The adapter gets this same list instance, so later clear and addAll calls on orderList
        // change what it shows once notifyDataSetChanged runs.
        adapter = new OrderProcessRCVAdapter(mContext, orderList);
        ultimateRecyclerView = binding.rvOrderProcessLayout;
        ultimateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ultimateRecyclerView.enableDefaultSwipeRefresh(true);
        ultimateRecyclerView.setDefaultOnRefreshListener(this);
        ultimateRecyclerView.setOnLoadMoreListener(this);
        ultimateRecyclerView.enableLoadmore();
        ultimateRecyclerView.setAdapter(adapter);
        // Fetches page 0 straight away.
        onRefresh();
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        loadOrderList();
    }

    public void loadOrderList() {
        final TreeMap<String, Object> params = new TreeMap<>();
        // The page number is fixed in params when the request is sent, and the reply handler
        // compares it with currentPage to tell whether the reply is still current.
        params.put("page", currentPage);
        XYBaseWebRequest.commonRequest(mContext, "/app/getLoanOrders", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String error, WebResult result) {
                // 刷新后才到的旧页不再追加
                if (!params.get("page").equals(currentPage)) return;
                //圈圈取消
                ultimateRecyclerView.setRefreshing(false);
                // Reaching here means the reply's page still equals currentPage. For example, if
                // page 2 is in flight and the user refreshes, currentPage becomes 0, so the page-2
                // reply is dropped by the check above and the spinner keeps waiting for the fresh
                // page-0 reply.
                if (error == null) {
                    List orderProcessList = (List) result.data.get("loanorder_list");
                    // A non-empty page is appended and advances currentPage; an empty page changes
                    // neither.
                    if (orderProcessList.size() != 0) {
                        currentPage++;
                        orderList.addAll((List) result.data.get("loanorder_list"));
                    }
                    // Emptiness is judged on the whole list and not on this page, so an empty
                    // later page leaves the existing orders visible.
                    if (orderList.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On error the spinner has already stopped and the list stays as it was.
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting currentPage before the request makes any older page reply still in flight fail
        // the page check and be discarded.
        currentPage = 0;
        orderList.clear();
        // Notifies right after clearing so the adapter does not keep showing removed items while
        // the request is pending.
        adapter.notifyDataSetChanged();
        loadOrderList();
    }

    private void showEmptyView() {
        // ViewStub.inflate can run only once, because it replaces the stub in the hierarchy. The
        // first call inflates the view and wires the button, and later calls just show the kept
        // view.
        if (emptyView == null) {
            ViewStub emptyViewStub = (ViewStub) containerView.findViewById(R.id.stub_empty_view);
            emptyView = emptyViewStub.inflate();
            Button bt_to_loan = (Button) emptyView.findViewById(R.id.bt_to_loan);
            bt_to_loan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the loan application only when the session grants permission;
                    // otherwise a toast says identity verification must be finished first.
                    if (Session.getInstance(mContext).isWhetherHasPermission()) {
                        Intent intent = new Intent(mContext, ApplyActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "完成身份认证才能享受借款服务", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
