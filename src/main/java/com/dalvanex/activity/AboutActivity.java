/*
 * Shows the about screen: it inflates the layout through data binding, sets a centered action-bar
 * title, and fills the version label with the shared session's version name.
 */
package com.dalvanex.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dalvanex.R;
import com.dalvanex.databinding.ActivityAboutBinding;
import com.dalvanex.utils.Session;

public class AboutActivity extends BaseActivity {

    private ActivityAboutBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_about);
        initActionBar("关于",null,null);
        initView();
    }

    private void initView() {
        binding.appVersion.setText(Session.getInstance(mContext).getVersionName());
    }
}
