/*
 * Tests three list pickers that hand the tapped row back to their caller as a result and then
 * finish. DeviceContacts is registered under the contacts authority, so ContactActivity reads a
 * fixed set of names and numbers. tapRow waits for rows to be bound, taps one, and returns the
 * result intent; other test classes reuse it. The bank test seeds ResponseCacheManager with the
 * server's bank list, picks a bank, and feeds that result into AddBankCardActivity.
 */
package com.dalvanex.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.dalvanex.R;
import com.dalvanex.activity.bankcard.AddBankCardActivity;
import com.dalvanex.utils.ResponseCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.dalvanex.TestSupport.call;
import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.text;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school, contact and bank-type pickers; the tapped bank reaches AddBankCardActivity. */
@RunWith(RobolectricTestRunner.class)
public class PickerActivitiesTest {

    /**
     * Answers every query with the rows held in rows, whatever the uri, selection, arguments or
     * sort order; nothing can be inserted, changed or deleted.
     */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Shared static state: each set call replaces it, so set must run before the
         * ContactActivity under test is built; an empty array yields a cursor with no rows.
         */
        static String[][] rows = {};

        /**
         * Each row needs as many values as the projection the querying code asks for, since
         * MatrixCursor.addRow rejects a row of any other length.
         */
        public static void set(String[]... contacts) {
            rows = contacts;
            Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns come from the caller's projection, so values in a row are read in the
            // order that code requested, here name before number.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Fails unless the picker finished with RESULT_OK, and returns the intent it set as its
     * result.
     */
    public static Intent tapRow(Activity picker, int recyclerId, int row) {
        RecyclerView rv = picker.findViewById(recyclerId);
        // Waits for at least row + 1 child views, because children exist only once the adapter has
        // bound them.
        waitFor("rows", () -> rv.getChildCount() > row);
        click(rv.getChildAt(row));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void schoolAndContactPickersReturnTheTappedItem() {
        SchoolActivity schools = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        assertEquals("清华大学", tapRow(schools, R.id.rv, 1).getStringExtra("name"));

        DeviceContacts.set(new String[]{"张父", "139 0000-0001"}, new String[]{"李四", "13900000003"});
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((SearchView) contacts.findViewById(R.id.sv_contact)).setQuery("张", false);
        idle(10);
        assertEquals(1, ((RecyclerView) contacts.findViewById(R.id.rv)).getAdapter().getItemCount());
        // The stored number has spaces and a hyphen, and the picker returns it as digits only.
        assertEquals("13900000001", tapRow(contacts, R.id.rv, 0).getStringExtra("phone"));
    }

    @Test
    public void noDeviceContactsShowsMessageAndCloses() {
        DeviceContacts.set();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("通讯录中没有联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void tappedBankTypeIsShownOnAddBankCard() {
        // The picker shows the same bank list the server returns.
        ResponseCacheManager.getInstance().setResponse("/thirdparty/getBankList", call("/thirdparty/getBankList").get("bank_list"));
        SelectBankTypeActivity banks = Robolectric.buildActivity(SelectBankTypeActivity.class).setup().get();
        Intent picked = tapRow(banks, R.id.rv_child_layout, 2);
        // The result carries the whole bank entry as a Map; the test reads its bank_code.
        assertEquals("BOC", ((Map) picked.getSerializableExtra("bank_type")).get("bank_code"));

        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        shadowOf(add).callOnActivityResult(100, Activity.RESULT_OK, picked);
        // The card-type label shows the bank's display name, not its code.
        assertEquals("中国银行", text(add, R.id.tv_card_type));
    }
}
