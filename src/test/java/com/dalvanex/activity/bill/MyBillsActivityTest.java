/*
 * Checks the bills screen, whose pager has three tabs of BillsFragment lists, along with the
 * contract viewer and the repay-now link. One verified user takes two one-instalment loans and
 * pays one of them off, so that each tab has a known set of rows. The test then opens the contract
 * PDF and the bill detail from the open loan's row, recreates the activity and checks that the
 * tabs load again. A refresh after switching to a user from loggedInUser empties the first tab.
 * The second test covers an empty list for a user from loggedInUser and a contract URL that fails
 * to load.
 */
package com.dalvanex.activity.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.WebPDFViewActivity;
import com.dalvanex.fragment.BillsFragment;
import com.dalvanex.utils.TranslateUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static com.dalvanex.TestSupport.bindCard;
import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.loggedInUser;
import static com.dalvanex.TestSupport.page;
import static com.dalvanex.TestSupport.pay;
import static com.dalvanex.TestSupport.verifiedUser;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills in three tabs, the contract viewer and "repay now". */
@RunWith(RobolectricTestRunner.class)
public class MyBillsActivityTest {

    private static View tab(MyBillsActivity bills, int i) {
        // page returns the fragment at tab index i of the pager; its view holds that tab's list.
        return page(bills, R.id.vp_bill_views, i).getView();
    }

    private static RecyclerView rows(MyBillsActivity bills, int i) {
        // The rows live in the UltimateRecyclerView's inner mRecyclerView.
        return ((UltimateRecyclerView) tab(bills, i).findViewById(R.id.rv_ulti)).mRecyclerView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * staging_id 1 gives a single instalment, which the row shows as one period; the repayment_id
     * in the answer is returned as an int.
     */
    private static int loan(int money, int cardId) {
        return TranslateUtils.d2i(call("/app/addLoanOrder", "loan_money", money, "loan_reason", "装修", "staging_id", 1,
                "card_id", cardId).get("repayment_id"));
    }

    @Test
    public void tabsListMatchingBillsOpenContractAndRepay() throws Exception {
        String phone = verifiedUser();
        int card = bindCard(phone);
        int paidOff = loan(1000, card);
        int repaying = loan(2000, card);
        Map detail = call("/app/getRepaymentDetail", "repayment_id", paidOff);
        Map mxb = (Map) ((List) detail.get("mxb_list")).get(0);
        // Paying the one instalment of the 1000 loan, using its id plus a comma and the bill's
        // total_money, makes that loan paid off.
        pay(phone, TranslateUtils.d2i(mxb.get("mxb_id")) + ",", detail.get("total_money").toString());

        ActivityController<MyBillsActivity> screen = Robolectric.buildActivity(MyBillsActivity.class).setup();
        MyBillsActivity bills = screen.get();
        // Tab 0 lists both bills, tab 1 the one still being repaid, and tab 2 the one that is paid
        // off.
        waitFor("bills", () -> rows(bills, 0).getAdapter().getItemCount() == 2 && rows(bills, 1).getAdapter().getItemCount() == 1
                && rows(bills, 2).getAdapter().getItemCount() == 1);
        idle(100);
        View open = rows(bills, 1).getChildAt(0);
        View done = rows(bills, 2).getChildAt(0);
        assertEquals("￥ 2,000.00", text(open, R.id.tv_loan_number));
        assertEquals("还款中", text(open, R.id.tv_bill_status));
        assertEquals("账单状态: 共1期", text(open, R.id.tv_bill_period_status));
        assertEquals("￥ 1,000.00", text(done, R.id.tv_loan_number));
        assertEquals("已还清", text(done, R.id.tv_bill_status));
        // A paid-off bill hides its repay button.
        assertEquals(View.GONE, done.findViewById(R.id.bt_repay_now).getVisibility());
        // The all-bills tab lists the 2000 loan, which was made later, before the 1000 one.
        assertEquals("￥ 2,000.00", text(rows(bills, 0).getChildAt(0), R.id.tv_loan_number));
        assertEquals("￥ 1,000.00", text(rows(bills, 0).getChildAt(1), R.id.tv_loan_number));

        click(open.findViewById(R.id.bt_view_contract));
        Intent viewer = shadowOf(bills).getNextStartedActivity();
        assertEquals(WebPDFViewActivity.class.getName(), viewer.getComponent().getClassName());
        WebPDFViewActivity pdf = Robolectric.buildActivity(WebPDFViewActivity.class, viewer).setup().get();
        PDFView view = (PDFView) pdf.findViewById(R.id.pdfv);
        waitFor("contract", () -> view.getLoadedBytes() != null);
        // Decoding as ISO-8859-1 maps each byte to one char, so the binary PDF can be searched for
        // its header and text.
        String contract = new String(view.getLoadedBytes(), StandardCharsets.ISO_8859_1);
        assertTrue(contract.startsWith("%PDF"));
        assertTrue(contract.contains("Borrower: " + phone));
        assertTrue(contract.contains("Principal: 2000.00 CNY"));

        click(open.findViewById(R.id.bt_repay_now));
        Intent detailIntent = shadowOf(bills).getNextStartedActivityForResult().intent;
        assertEquals(BillDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The default of -1 makes a missing repayment_id fail the comparison.
        assertEquals(repaying, detailIntent.getIntExtra("repayment_id", -1));

        // Recreated by the system, each tab lists its own bills again; a refresh that brings none leaves no rows.
        screen.recreate();
        MyBillsActivity again = screen.get();
        waitFor("bills again", () -> rows(again, 0).getAdapter().getItemCount() == 2 && rows(again, 1).getAdapter().getItemCount() == 1
                && rows(again, 2).getAdapter().getItemCount() == 1);
        idle(100);
        assertEquals("已还清", text(rows(again, 2).getChildAt(0), R.id.tv_bill_status));
        // The session now belongs to a user from loggedInUser, so the refresh of tab 0 brings no
        // bills and shows the empty view.
        loggedInUser();
        ((BillsFragment) page(again, R.id.vp_bill_views, 0)).onRefresh();
        waitFor("empty view", () -> tab(again, 0).findViewById(R.id.bt_to_loan) != null);
        idle(10);
        assertEquals(0, rows(again, 0).getChildCount());
    }

    @Test
    public void noBillsOffersLoanOnlyAfterVerifyAndFailedContractCloses() {
        // Without identity verification, the empty view's loan button only shows a toast and
        // starts nothing.
        loggedInUser();
        MyBillsActivity bills = Robolectric.buildActivity(MyBillsActivity.class).setup().get();
        waitFor("empty view", () -> tab(bills, 0).findViewById(R.id.bt_to_loan) != null);
        click(tab(bills, 0).findViewById(R.id.bt_to_loan));
        assertEquals("完成身份认证才能享受借款服务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bills).getNextStartedActivity());

        // The test expects this contract URL to fail, so the viewer closes with a toast and
        // without loaded bytes.
        Intent missing = new Intent().putExtra("title", "借款协议").putExtra("url", "http://api.lender.example/files/contract/0.pdf");
        WebPDFViewActivity pdf = Robolectric.buildActivity(WebPDFViewActivity.class, missing).setup().get();
        waitFor("closing", pdf::isFinishing);
        assertEquals("获取合同失败，请重试或联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(((PDFView) pdf.findViewById(R.id.pdfv)).getLoadedBytes());
    }
}
