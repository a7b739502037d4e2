/*
 * Lets the user pick a contact's phone number. Contacts are loaded once and shown in a list that
 * the search box filters live. The tapped number goes back to the caller as the phone extra with
 * RESULT_OK. The adapter is bound to searchedList, which search refills in place. If no contacts
 * come back, the screen shows a message and closes.
 */
package com.dalvanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvanex.R;
import com.dalvanex.adapter.ContactAdapter;
import com.dalvanex.databinding.ActivityRvBinding;
import com.dalvanex.utils.ContactUtils;
import com.dalvanex.utils.RecyclerDivider;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity {

    private ActivityRvBinding binding;
    private List<JSONObject> contacts;
    private List<JSONObject> searchedList;
    private ContactAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.select_contact),null,null);
        searchedList = new ArrayList<JSONObject>();

        binding = DataBindingUtil.setContentView(this,R.layout.activity_rv);
        showProgress(getString(R.string.loading));
        binding.svContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return false;
            }
        });
        contacts = ContactUtils.getContacts(this);
        // A null or empty result closes the screen early, after dismissing the progress dialog.
        if (contacts == null || contacts.size() == 0) {
            dismissProgress();
            Toast.makeText(mContext, R.string.empty_contact, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // searchedList starts as a full copy of contacts, so every contact is listed until a query
        // is typed.
        searchedList.addAll(contacts);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.addItemDecoration(new RecyclerDivider(this,R.color.divide_line_gray));
        contactAdapter = new ContactAdapter(mContext, searchedList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's tag is read as a String and sent back as the phone extra.
                String contact = (String) v.getTag();
                returnContact(contact);
            }
        });
        binding.rv.setAdapter(contactAdapter);
        dismissProgress();
    }

    /**
     * Case-sensitive substring match on name or phone; an empty query keeps every contact, and
     * "138" keeps any contact whose name or phone contains 138.
     */
    private void search(String s) {
        if (searchedList == null) {
            searchedList = new ArrayList<>();
        } else {
            // Clearing instead of replacing keeps the same list instance the adapter holds, so
            // notifyDataSetChanged shows the new matches.
            searchedList.clear();
        }
        for (int i = 0; i < contacts.size(); i++) {
            JSONObject contact = contacts.get(i);
            if (contact.get("name").toString().contains(s) || contact.get("phone").toString().contains(s)) {
                searchedList.add(contact);
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    private void returnContact(String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
