/*
 * Runs the settings screen. Layout click handlers open other screens, open web pages with the
 * session cookie attached, or clear the session and return to login. The avatar change chains
 * activity results: request 1 (camera, writing into avatarUri) or request 2 (gallery pick) each
 * launch a crop with request 3 that writes into croppedUri. Request 3 then asks the app server for
 * an upload token and key and posts the cropped file with them to an upload endpoint. croppedUri
 * is state shared between the popup button that sets it and the later results that read it.
 */
package com.dalvanex.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvanex.R;
import com.dalvanex.activity.user.ChangePWDActivity;
import com.dalvanex.activity.user.ChangePhoneActivity;
import com.dalvanex.activity.user.LoginActivity;
import com.dalvanex.databinding.ActivitySettingsBinding;
import com.dalvanex.utils.PermissionUtils;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.UriUtils;
import com.dalvanex.view.ConformPopupWindow;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

public class SettingsActivity extends BaseActivity {
    private ActivitySettingsBinding binding;
    private ConformPopupWindow popupWindow;
    /**
     * Camera output target passed as EXTRA_OUTPUT, created once in onCreate; it is also the
     * fallback image when the camera result carries no data Uri.
     */
    private Uri avatarUri;
    /**
     * Crop destination, reassigned by each tap on either popup button before the pick starts, then
     * read again when result 3 arrives and handed to the upload.
     */
    private Uri croppedUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("设置",null,null);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_settings);
        // Posting defers the scroll until the view is attached and laid out, so the settings list
        // starts at the top rather than wherever layout left it.
        binding.svRoot.post(new Runnable() {
            @Override
            public void run() {
                binding.svRoot.scrollTo(0,0);
            }
        });
        // initPop runs after the binding is set because showpop anchors the popup to
        // binding.svRoot.
        avatarUri= UriUtils.getOutputFile();
        initPop();
    }
    /**
     * Shows the picture-source popup at the bottom centre of the root scroll view and dims the
     * activity window by lowering its alpha to 0.4.
     */
    private void showpop() {
        if (popupWindow!=null){
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.showAtLocation(binding.svRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(cd);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 0.4f;// 设置透明度
            getWindow().setAttributes(layoutParams);
        }
    }
    private void initPop() {
        // The popup is built from pop_get_img with bt_cancel as its cancel button; the two other
        // buttons are looked up in its contentView below.
        popupWindow=new ConformPopupWindow(this,R.layout.pop_get_img,R.id.bt_cancel);
        TextView bt_take_photo=(TextView) popupWindow.contentView.findViewById(R.id.bt_take_photo);
        TextView bt_select=(TextView) popupWindow.contentView.findViewById(R.id.bt_select);
        bt_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedUri=UriUtils.getOutputFile();
                //拍照
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // return-data false asks the camera app to save the full photo into the
                // EXTRA_OUTPUT file instead of returning a thumbnail bitmap in the result.
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                // Request code 1 is handled by the camera branch of onActivityResult.
                startActivityForResult(intent,1);
            }
        });
        bt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedUri=UriUtils.getOutputFile();
                //相册
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 2);
            }
        });
    }
    /**
     * Public methods taking the clicked View have the signature that android:onClick handlers in a
     * layout require.
     */
    public void toChangeAvatar(View view){
        showpop();
    }
    public void toChangePhone(View view){
        //更换手机号
        Intent intent=new Intent(mContext,ChangePhoneActivity.class);
        startActivity(intent);
    }
    public void toChangePwd(View view){
        Intent intent=new Intent(mContext,ChangePWDActivity.class);
        startActivity(intent);
    }
    public void aboutUs(View view){
        Intent intent=new Intent(mContext,AboutActivity.class);
        startActivity(intent);
    }
    public void toServiceAgreement(View view){
        Intent intent=new Intent(mContext,WebViewActivity.class);
        // The session cookie is written into the process-wide CookieManager before WebViewActivity
        // starts, so the web view's requests to that site carry the logged-in session.
        CookieManager.getInstance().setCookie("https://app.example", "cookie=" + Session.getInstance(mContext).getCookie());
        intent.putExtra("url","https://app.example/app/service_agreement_page");
        startActivity(intent);
    }
    public void toLoanAgreement(View view){
        Intent intent=new Intent(mContext,WebViewActivity.class);
        CookieManager.getInstance().setCookie("https://app.example", "cookie=" + Session.getInstance(mContext).getCookie());
        intent.putExtra("url","https://app.example/app/loan_agreement_page");
        startActivity(intent);
    }
    public void toFeedCall(View view){
        Intent intent=new Intent(mContext,WebViewActivity.class);
        CookieManager.getInstance().setCookie("https://app.example", "cookie=" + Session.getInstance(mContext).getCookie());
        intent.putExtra("url","https://app.example/app/feedback_page");
        startActivity(intent);
    }
    public void toRulesSetting(View view){
        PermissionUtils.autoGotoPermission(this);
    }
    public void loginOut(View view){
        //清秘钥
        Session.getInstance(mContext).clear();
        //跳转登录页
        Intent intent=new Intent(mContext,LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task before login starts, so Back from the
        // login screen cannot return to settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The if has no braces and governs the whole switch, so cancelled camera, gallery or crop
        // results skip straight to super.
        if (resultCode==RESULT_OK)
        switch (requestCode){
            case 1://相机
                // with EXTRA_OUTPUT the camera often returns no data; the photo is then in avatarUri
                Uri makeImageUri = (data != null && data.getData() != null) ? data.getData() : avatarUri;
                // The crop reads makeImageUri, writes croppedUri and reports back as request 3.
                Intent cropcameraIntent=UriUtils.getCropIntent(makeImageUri,croppedUri);
                startActivityForResult(cropcameraIntent, 3);
                break;
            case 2://相册
                // The gallery's content Uri is resolved to a filesystem path and rewrapped as a
                // file Uri before it is handed to the crop.
                String path=UriUtils.getImageAbsolutePath(this,data.getData());
                File tempFile=new File(path);
                Uri pickedUri=Uri.fromFile(tempFile);
                Intent cropphotoIntent=UriUtils.getCropIntent(pickedUri,croppedUri);
                startActivityForResult(cropphotoIntent, 3);
                break;
            case 3://更改图片
                // params is final because the callback captures it; token and key are added only
                // once the server answers.
                final RequestParams params=new RequestParams();
                //修改用户头像接口
                showProgress("正在上传");
                // The server reply carries headimgurl_uptoken and headimgurl_key in result.data; a
                // null err marks success.
                XYBaseWebRequest.commonRequest(mContext, "/app/updateHeadimg", null, new WebCallback<WebResult>() {
                    @Override
                    public void onResultReceived(String err, WebResult result) {
                        dismissProgress();
                        if (err==null){
                            params.put("token",(String)result.data.get("headimgurl_uptoken"));
                            params.put("key",result.data.get("headimgurl_key"));
                            UpdateToQiniu(croppedUri,params);
                        }else{
                            Toast.makeText(mContext,"修改失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void UpdateToQiniu(final Uri croppedUri, RequestParams params) {
        // For a file Uri the encoded path is the file's location on disk; if no such regular file
        // exists, nothing is uploaded and no toast is shown.
        File file=new File(croppedUri.getEncodedPath());
        if (file.exists()&&file.isFile()){
            try {
                params.put("file",file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            AsyncHttpClient client=new AsyncHttpClient();
            // Multipart POST with token, key and file fields; AsyncHttpResponseHandler delivers
            // these callbacks on the thread that created it, here the main thread, so toasts are
            // allowed.
            client.post("https://upload.qiniu.com",params,new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Toast.makeText(mContext,R.string.modify_sucess,Toast.LENGTH_SHORT).show();
                    // The session keeps the new avatar Uri and sets the update flag only after the
                    // upload succeeds.
                    Session.getInstance(mContext).setAvatar(croppedUri);
                    Session.getInstance(mContext).setUpdateAvatar(true);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(mContext,"上传图片失败，请重试",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
