/*
 * Drives the loan-submission screen end to end against a running backend. Each test sets up a user
 * and bound cards through TestSupport, opens SelectBankCardsActivity with an amount, reason and
 * staging_id, waits for the card rows, then picks a card and clicks confirm. The first test
 * follows the accepted loan into OrderProcessListActivity and MyBillsActivity and checks that the
 * amount, reason, term and card match there. The other tests check the single-choice radio state
 * across recycled rows, and the refusals for no card, no pick and too large an amount.
 */
package com.dalvanex.activity.loan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.OrderProcessListActivity;
import com.dalvanex.activity.bankcard.AddBankCardActivity;
import com.dalvanex.activity.bill.MyBillsActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a loan — pick the payout card, confirm; the order is in the order list and its bill in the bills. */
@RunWith(RobolectricTestRunner.class)
public class SelectBankCardsActivityTest {

    /**
     * The amount is passed as a float extra, while the reason and staging_id are fixed. So every
     * order made here carries the same usage text, and the same term, which the order list later
     * shows as 3期.
     */
    private static SelectBankCardsActivity open(int money) {
        Intent intent = new Intent(app(), SelectBankCardsActivity.class).putExtra("money", (float) money)
                .putExtra("reason", "旅游出行").putExtra("staging_id", 2);
        return Robolectric.buildActivity(SelectBankCardsActivity.class, intent).setup().get();
    }

    /**
     * The row views are read only after the adapter reports items and idle(10) has been called, so
     * child views exist when the caller looks them up. The same RecyclerView is returned so the
     * call can be chained.
     */
    private static RecyclerView loadedRows(RecyclerView rv) {
        waitFor("rows", () -> rv.getAdapter().getItemCount() > 0);
        idle(10);
        return rv;
    }

    /**
     * Reads the given TextView from the first visible row only (child 0), so callers check
     * whichever item sits at the top.
     */
    private static String row(RecyclerView rv, int id) {
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void confirmedLoanIsInOrdersAndBills() {
        bindCard(verifiedUser());
        SelectBankCardsActivity select = open(1200);
        RecyclerView cards = loadedRows(select.findViewById(R.id.rv_bank_cards));
        // The card number is masked down to its last four digits, which the order list later
        // repeats as 中国工商银行(3445).
        assertEquals("**** **** **** 3445", row(cards, R.id.tv_bank_card_number));
        click(cards.getChildAt(0));
        assertTrue(((RadioButton) cards.getChildAt(0).findViewById(R.id.rb_check)).isChecked());
        // The confirm control is found by position, as the third child of the card list's parent,
        // so this click depends on that layout order.
        click(((ViewGroup) cards.getParent()).getChildAt(2));
        waitFor("submitted", select::isFinishing);
        assertEquals("借款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        OrderProcessListActivity orders = Robolectric.buildActivity(OrderProcessListActivity.class).setup().get();
        RecyclerView rows = loadedRows(((UltimateRecyclerView) orders.findViewById(R.id.rv_order_process_layout)).mRecyclerView);
        // The same 1200 is formatted without a thousands separator in the order list, but as
        // 1,200.00 in the bills list below.
        assertEquals("￥ 1200.00", row(rows, R.id.tv_order_price_item));
        assertEquals("借款用途: 旅游出行", row(rows, R.id.tv_loan_usage));
        assertEquals("借款期限: 3期", row(rows, R.id.tv_loan_time));
        assertEquals("放款账号: 中国工商银行(3445)", row(rows, R.id.tv_loan_account));

        MyBillsActivity bills = Robolectric.buildActivity(MyBillsActivity.class).setup().get();
        RecyclerView billRows = loadedRows(((UltimateRecyclerView) bills.findViewById(R.id.rv_ulti)).mRecyclerView);
        assertEquals("￥ 1,200.00", row(billRows, R.id.tv_loan_number));
        assertEquals("账单状态: 共3期", row(billRows, R.id.tv_bill_period_status));
        assertEquals("还款中", row(billRows, R.id.tv_bill_status));
    }

    @Test
    public void scrolledCardsKeepOnlyThePickedOneChecked() {
        String phone = verifiedUser();
        // Eight cards whose numbers end in 0 to 7 are bound in order, so position 7 is the last
        // card and the top row ends in 0000.
        for (int i = 0; i < 8; i++) {
            bindCard(phone, "622202020011223000" + i);
        }
        SelectBankCardsActivity select = open(1200);
        RecyclerView cards = loadedRows(select.findViewById(R.id.rv_bank_cards));
        click(cards.getChildAt(0));
        // After the top card is picked and the list scrolls to the end, any recycled row view that
        // showed it must come back unchecked, so each visible row is asserted unchecked.
        cards.scrollToPosition(7);
        idle(10);
        for (int i = 0; i < cards.getChildCount(); i++) {
            assertFalse(checked(cards, i));
        }
        click(cards.getChildAt(cards.getChildCount() - 1));
        assertTrue(checked(cards, cards.getChildCount() - 1));
        // Scrolling back brings card 0000 to the top again, and it must have lost its check to the
        // later pick.
        cards.scrollToPosition(0);
        idle(10);
        assertEquals("**** **** **** 0000", row(cards, R.id.tv_bank_card_number));
        assertFalse(checked(cards, 0));
    }

    private static boolean checked(RecyclerView cards, int child) {
        return ((RadioButton) cards.getChildAt(child).findViewById(R.id.rb_check)).isChecked();
    }

    @Test
    public void confirmNeedsACardAPickAndEnoughCredit() {
        String phone = verifiedUser();
        SelectBankCardsActivity noCard = open(1200);
        // With no bound card, the screen starts AddBankCardActivity for a result on its own,
        // without any tap.
        waitFor("add card", () -> shadowOf(noCard).peekNextStartedActivityForResult() != null);
        assertEquals(AddBankCardActivity.class.getName(),
                shadowOf(noCard).getNextStartedActivityForResult().intent.getComponent().getClassName());

        bindCard(phone);
        // The test expects 6000 to exceed the user's available credit, while 1200 in the first
        // test is accepted.
        SelectBankCardsActivity select = open(6000);
        RecyclerView cards = loadedRows(select.findViewById(R.id.rv_bank_cards));
        // Confirm before any card is picked is refused on the screen with a HUD error, so no wait
        // is needed.
        click(((ViewGroup) cards.getParent()).getChildAt(2));
        assertEquals("请选择收款银行卡", hudError());
        click(cards.getChildAt(0));
        click(((ViewGroup) cards.getParent()).getChildAt(2));
        waitFor("refusal", () -> "借款金额超出可用额度".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal from the server leaves the screen open.
        assertFalse(select.isFinishing());
    }
}
