/*
 * Keeps the login state and device details in the private preferences file "session", and fetches
 * user and risk data from the server. Each setter goes through put, which commits synchronously
 * and then notifies the Observable's observers. Package version and channel are read once in the
 * constructor, while getUUID creates its id on the first call. The two request methods store their
 * results in ResponseCacheManager under the API path, so other code can read them without a new
 * request.
 */
package com.dalvanex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dalvanex.web.APIConstants;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.io.File;
import java.util.Observable;
import java.util.UUID;

/**
 * 登录状态和设备信息，保存在SharedPreferences中，重启后仍在。
 * 每次保存后通知观察者，参数为保存的key。
 */
public class Session extends Observable {
    /**
     * Single instance, rebuilt by getInstance when it holds a different application context.
     */
    private static Session instance;
    private Context mContext;
    private SharedPreferences sp;
    private String versionName = "";
    private int versionCode;
    private String channelID = "";

    private Session(Context context) {
        mContext = context;
        sp = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        // 版本和渠道在每个请求里都要发送，安装后不变，只读取一次
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get returns an Object because the manifest value may be read as a number, so
            // it is converted with toString. Missing metaData or a missing key leaves the channel
            // as "".
            Object channel = app.metaData == null ? null : app.metaData.get("UMENG_CHANNEL");
            channelID = channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // 本应用总能查到
        }
    }

    /**
     * 每个应用一个实例，持有application context
     */
    public static synchronized Session getInstance(Context context) {
        // The singleton stores only the application context, so an activity passed in is never
        // held by it.
        Context app = context.getApplicationContext();
        if (instance == null || instance.mContext != app) {
            instance = new Session(app);
        }
        return instance;
    }

    private void put(String key, String value) {
        // commit writes before returning, so the value is already stored when observers are told.
        // Each setter call is one write.
        sp.edit().putString(key, value).commit();
        changed(key);
    }

    private void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
        changed(key);
    }

    /**
     * setChanged must come first, because Observable.notifyObservers does nothing unless the
     * changed flag is set, and it clears the flag afterwards.
     */
    private void changed(String key) {
        setChanged();
        notifyObservers(key);
    }

    /**
     * @return 登录的cookie，未登录时为""
     */
    public String getCookie() {
        return sp.getString("cookie", "");
    }

    public void setCookie(String cookie) {
        put("cookie", cookie);
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    /**
     * @return 登录时发送的md5密码
     */
    public String getPWD() {
        return sp.getString("pwd", "");
    }

    public void setPWD(String pwd) {
        put("pwd", pwd);
    }

    public void setRiskUserId(String riskUserId) {
        put("risk_user_id", riskUserId);
    }

    /**
     * @return 是否已通过认证，可以借款
     */
    public boolean isWhetherHasPermission() {
        return sp.getBoolean("whether_has_permission", false);
    }

    public void setWhetherHasPermission(boolean whetherHasPermission) {
        put("whether_has_permission", whetherHasPermission);
    }

    public boolean isUpdateAvatar() {
        return sp.getBoolean("update_avatar", false);
    }

    public void setUpdateAvatar(boolean updateAvatar) {
        put("update_avatar", updateAvatar);
    }

    public void setAvatar(Uri avatar) {
        // A null Uri is stored as a null string under avatar.
        put("avatar", avatar == null ? null : avatar.toString());
    }

    /**
     * @return 定位得到的地址，没有时为""
     */
    public String getLocationInfo() {
        return sp.getString("location_info", "");
    }

    public void setLocationInfo(String locationInfo) {
        put("location_info", locationInfo);
    }

    /**
     * 退出登录：清除cookie、手机号、密码和认证状态，以及SPUtils中保存的该用户资料
     */
    public void clear() {
        // Only these four keys are removed. uuid, location_info, risk_user_id, avatar and
        // update_avatar survive logout.
        sp.edit().remove("cookie").remove("phone").remove("pwd").remove("whether_has_permission").commit();
        // Empties the whole package-named file from SPUtils, including the id_card_no written by
        // getUserMainPageInfo.
        SPUtils.getSP(mContext).edit().clear().commit();
        // A null key tells observers that several values changed at once.
        changed(null);
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * @return 渠道号，取自manifest的meta-data UMENG_CHANNEL，没有时为""
     */
    public String getChannelID() {
        return channelID;
    }

    /**
     * @return 设备id，第一次使用时生成并保存
     */
    public synchronized String getUUID() {
        // synchronized, so two first calls cannot create two different ids. Unlike put, saving the
        // id notifies no observers.
        String uuid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return 保存图片的目录
     */
    public String getDefaultPath() {
        // Creates the public Pictures directory if it is not there yet, and returns its path
        // either way.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getPath();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    /**
     * 获取个人中心信息，成功时缓存并保存手机号和认证状态，回调Boolean.TRUE；失败回调Boolean.FALSE
     */
    public void getUserMainPageInfo(final HelpListener listener) {
        // Uses the session's application context. The listener is called on both success and
        // failure and is not null-checked.
        XYBaseWebRequest.commonRequest(mContext, APIConstants.GET_USER_MAIN_PAGE_INFO, null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                if (errorMessage == null) {
                    // The whole response data is cached under the API path before the derived
                    // fields are saved.
                    ResponseCacheManager.getInstance().setResponse(APIConstants.GET_USER_MAIN_PAGE_INFO, result.data);
                    setPhone((String) result.data.get("phone"));
                    // id_card_no is written only when the server sends a non-empty number;
                    // otherwise an earlier saved value stays.
                    if (!TextUtils.isEmpty((String) result.data.get("idcard_number"))) {
                        SPUtils.getSP(mContext).edit().putString("id_card_no", (String) result.data.get("idcard_number")).commit();
                    }
                    // man_verify equal to 1 marks the user as verified. d2i accepts any number
                    // type or numeric text, so 1.0 from a JSON parser also gives 1.
                    setWhetherHasPermission(TranslateUtils.d2i(result.data.get("man_verify")) == 1);
                    listener.listener(Boolean.TRUE);
                } else {
                    listener.listener(Boolean.FALSE);
                }
            }
        });
    }

    /**
     * 获取需要的风控验证项，缓存给认证中心；listener不为null时回调数据（失败时为null）
     */
    public void getRequiredRiskValidations(Context context, final HelpListener listener) {
        // Runs with the caller's context. A failed request leaves any earlier cached validations
        // in place.
        XYBaseWebRequest.commonRequest(context, APIConstants.GET_REQUIRED_RISK_VALIDATIONS, null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                if (errorMessage == null) {
                    ResponseCacheManager.getInstance().setResponse(APIConstants.GET_REQUIRED_RISK_VALIDATIONS, result.data);
                }
                if (listener != null) {
                    listener.listener(errorMessage == null ? result.data : null);
                }
            }
        });
    }
}
