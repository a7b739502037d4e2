/*
 * Common base for the app's screens. On creation it tints the status bar on KitKat and later,
 * starts the location service and stores the shared session singleton in mSession. Subclasses call
 * initActionBar either to put a custom centered title view into the support action bar or to hide
 * the bar by passing a null title. The Up button acts as back, and a single progress dialog is
 * reused by showProgress and discarded by dismissProgress.
 */
package com.dalvanex.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.services.LocationService;
import com.dalvanex.utils.Session;
import com.dalvanex.view.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Session mSession;

    private ImageView actionbar_dropdown_arrow;
    private RelativeLayout actionbar_select;
    private TextView title_View;
    private Dialog hud;

    /**
     * mContext is set at construction, so it is already non-null when the first lifecycle callback
     * runs.
     */
    public BaseActivity() {
        super();
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBar();
        startService(new Intent(getApplicationContext(), LocationService.class));
        // mSession is assigned only after super.onCreate, so subclasses must call super.onCreate
        // before they read it.
        mSession = Session.getInstance(mContext);
    }

    /**
     * Only API 19 and later get the translucent status bar with a white tint view; older versions
     * keep the default bar.
     */
    protected void changeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // set a custom status bar resource
            tintManager.setStatusBarTintResource(R.color.white);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Convenience form that always enables the Up arrow and home display.
     */
    public void initActionBar(@Nullable String conditionName, @Nullable Boolean isClickable, @Nullable  View.OnClickListener listener) {
        initActionBar(conditionName, isClickable, listener, true);
    }
    /**
     * A non-null title replaces the bar's title with the inflated centered layout, flat and white,
     * with a custom back arrow. A null title hides the bar, so initActionBar(null, null, null)
     * gives a bar-less screen. isClickable, listener and homeAsUpEnabled are applied only when
     * they are non-null.
     */
    public void initActionBar(@Nullable String conditionName, @Nullable Boolean isClickable, @Nullable  View.OnClickListener listener, @Nullable Boolean homeAsUpEnabled) {
        ActionBar actionBar = getSupportActionBar();
        // The else below pairs with the title check, so a missing action bar does nothing at all.
        if (actionBar != null) if (conditionName != null) {
            actionBar.setElevation(0);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            View view = LayoutInflater.from(this).inflate(R.layout.actionbar_title_center, null);
            title_View = (TextView) view.findViewById(R.id.actionbar_title);
            actionbar_select = (RelativeLayout) view.findViewById(R.id.actionbar_select);

            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.main_bg_white));

            if (conditionName != null) {
                title_View.setText(conditionName);
            } else {
                title_View.setText(R.string.find);
            }
            if (listener != null) {
                actionbar_select.setOnClickListener(listener);
            }
            if (isClickable != null) {
                actionbar_select.setClickable(isClickable);
            }

            actionBar.setCustomView(view, layoutParams);
            // setDisplayOptions replaces every display flag with show-custom alone; the home-as-up
            // flags come back only when homeAsUpEnabled is given.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            if (homeAsUpEnabled != null) {
                actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
                actionBar.setDisplayShowHomeEnabled(homeAsUpEnabled);
            }
        } else {
            actionBar.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button acts as back
        int id = item.getItemId();
        switch (id) {
            // Up is handled as back, and the item is still passed on to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is created on first use and after each dismiss; otherwise the existing one is
     * retitled and shown again. A null text becomes an empty title.
     */
    public void showProgress(String text) {
        text = text == null ? "" : text;
        if (hud == null) {
            hud = ProgressHUD.show(this, text, false);
        } else {
            hud.setTitle(text);
            hud.show();
        }
    }

    public void dismissProgress() {
        if (hud != null) {
            hud.dismiss();
            // Clearing the reference makes the next showProgress build a new dialog instead of
            // reshowing a dismissed one.
            hud = null;
        }
    }
}
