/*
 * Splash screen shown at launch. It decodes a downsampled boot image, starts the location service,
 * checks runtime permissions and requests the app config in the background. Once permissions are
 * settled, loadApp either asks the user whether to restart, when the launching intent carries the
 * restart category, or posts a delayed message. The handler routes message 1 to initStart and
 * message 0 to finish. initStart then chooses the main or login screen from the stored cookie and
 * a session check.
 */
package com.dalvanex.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dalvanex.R;
import com.dalvanex.activity.user.LoginActivity;
import com.dalvanex.databinding.ActivityBootBinding;
import com.dalvanex.services.LocationService;
import com.dalvanex.utils.HelpListener;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

public class BootActivity extends BaseActivity {


    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private ActivityBootBinding binding;
    private Bitmap bitmap;

    /**
     * Delayed messages drive navigation: what=1 goes on to initStart, what=0 closes the activity,
     * and other codes are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initStart();
                    break;
                case 0:
                    finish();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null title hides the action bar on the splash.
        initActionBar(null,null,null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_boot);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inSampleSize 2 halves both width and height, and RGB_565 uses 2 bytes per pixel instead
        // of 4. For example, a 1080x1920 source decodes to 540x960, about 1 MB.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.boot, options);
        binding.bootAd.setImageBitmap(bitmap);




        startService(new Intent(mContext, LocationService.class));

        // The config request in loadAppConfig does not wait for the permission check or the splash
        // delay.
        checkPermission();

        loadAppConfig();
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//大于6.0
            String[] permissions;
            // Above API 23 the list adds GET_ACCOUNTS; on API 23 itself it has four entries.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//大于7.0
                permissions = new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
            } else {//大于6.0，小于7.0
                permissions = new String[]{
                        Manifest.permission.READ_CONTACTS,//通讯录
                        Manifest.permission.ACCESS_FINE_LOCATION,//地图
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写
                        Manifest.permission.CAMERA//相机
                };
            }

            boolean hasPermission = true;
            // The loop stops at the first permission that is not granted, and a single missing one
            // triggers a request for the whole list.
            for (String permission : permissions) {
                int permissionCode = checkSelfPermission(permission);
                if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                loadApp();
            } else {
                requestPermissions(permissions, REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else {
            loadApp();
        }
    }

    private void loadApp() {
        // A launch intent with the restart category shows the restart prompt instead of the normal
        // 1.5-second splash delay.
        if (getIntent().hasCategory("restart")) {
            restartDialog();
        } else {
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    private void initStart() {
        // With a stored cookie, the session is checked by fetching user info: true opens the main
        // screen and false opens login. Without a cookie, login opens at once. In every branch the
        // splash finishes, so back does not return to it.
        if (!TextUtils.isEmpty(mSession.getCookie())) {//有cookie的情况
            mSession.getUserMainPageInfo(new HelpListener() {
                @Override
                public void listener(Object o) {
                    if ((boolean) o) {//成功获取用户中心信息 进入主界面
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    } else {//token 失效或其他原因  进入登录界面 重新获取token
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key, back included, keeps the user on the splash until navigation
        // happens.
        return true;
    }

    private void restartDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("发现未知异常,要立即重启吗？")
                .setPositiveButton("立即重启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Restart posts message 1 after 500 ms, taking the same path as a normal
                        // launch.
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                })
                .setNegativeButton("直接退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Exit posts message 0, which finishes the activity after 500 ms.
                        handler.sendEmptyMessageDelayed(0, 500);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Removing pending messages stops a delayed initStart or finish from firing after the activity
     * is destroyed. The boot bitmap is then recycled and dropped.
     */
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // loadApp runs before the request code or the results are checked, so startup continues
        // whether permissions were granted or denied.
        loadApp();
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
    private void loadAppConfig() {
        XYBaseWebRequest.commonRequest(this, "/app/getAppConfigs", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String error_msg, WebResult response_obj) {
                if (error_msg == null) {
                    // Only a successful response is cached, under the same path used for the
                    // request; on error nothing is stored.
                    ResponseCacheManager.getInstance().setResponse("/app/getAppConfigs", response_obj.data);
                }
            }
        });
    }
}
