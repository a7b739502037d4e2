/*
 * Checks the repay screen's card list and its coupon picker. A user with a loan binds a second
 * card, so two cards are listed and the test can move the single checked mark between them.
 * Coupons are picked on a real SelectCouponActivity built from the intent the repay screen
 * started, and the picker's result is delivered back by hand. Each coupon changes the total, and
 * the last one picked travels on to the payment form.
 */
package com.dalvanex.activity.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.loan.SelectCouponActivity;
import com.dalvanex.bean.CouponBean;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalvanex.TestSupport.bindCard;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.tap;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.userWithLoan;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repay screen lists the user's cards, one checked; a coupon picked there (before 1) changes the price. */
@RunWith(RobolectricTestRunner.class)
public class RepayBillActivityTest {

    /**
     * Builds the picker from the intent the repay screen started, waits for its two coupons on the
     * first page, clicks one row and delivers the picker's OK result back; the result intent is
     * returned so the test can read the coupon JSON.
     */
    private static Intent pick(RepayBillActivity repay, Intent picker, int row) {
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, picker).setup().get();
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.vp_coupons);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView rows = ((UltimateRecyclerView) page.findViewById(R.id.rv_ulti)).mRecyclerView;
        waitFor("coupons", () -> rows.getAdapter().getItemCount() == 2);
        idle(100);
        click(rows.getChildAt(row));
        assertTrue(coupons.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        Intent answer = shadowOf(coupons).getResultIntent();
        shadowOf(repay).receiveResult(picker, Activity.RESULT_OK, answer);
        return answer;
    }

    private static boolean checked(View card) {
        return ((CheckBox) card.findViewById(R.id.cb_check_item)).isChecked();
    }

    @Test
    public void listsCardsAndPickedCouponChangesPrice() {
        // userWithLoan already has a bound card; binding this second number gives the two rows the
        // list waits for.
        bindCard(userWithLoan(1000), "6222020200112230001");
        RepayBillActivity repay = Robolectric.buildActivity(RepayBillActivity.class,
                new Intent().putExtra("price", 1050f).putExtra("mxb_ids", "7,")).setup().get();
        RecyclerView cards = (RecyclerView) repay.findViewById(R.id.rv_bill_pay_bank_cards);
        waitFor("cards", () -> cards.getAdapter().getItemCount() == 2);
        idle(100);
        View card = cards.getChildAt(0);
        assertEquals("中国工商银行", ((TextView) card.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("(3445)", ((TextView) card.findViewById(R.id.tv_bank_card_last_4)).getText().toString());
        click(card);
        assertTrue(checked(card));
        // Rows bound again keep one card checked, the one tapped last; a holder bound to another card shows that card's state.
        cards.getAdapter().notifyDataSetChanged();
        idle(10);
        click(cards.getChildAt(1));
        assertTrue(checked(cards.getChildAt(1)));
        assertFalse(checked(cards.getChildAt(0)));
        // The holder that shows row 1 is bound to position 0 again, so it must now show row 0's
        // unchecked state.
        RecyclerView.ViewHolder second = cards.getChildViewHolder(cards.getChildAt(1));
        cards.getAdapter().bindViewHolder(second, 0);
        assertFalse(checked(second.itemView));
        assertEquals("1050.00", text(repay, R.id.tv_total_money));

        click(repay.findViewById(R.id.tv_coupon_name));
        Intent picker = shadowOf(repay).getNextStartedActivityForResult().intent;
        assertEquals(SelectCouponActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started with before set to 1.
        assertEquals(1, picker.getIntExtra("before", 0));
        CouponBean cash = new Gson().fromJson(pick(repay, picker, 0).getStringExtra("coupon"), CouponBean.class);
        assertEquals("新人还款券", cash.title);
        assertEquals("新人还款券", text(repay, R.id.tv_coupon_name));
        // The cash coupon takes the 1050 price to 1030.0; the total is now shown without the
        // two-decimal format used before.
        assertEquals("1030.0", text(repay, R.id.tv_total_money));

        CouponBean discount = new Gson().fromJson(pick(repay, picker, 1).getStringExtra("coupon"), CouponBean.class);
        assertEquals("新人折扣券", text(repay, R.id.tv_coupon_name));
        // The discount coupon replaces the cash one, so only it applies, and the total is 1000.0,
        // while the bill amount stays 1050.00.
        assertEquals("1000.0", text(repay, R.id.tv_total_money));
        assertEquals("1050.00", text(repay, R.id.tv_bill_amount));
        tap(repay, "立即还款");
        Intent pay = shadowOf(repay).getNextStartedActivityForResult().intent;
        assertEquals(BaofooPayInfoActivity.class.getName(), pay.getComponent().getClassName());
        // The payment form gets the price after the coupon as a String, the same ids, and the id
        // of the coupon picked last.
        assertEquals("1000.0", pay.getStringExtra("price"));
        assertEquals("7,", pay.getStringExtra("mxb_ids"));
        assertEquals(discount.id.intValue(), pay.getIntExtra("coupon_id", -1));
    }
}
