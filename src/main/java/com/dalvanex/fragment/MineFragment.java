/*
 * Drives the "mine" profile screen and the avatar change flow. On each resume, if the Session
 * holds a cookie, it fetches the main-page info, caches it, saves phone and ID number, sets the
 * verification flag that HomeFragment's apply button reads, and fills name, avatar and repayment
 * totals. Tapping the avatar opens a popup to take a photo (request 1) or pick an image (request
 * 2); both results feed a crop screen (request 3) that writes to croppedUri. After cropping, an
 * upload token and key are fetched from the server, and the cropped file is posted with them as a
 * multipart form before the avatar view and Session are updated.
 */
package com.dalvanex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.SettingsActivity;
import com.dalvanex.activity.auth.VerifyCenterActivity;
import com.dalvanex.activity.bankcard.BankCardsActivity;
import com.dalvanex.activity.bill.MyBillsActivity;
import com.dalvanex.activity.bill.RecentRepayActivity;
import com.dalvanex.activity.loan.SelectCouponActivity;
import com.dalvanex.activity.user.LoginActivity;
import com.dalvanex.databinding.FragmentMineBinding;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.utils.SPUtils;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.StringUtils;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.utils.UriUtils;
import com.dalvanex.view.ConformPopupWindow;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

@SuppressLint("ValidFragment")
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity captured in onCreateView.
     */
    private Context mContext;
    private FragmentMineBinding binding;
    /**
     * Camera output file, created once per view creation and reused as the capture target and crop
     * source for every photo taken.
     */
    private Uri avatarUri;
    /**
     * Built once in initPop; showpop only shows it.
     */
    private ConformPopupWindow popupWindow;
    /**
     * Crop output, renewed each time a popup button is pressed; the crop screen writes here and
     * the upload reads it, so it must not change between request 3 and the upload.
     */
    private Uri croppedUri;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        mContext = getActivity();
        setListener();
        initPop();

        // Set after initPop, but it is only read when the camera button is clicked, so the order
        // is harmless.
        avatarUri = UriUtils.getOutputFile();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        // The avatar-update flag is only cleared here; the reload above runs whether or not it was
        // set.
        if(Session.getInstance(mContext).isUpdateAvatar()){
            Session.getInstance(mContext).setUpdateAvatar(false);
        }
    }

    private void initData() {
        //如果cookie不为空，则联网请求用户主页数据，否则设置点击登录
        if (!TextUtils.isEmpty(Session.getInstance(mContext).getCookie())) {
            // Fetched on every resume so changes made on other screens show when the user comes
            // back.
            XYBaseWebRequest.commonRequest(mContext, "/app/getUserMainPageInfo", null, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMessage, WebResult result) {
                    if (errorMessage == null) {
                        ResponseCacheManager.getInstance().setResponse("/app/getUserMainPageInfo", result.data);
                        // The phone number is kept in the Session for other screens.
                        Session.getInstance(mContext).setPhone((String) result.data.get("phone"));
                        initUserMainInfo(result.data);
                    } else {
                        Toast.makeText(mContext, "网络不畅通", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // setListener already attaches this listener; toLogin checks the cookie again, so
            // tapping the user area does nothing once logged in.
            binding.rlUserInfo.setOnClickListener(this);
        }
    }

    //重设用户基本信息数据
    private void initUserMainInfo(Map data) {
        setData(data);
        // The ID number is saved to shared preferences under "id_card_no" only when non-empty, so
        // an empty response keeps an earlier value.
        if (!TextUtils.isEmpty((String) data.get("idcard_number"))) {
            SPUtils.getSP(mContext).edit().putString("id_card_no", (String) data.get("idcard_number")).commit();
        }
        // A man_verify of 1 grants loan access to HomeFragment's apply button; any other value
        // revokes it.
        if (TranslateUtils.d2i(data.get("man_verify")) == 1) {
            Session.getInstance(mContext).setWhetherHasPermission(true);
        }else{
            Session.getInstance(mContext).setWhetherHasPermission(false);
        }
    }

    private void setData(Map map) {
        binding.tvName.setText((String) map.get("name"));
        binding.tvMobile.setText((String) map.get("phone"));
        binding.civMyAvatar.loadImagePath(mContext, (String) map.get("headimgurl"));
        // The three amounts are cast to Double and formatted with StringUtils.addComma000.
        binding.tvToday.setText(StringUtils.addComma000((Double) map.get("repayment_today")));
        binding.tv7Day.setText(StringUtils.addComma000((Double) map.get("repayment_7day")));
        binding.tvTotalLoan.setText(StringUtils.addComma000((Double) map.get("repayment_total")));
        // The repayment rows become clickable only when the total is non-zero, and once attached
        // the listeners stay for the life of the view.
        if((double)map.get("repayment_total")!=0){
            binding.llTotalRepay.setOnClickListener(this);
            binding.rl7daysRepay.setOnClickListener(this);
            binding.rlTodayRepay.setOnClickListener(this);
        }
    }

    private void setListener() {
        binding.btSettings.setOnClickListener(this);
        binding.tvValidateCenter.setOnClickListener(this);
        binding.tvMyBill.setOnClickListener(this);
        binding.tvBankCards.setOnClickListener(this);
        binding.tvCoupons.setOnClickListener(this);
        binding.rlUserInfo.setOnClickListener(this);

        binding.civMyAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_my_avatar:
                showpop();
                break;

            case R.id.rl_user_info:
                toLogin();
                break;

            case R.id.bt_settings:
                toSettings();
                break;

            case R.id.ll_total_repay:
                // openIndex: 0 today, 1 seven-day and 2 total, as RecentRepayActivity reads it.
                toRecentRepay(2);
                break;

            case R.id.rl_7days_repay:
                toRecentRepay(1);
                break;

            case R.id.rl_today_repay:
                toRecentRepay(0);
                break;

            case R.id.tv_my_bill:
                toMyBill();
                break;

            case R.id.tv_validate_center:
                toVerifyCenter();
                break;

            case R.id.tv_bank_cards:
                toBankCards();
                break;

            case R.id.tv_coupons:
                toCoupons();
                break;

            default:
                break;
        }
    }


    /**
     * openIndex picks which list RecentRepayActivity opens on, as noted in onClick.
     */
    private void toRecentRepay(int openIndex) {
        //跳转到待还款页面
        Intent intent = new Intent(getActivity(), RecentRepayActivity.class);
        intent.putExtra("openIndex",openIndex);
        startActivity(intent);
    }

    //到设置中心
    private void toSettings() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);

    }

    //如果cookie为空，则跳转到登录模块
    private void toLogin() {
        if (TextUtils.isEmpty(Session.getInstance(mContext).getCookie())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    //到优惠券界面
    private void toCoupons() {

        Intent intent = new Intent(getActivity(), SelectCouponActivity.class);
        // SelectCouponActivity is opened with the extra "before" set to 0.
        intent.putExtra("before",0);
        startActivity(intent);
    }

    //到借款认证中心
    private void toVerifyCenter() {
        Intent intent = new Intent(getActivity(), VerifyCenterActivity.class);
        startActivity(intent);
    }

    //到银行卡界面
    private void toBankCards() {
        Intent intent = new Intent(getActivity(), BankCardsActivity.class);
        startActivity(intent);
    }

    //到我的账单界面
    private void toMyBill() {
        Intent intent = new Intent(getActivity(), MyBillsActivity.class);
        startActivity(intent);
    }

    //弹出图片获取窗口
    private void showpop() {
        // The popup is built in onCreateView, so this check only fails if showpop runs before the
        // view exists.
        if (popupWindow != null) {

            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // Anchors at the host's activity_main view, so this fragment needs a host layout that
            // contains that id.
            popupWindow.showAtLocation((View) getActivity().findViewById(
                    R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(cd);
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            // Dims the whole activity window to 40% opacity while the popup is shown.
            layoutParams.alpha = 0.4f;
            getActivity().getWindow().setAttributes(layoutParams);
        }
    }

    //初始化弹窗
    private void initPop() {
        // The popup inflates pop_get_img with bt_cancel as its cancel button and exposes the
        // inflated view as contentView.
        popupWindow = new ConformPopupWindow(getActivity(), R.layout.pop_get_img, R.id.bt_cancel);

        TextView bt_take_photo = (TextView) popupWindow.contentView
                .findViewById(R.id.bt_take_photo);
        TextView bt_select = (TextView) popupWindow.contentView
                .findViewById(R.id.bt_select);

        // 设置按钮监听
        bt_take_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh crop target is made per attempt so a new crop does not write over an
                // earlier output.
                croppedUri = UriUtils.getOutputFile();
                Intent intent = new Intent();
                // 指定开启系统相机的Action
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("return-data", false);
                // The camera writes the full image into avatarUri rather than returning it in the
                // result intent; the result arrives as request 1.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                intent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent, 1);
            }
        });
        bt_select.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // As with the camera, each pick gets a fresh crop target.
                croppedUri = UriUtils.getOutputFile();
                Intent intent = new Intent();
                /* 开启Pictures画面Type设定为image */
                intent.setType("image/*");
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Any content provider that serves images can answer; the result arrives as
                // request 2 with the image's content URI in data.
                startActivityForResult(intent,2);
            }
        });
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        // A touch outside the popup dismisses it and is consumed; all other touches pass through
        // to the popup.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    //消失弹窗
    private void cancelPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results leave the popup open and start nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Any successful result closes the popup before the next step starts.
            cancelPop();
            switch (requestCode) {
                case 1: {
                    // Crops the camera file into croppedUri; the crop result comes back as request
                    // 3.
                    Intent intent = UriUtils.getCropIntent(avatarUri, croppedUri);
                    startActivityForResult(intent,3);
                    break;
                }
                case 2:{
                    // The picked content URI is resolved to a file path so the crop screen can
                    // read it as a file URI.
                    String path = UriUtils.getImageAbsolutePath(getActivity(),data.getData());
                    File tempFile = new File(path);

                    // For a gallery pick, the chosen image becomes the crop source in place of the
                    // camera output file, which stays the camera's.
                    Uri pickedUri = Uri.fromFile(tempFile);
                    Intent intent = UriUtils.getCropIntent(pickedUri, croppedUri);
                    startActivityForResult(intent,3);
                    break;
                }
                case 3: {

                    // Declared final so the callback below can fill in the token and key before
                    // the upload.
                    final RequestParams params = new RequestParams();
                    ((MainActivity)getActivity()).showProgress("正在上传");

                    // The server replies with an upload token and object key for the new avatar,
                    // not with the image itself.
                    XYBaseWebRequest.commonRequest(mContext, "/app/updateHeadimg", null, new WebCallback<WebResult>() {
                        @Override
                        public void onResultReceived(String errorMessage, WebResult result) {

                            ((MainActivity)getActivity()).dismissProgress();
                            if (errorMessage == null) {
                                // The token and key go into the same form the file is added to, so
                                // the upload host can authorise and name the object.
                                String token = (String) result.data.get("headimgurl_uptoken");
                                params.put("token", token);
                                Object key = result.data.get("headimgurl_key");
                                params.put("key", key);
                                UpdateToQiniu(croppedUri, params);
                            } else {
                                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;

                }
                default:
                    break;
            }
        }
        // Every result, handled or not, is also passed to the base Fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the cropped image with the token and key from the server, then shows the local file as
     * the new avatar on success.
     */
    private void UpdateToQiniu(Uri path, RequestParams params) {

        // The URI's encoded path is used as a file path, so croppedUri must be a file URI whose
        // path has no escaped characters, or exists() fails.
        final File file = new File(path.getEncodedPath());

        // When the file is missing, nothing is sent and no message is shown.
        if (file.exists() && file.isFile()) {
            try {
                // params.put throws FileNotFoundException only if the file cannot be opened, which
                // exists() has just ruled out in the common case; the post still runs after the
                // catch.
                params.put("file", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A new client is made per upload, and its callback runs on the thread that made the
            // call.
            AsyncHttpClient client = new AsyncHttpClient();

            // Multipart POST carrying token, key and file.
            client.post("https://upload.qiniu.com", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Toast.makeText(mContext, R.string.modify_sucess, Toast.LENGTH_SHORT).show();
                    // Session and the avatar view get the local cropped file's URI rather than a
                    // server URL, so the image shows without another download.
                    Session.getInstance(mContext).setAvatar(Uri.fromFile(file));
                    UriUtils.getImageAbsolutePath(getActivity(),Uri.fromFile(file));
                    binding.civMyAvatar.loadImagePath(mContext, Uri.fromFile(file));
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On failure the avatar is left as it was and the user may try the flow again.
                    Toast.makeText(mContext, "上传图片失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
