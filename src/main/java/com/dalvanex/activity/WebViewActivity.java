/*
 * Hosts a web page full screen. It loads the "url" extra with JavaScript enabled, keeps the top
 * bar title in step with the page, and draws load progress by resizing a bar view. Web callbacks
 * and the JavaScript bridge do not touch views; they send Messages to MyHandler, which calls back
 * handlerListener. In those messages, what 0 carries progress in arg1, 1 hides the bar and 2
 * carries the bridge's JDPayResult value. The activity is registered as an Observer of Session
 * from onCreate until onDestroy.
 */
package com.dalvanex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.utils.MyAnimation;
import com.dalvanex.utils.MyHandler;
import com.dalvanex.utils.Session;
import com.dalvanex.view.ObservableWebView;

import java.util.Observable;
import java.util.Observer;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class WebViewActivity extends Activity implements View.OnClickListener,MyHandler.HandlerListener,Observer {
	
	private ObservableWebView webview;
	private View progressView;
	private Session mSession;
	// MyHandler is given this activity as both context and listener, so its messages come back
	// through handlerListener.
	private MyHandler handler = new MyHandler(this, this);
	private TextView topBarName;
	private Intent mIntent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, or the platform throws, which is
		// why the full-screen setup runs first.
		setFullScreen();
		setContentView(R.layout.activity_webview);
		mSession = Session.getInstance(this);
		mSession.addObserver(this);
		mIntent = getIntent();
		
		initTopBar();
		
		progressView = findViewById(R.id.webview_progress);
		webview = (ObservableWebView) findViewById(R.id.webview);
		// Without a url extra the web view gets no settings or clients and loads nothing, though
		// the bridge is still added.
		if (mIntent.hasExtra("url")) {
			
			WebSettings ws = webview.getSettings();
			ws.setJavaScriptEnabled(true);// 是否可用Javascrip脚本，默认禁用
			ws.setSupportZoom(true);// 是否可以缩放，默认true
			
			webview.setWebViewClient(webViewClient);
			webview.setWebChromeClient(webChromeClient);
			webview.loadUrl(mIntent.getStringExtra("url"));
		}
		// Page scripts reach HtmlToNative as window.android, and only methods marked
		// @JavascriptInterface are callable.
		webview.addJavascriptInterface(new HtmlToNative(), "android");
		
		// Fallback that hides the progress bar after 5 s even if progress never reaches 100.
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	/**
	 * 设置全屏显示窗体
	 */
	private void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉系统标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏幕显示
	}

	private void initTopBar() {
		topBarName = (TextView) findViewById(R.id.topbar_name);
		if (mIntent.hasExtra("title")) {
			topBarName.setText(mIntent.getStringExtra("title"));
		}
		findViewById(R.id.topbar_back).setOnClickListener(this);
		((ViewStub)findViewById(R.id.topbar_viewstub_menuimg)).inflate();
		ImageView imageView=((ImageView)findViewById(R.id.pop_view));
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageResource(R.mipmap.close_icon);
		imageView.setOnClickListener(this);
	}

	WebViewClient webViewClient = new WebViewClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in this same view, and returning true, keeps navigation inside the
			// activity instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			topBarName.setText(view.getTitle());
		}
	};

	public class HtmlToNative {
		@JavascriptInterface
		public void JDPayResult(int e) {
			Message message = new Message();
			message.what = 2;
			message.arg1 = e;
			handler.sendMessage(message);
		}
	}
	
	WebChromeClient webChromeClient = new WebChromeClient() {
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			topBarName.setText(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			
			// Progress is forwarded as a message so the bar is resized on the handler's thread.
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = newProgress;
			handler.sendMessage(msg);
			
			super.onProgressChanged(view, newProgress);
		}
	};

	@Override
	public void handlerListener(Message msg) {
		switch (msg.what) {
		case 0:
			// 改变progress的宽度
			RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressView
					.getLayoutParams();
			// At 100 the bar is stretched to full screen width and hidden 100 ms later by message
			// 1.
			if (msg.arg1 == 100) {
				progressParams.width = mSession.getScreenWidth();
				progressView.setLayoutParams(progressParams);
				handler.sendEmptyMessageDelayed(1, 100);
			} else {
				if (progressView.getVisibility() != View.VISIBLE)
					progressView.setVisibility(View.VISIBLE);
				// Multiplying before dividing keeps integer precision; for example, a screen width
				// of 1080 at 37 % gives 39960 / 100 = 399 px.
				progressParams.width = mSession.getScreenWidth() * msg.arg1
						/ 100;
				progressView.setLayoutParams(progressParams);
			}
			break;

		case 1:
			progressView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		if (webview != null)
			webview.destroy();
		mSession.deleteObserver(this);
		
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			// Back waits for the click animation, then steps back in the page history or finishes
			// when there is none.
			MyAnimation.clickAnim(v, new MyAnimation.MyAnimListner() {
				@Override
				public void animEnd(View v) {
					if (webview.canGoBack()) {
						webview.goBack();
					}else{
						finish();
					}
				}
			});
			break;
		case R.id.pop_view:
			// Close finishes the activity whatever the page history holds.
			MyAnimation.clickRotateAnim(v,new MyAnimation.MyAnimListner() {
				@Override
				public void animEnd(View v) {
					finish();
				}
			});
			break;

		default:
			break;
		}
	}
	public void topBarBack(View v) {
		// Taps that arrive within 500 ms of the previous one are ignored.
		if (!clickByMistake())
			MyAnimation.clickAnim(v, new MyAnimation.MyAnimListner() {
				@Override
				public void animEnd(View v) {
					finish();
				}
			});
	}
//防止重复快点
	private static long lastClickTime = 0l;
	public static boolean clickByMistake() {
		boolean clickByMistake = true;
		// Elapsed time since the previous call; the first call compares against 0, so it is large
		// and counts as a real click. Calls at 1000 and 1300 ms give 300 < 500, so the second one
		// is treated as a mistake.
		long currTime = System.currentTimeMillis() - lastClickTime;
		lastClickTime = System.currentTimeMillis();
		// abs also catches a clock that moved backwards, which gives a negative difference.
		clickByMistake = (Math.abs(currTime) < 500);
		return clickByMistake;
	}

	@Override
	public void update(Observable observable, Object data) {}
}
