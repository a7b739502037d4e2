/*
 * Drives the bank-card list and the add-card form under Robolectric, with setup and server reads
 * done through the TestSupport helpers. The helpers fill the form, pick a bank from its dialog and
 * request the SMS code; they are shared by both tests. The first test binds one card, adds a
 * second one through the form, hands the form's result back to the list, and then checks both the
 * list rows and the server's own card list. The second test walks through the form's refusals in
 * the order the form checks them: bad card number, missing bank, confirm with no code, and a wrong
 * code.
 */
package com.dalvanex.activity.bankcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.dalvanex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The bank-card list; adding a card (bank from the list, SMS code, confirm); bad input is refused. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsActivityTest {
    /**
     * Its last four digits, 5677, are what the masked row must show; the second test uses a number
     * that differs only in the last digit and expects it to be refused.
     */
    public static final String NEW_CARD = "6217000010012345677";

    private static String verifiedUserWithProfile() {
        String phone = verifiedUser();
        // A one-element array lets the callback lambda hand back its result, since a lambda can
        // only capture effectively final locals.
        final Object[] loaded = new Object[1];
        Session.getInstance(app()).getUserMainPageInfo(o -> loaded[0] = o);
        // waitFor gets a condition that is true only once the callback has stored a non-null
        // profile object.
        waitFor("profile", () -> loaded[0] != null);
        return phone;
    }

    public static void fill(Activity form, String cardNumber, String mobile) {
        ((EditText) form.findViewById(R.id.et_card_owner_name)).setText(NAME);
        ((EditText) form.findViewById(R.id.et_card_number)).setText(cardNumber);
        ((EditText) form.findViewById(R.id.et_card_mobile)).setText(mobile);
    }

    public static void pickBank(Activity form, int which) {
        // The dialog that was showing before the click is kept so that the wait can tell the new
        // bank list apart from any older dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The click goes to the parent of the card-type text, which is the row that opens the
        // list.
        click((View) form.findViewById(R.id.tv_card_type).getParent());
        waitFor("bank list", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** Asks for the bind-card SMS code; returns it once the form holds the card id that the answer brings. */
    public static String requestCode(Activity form, String mobile) {
        click(form.findViewById(R.id.bt_get_verify_code));
        String code = awaitSmsCode(mobile, "bindcard");
        // Per the doc comment, the card id from the answer is kept as the confirm button's tag;
        // waiting for it means a later confirm click already has the id.
        waitFor("card id", () -> form.findViewById(R.id.bt_confirm).getTag() != null);
        return code;
    }

    /**
     * getChildAt only reaches rows that have been laid out, so callers idle after the item count
     * settles.
     */
    private static String row(RecyclerView rv, int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void boundCardIsListedAndAddedCardAppears() {
        String phone = verifiedUserWithProfile();
        bindCard(phone);
        BankCardsActivity list = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_bank_cards);
        waitFor("cards", () -> rv.getAdapter().getItemCount() == 1);
        idle(10);
        // The row masks all but the last four digits of the card that bindCard added.
        assertEquals("**** **** **** 3445", row(rv, 0, R.id.tv_bank_card_number));

        // The add control is the second child of the RecyclerView's parent.
        click(((ViewGroup) rv.getParent()).getChildAt(1));
        // The same intent is used to build the form and later to deliver its result to the list.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddBankCardActivity form = Robolectric.buildActivity(AddBankCardActivity.class, add.intent).setup().get();
        String mobile = newPhone();
        fill(form, NEW_CARD, mobile);
        pickBank(form, 1);
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(requestCode(form, mobile));
        click(form.findViewById(R.id.bt_confirm));
        waitFor("card bound", form::isFinishing);

        // Robolectric does not pass results between activities by itself, so the form's result
        // intent is delivered to the list here.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        idle(10);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("**** **** **** 5677", row(rv, 1, R.id.tv_bank_card_number));
        assertEquals("中国农业银行", row(rv, 1, R.id.tv_bank_name));
        // The server's bankcard_list must also hold the new card, as its second entry, with the
        // full number and the ID number from TestSupport.
        Map card = (Map) ((List) call("/app/getBankCards").get("bankcard_list")).get(1);
        assertEquals(NEW_CARD, card.get("card_full_num"));
        assertEquals(ID_NUMBER, card.get("id_card_no"));
    }

    @Test
    public void badInputIsRefused() {
        verifiedUserWithProfile();
        AddBankCardActivity form = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        String mobile = newPhone();
        // Differs from NEW_CARD only in its last digit, so the number check fails before any code
        // is sent.
        fill(form, "6217000010012345678", mobile);
        click(form.findViewById(R.id.bt_get_verify_code));
        assertEquals(app().getString(R.string.error_invalid_bank_card_num), hudError());
        ((EditText) form.findViewById(R.id.et_card_number)).setText(NEW_CARD);
        click(form.findViewById(R.id.bt_get_verify_code));
        // With the number fixed, the next check to fail is the missing bank.
        assertEquals(app().getString(R.string.error_lack_card_type), hudError());

        pickBank(form, 0);
        // Confirm is refused because no code has been requested or typed yet.
        click(form.findViewById(R.id.bt_confirm));
        assertEquals(app().getString(R.string.pls_fill_info_first), hudError());

        int code = Integer.parseInt(requestCode(form, mobile));
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(String.format("%06d", (code + 1) % 1000000));
        click(form.findViewById(R.id.bt_confirm));
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the form open for another try.
        assertFalse(form.isFinishing());
    }
}
