/*
 * Lets the user pick a school from a list and returns its name to the caller as the "name" extra
 * with RESULT_OK. The list comes from the response cache when an entry is present, and otherwise
 * from /app/getSchools, whose reply is then cached so later openings skip the network.
 */
package com.dalvanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.dalvanex.R;
import com.dalvanex.adapter.SchoolAdapter;
import com.dalvanex.databinding.ActivityRvBinding;
import com.dalvanex.utils.RecyclerDivider;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.Map;

public class SchoolActivity extends BaseActivity {

    private ActivityRvBinding binding;
    private ArrayList<Map> schools;
    private SchoolAdapter schoolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("选择所在学校", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rv);
        // The shared list layout's svContact view is hidden on this screen.
        binding.svContact.setVisibility(View.GONE);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.addItemDecoration(new RecyclerDivider(this, R.color.divide_line_gray));
        schools = new ArrayList<>();
        // Each row's tag holds its school map, so a click returns that map's name and closes the
        // screen.
        schoolAdapter = new SchoolAdapter(mContext, schools,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map selectAccount = (Map) v.getTag();
                returnContact(selectAccount);
            }
        });
        binding.rv.setAdapter(schoolAdapter);
        getSchools();
    }

    private void returnContact(Map map) {
        Intent intent = new Intent();
        intent.putExtra("name", (String) map.get("name"));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getSchools() {
        // A cached list, keyed by the request path, is shown directly without a request or
        // progress dialog.
        if (ResponseCacheManager.getInstance().getResponse("/app/getSchools") != null){
            schools.addAll((ArrayList<Map>) ResponseCacheManager.getInstance().getResponse("/app/getSchools"));
            schoolAdapter.notifyDataSetChanged();
            return;
        }
        showProgress(getString(R.string.loading));
        XYBaseWebRequest.commonRequest(mContext, "/app/getSchools", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String error, WebResult result) {
                dismissProgress();
                if (error == null){
                    // The reply's schools list is both added to the displayed list and stored in
                    // the cache under the same path.
                    schools.addAll((ArrayList<Map>) result.data.get("schools"));
                    schoolAdapter.notifyDataSetChanged();
                    ResponseCacheManager.getInstance().setResponse("/app/getSchools",result.data.get("schools"));
                }else {
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    // On failure the screen closes without setting a result, so the caller
                    // receives RESULT_CANCELED.
                    finish();
                }
            }
        });
    }
}
