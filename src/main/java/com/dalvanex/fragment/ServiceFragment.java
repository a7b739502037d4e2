/*
 * Hosts a WebView that shows the app's support page and passes calls from its JavaScript to native
 * code. onCreateView inflates the layout and creates a main-thread Handler. initData then retries
 * through that Handler every 50 ms until the fragment is resumed, configures the WebView, stores
 * the session cookie and loads the page. Links stay in the WebView only for the app's https host;
 * other links are sent to outside apps. Page script reaches HtmlToNative as "android" to dial a
 * number, copy a public account name, open a page in WebViewActivity or save an image. A saved
 * image's downloaded file comes back through the Handler and is written to the gallery.
 */
package com.dalvanex.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalvanex.R;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.WebViewActivity;
import com.dalvanex.databinding.LayoutWebviewBinding;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;

@SuppressLint("ValidFragment")
public class ServiceFragment extends Fragment implements Handler.Callback {

    /**
     * Created on the main thread in onCreateView, so handleMessage runs there for both the
     * initData retry and the downloaded-image result.
     */
    private Handler handler;
    private LayoutWebviewBinding binding;
    /**
     * Kept so onStop can cancel a vibration that is still running; it is set only after myVibrator
     * has run once.
     */
    private Vibrator vibrator;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_webview, container, false);
        // Must exist before initData runs, because initData may post a delayed retry through it.
        handler = new Handler(this);
        initData();
        return binding.getRoot();
    }

    /**
     * Runs on every initData that reaches the loading branch. The attached clients decide where
     * links go, and the bridge object becomes window.android in page script.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @JavascriptInterface
    private void webViewSetting() {
        final WebSettings mWebSettings = binding.webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);// 允许Js脚本
        mWebSettings.setDefaultTextEncodingName("utf-8");// 设置默认的文本编码名
        mWebSettings.setSupportZoom(true);// 支持缩放
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()
        binding.webView.requestFocus();// webview获取焦点
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.addJavascriptInterface(new HtmlToNative(), "android");
    }

    /**
     * Returns true in every case, so the WebView never loads a URL on its own. In-host pages are
     * loaded explicitly and all other URLs are handed to the system.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isAppHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // A tel: link or a link to another host goes to whichever app handles
                    // ACTION_VIEW; if no app does, the exception is only logged and the page stays
                    // where it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private static boolean isAppHost(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only pages over https stay in this WebView, which carries the native bridge.
        return "https".equalsIgnoreCase(scheme) && "api.example".equalsIgnoreCase(uri.getHost());
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    public class HtmlToNative {
        @JavascriptInterface
        public void callPhone(String phone) {
            Utils.callPhone(getActivity(), phone);
        }

        @JavascriptInterface
        public void addWXPublic(String wx) {
            // Without the package installed, only a prompt is shown. With it installed, the text
            // is copied only if openWXApp reports that the app was opened.
            if (Utils.isInstall(getActivity(), "com.tencent.mm")) {
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
                if (api.openWXApp()) {
                    ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData cData = ClipData.newPlainText("simple_text", wx);
                    clip.setPrimaryClip(cData);

                    Toast.makeText(getActivity(), "公众号已经复制，请黏贴并添加关注", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "请先安装微信", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void openUrl(String jumpUrl) {
            String url = jumpUrl;
            if (!url.startsWith("http")) {
                url = "https://api.example/app/" + jumpUrl;
            }
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void saveImgFromWebView(final String imgUrl) {
            ((MainActivity) getActivity()).showProgress(getString(R.string.loading));

            // downloadOnly(500, 500) fetches the image into a Glide cache file, and get() blocks
            // this bridge thread until the download finishes or fails.
            FutureTarget<File> futureTarget = Glide.with(getActivity())
                    .load(imgUrl)
                    .downloadOnly(500, 500);
            try {
                File file = futureTarget.get();
                // Passes the file to the Handler with what = 2, so decoding and saving to the
                // gallery run in handleMessage on the main thread.
                Message message = new Message();
                message.what = 2;
                message.obj = file.getAbsoluteFile();
                handler.sendMessage(message);
                ((MainActivity) getActivity()).dismissProgress();
            } catch (InterruptedException | ExecutionException e) {
                ((MainActivity) getActivity()).dismissProgress();
                Toast.makeText(getActivity(), "下载图片失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView normally sets handler already; this only covers the case where it is still
        // null.
        if (handler == null) {
            handler = new Handler(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 0 is the initData retry posted while the fragment is not yet resumed, and what 2
        // carries the downloaded image file.
        switch (msg.what) {
            case 0:
                initData();
                break;
            case 2:
                // String concatenation turns the File in obj into its path.
                String filePath = "" + msg.obj;
                File imgFile = new File(filePath);
                if (imgFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    // If the file cannot be decoded, the bitmap is null and compress throws inside
                    // saveImgToGallery, which returns false. Control then falls through to the
                    // failure toast below.
                    if (saveImgToGallery(bitmap)) {
                        myVibrator();
                        Toast.makeText(getActivity(), "保存到系统相册成功", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                Toast.makeText(getActivity(), "下载图片失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this one.
        return false;
    }


    /**
     * While the fragment is not resumed, this re-posts message 0 every 50 ms and handleMessage
     * calls back here. Once resumed, it sets up the WebView and stores the cookie before loading,
     * so the first request carries the cookie.
     */
    public synchronized void initData() {
        if (!isResumed()) {
            // 等待fragment可见后再加载
            handler.sendEmptyMessageDelayed(0, 50);
        } else {
            webViewSetting();
            String url = "https://api.example/app/support_page";
            setWebViewCookie(url);
            binding.webView.loadUrl(url);
        }
    }

    private void setWebViewCookie(String url) {
        // URLs ending in loginFTL get no cookie. Every other URL gets the session value stored as
        // cookie=<value> for the app host.
        if (!url.endsWith("loginFTL")) {
            //手动设置cookie
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("https://api.example", "cookie=" + Session.getInstance(getActivity()).getCookie());
            // Before Lollipop, cookies are persisted through CookieSyncManager.sync; from Lollipop
            // on, CookieManager.flush does it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to a file under the session's default path, named
     * after the current time in milliseconds, then asks the media scanner to index it. Any
     * exception, including one caused by a null bitmap, makes it return false.
     */
    private boolean saveImgToGallery(Bitmap bitmap) {
        BufferedOutputStream bos;
        boolean succeed = true;
        File qrImgFile;
        try {
            qrImgFile = new File(Session.getInstance(getActivity()).getDefaultPath(), System.currentTimeMillis() + ".jpg");

            if (!qrImgFile.exists()) {
                qrImgFile.createNewFile();
            }

            bos = new BufferedOutputStream(new FileOutputStream(qrImgFile));
            try {
                //对图片进行压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                bos.close();
            }

            //通知媒体库扫描新图片
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(qrImgFile)));
        } catch (Exception e) {
            succeed = false;
            e.printStackTrace();
        }
        return succeed;
    }
    private void myVibrator(){
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 50 ms, vibrates for 100 ms, then has zero-length steps; repeat index -1 plays the
        // pattern once.
        final long[] pattern = {50, 100, 0, 0};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public void onStop() {
        // Cancels any vibration and drops every pending message, so an initData retry queued
        // before the stop does not run afterwards.
        if(vibrator != null){
            vibrator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (binding.webView != null) {
            binding.webView.destroy();
        }
        super.onDestroy();
    }
}
