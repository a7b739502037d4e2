/*
 * Checks the order list against calls to the backend made through TestSupport. Orders created for
 * a verified user with a bound card appear with the last one added on top. Ten rows load first,
 * and the rest load as the list scrolls. An expanded order names its steps. An empty result shows
 * a button that opens loan application only while the session grants permission.
 */
package com.dalvanex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.loan.ApplyActivity;
import com.dalvanex.utils.Session;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.dalvanex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The user's orders, paged and refreshed; an expanded order lists its steps; the empty view leads to applying. */
@RunWith(RobolectricTestRunner.class)
public class OrderProcessListActivityTest {

    /**
     * The view holder is null for a position that is not laid out, so callers wait or scroll
     * before reading a row.
     */
    private static String row(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersArePagedAndAnExpandedOrderListsItsSteps() {
        String phone = verifiedUser();
        int card = bindCard(phone);
        // Eleven orders with amounts 101 to 111, one more than the first page holds, so the last
        // one can only arrive with a second page.
        for (int i = 1; i <= 11; i++) {
            call("/app/addLoanOrder", "loan_money", 100 + i, "loan_reason", "日常消费", "staging_id", 1, "card_id", card);
        }
        OrderProcessListActivity orders = Robolectric.buildActivity(OrderProcessListActivity.class).setup().get();
        RecyclerView rv = ((UltimateRecyclerView) orders.findViewById(R.id.rv_order_process_layout)).mRecyclerView;
        waitFor("first page", () -> rv.getAdapter().getItemCount() >= 10);
        idle(10);
        // The last order added (100 + 11 = 111) is at the top.
        assertEquals("￥ 111.00", row(rv, 0, R.id.tv_order_price_item));
        assertEquals("还款中", row(rv, 0, R.id.tv_order_state_item));
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.expand_ll_order_detail).getVisibility());
        // The expand button toggles the detail area of that same row from GONE to VISIBLE.
        click(first.findViewById(R.id.rl_order_item_expand_button));
        assertEquals(View.VISIBLE, first.findViewById(R.id.expand_ll_order_detail).getVisibility());
        assertEquals(Arrays.asList("提交申请", "审核通过", "已放款", "还款中"), drawn(first.findViewById(R.id.vp_view_order_detail)));

        // Bringing the tenth row into view makes the list ask for the next page, which holds the
        // single remaining order.
        rv.scrollToPosition(9);
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 11);
        rv.scrollToPosition(10);
        idle(500);
        assertEquals(11, rv.getAdapter().getItemCount());
        // The first order added (100 + 1 = 101) ends the list.
        assertEquals("￥ 101.00", row(rv, 10, R.id.tv_order_price_item));

        // A refresh that brings no orders leaves no rows of the earlier list on the screen.
        loggedInUser();
        orders.onRefresh();
        waitFor("empty view", () -> orders.findViewById(R.id.bt_to_loan) != null);
        idle(10);
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void withNoOrdersTheEmptyViewLeadsToApplying() {
        verifiedUser();
        OrderProcessListActivity orders = Robolectric.buildActivity(OrderProcessListActivity.class).setup().get();
        waitFor("empty view", () -> orders.findViewById(R.id.bt_to_loan) != null);
        click(orders.findViewById(R.id.bt_to_loan));
        assertEquals(ApplyActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // With permission cleared in the session, the same button shows a toast and starts
        // nothing.
        Session.getInstance(app()).setWhetherHasPermission(false);
        click(orders.findViewById(R.id.bt_to_loan));
        assertEquals("完成身份认证才能享受借款服务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(orders).getNextStartedActivity());
    }
}
