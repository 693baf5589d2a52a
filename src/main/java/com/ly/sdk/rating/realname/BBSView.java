/*
 * Hosts a WebView inside an activity-managed layout and tunes it by a numeric type. The
 * constructor applies settings, installs a URL filter and a chrome client, then loads the start
 * URL when a network is up. The attach and detach callbacks set and reset the host activity's
 * title bar, fullscreen flag, orientation and transparency per type, and detach tears the WebView
 * down. Page JavaScript reaches native code through the JsAndroid bridge, whose messages land on a
 * main-looper Handler. File uploads go out via startActivityForResult with FILECHOOSER_RESULTCODE,
 * and the host must forward the results to onActivityResult so the pending callback is answered.
 */
package com.ly.sdk.rating.realname;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏论坛 BBS View
 *
 */
@SuppressLint("ViewConstructor")
public class BBSView extends BaseView {

	/**
	 * Request code shared by all chooser launches; onActivityResult ignores any other code, so the
	 * host activity must pass this exact value back.
	 */
	public static final int FILECHOOSER_RESULTCODE = 298801;
	/**
	 * Single-URI callback stored by the openFileChooser overloads; it is cleared once answered, so
	 * at most one such request is pending at a time.
	 */
	private ValueCallback<Uri> mUploadMessage;

	public WebView webview;

	/**
	 * Start URL; its host also decides which later navigations stay inside this WebView.
	 */
	private String mUrl ;
	/**
	 * Replaced by the display's pixel height during construction.
	 */
	private int windowHeight = 1300;

	BaseActivity activityMgr;
	/**
	 * Defaults to the BBS value, but the constructor replaces it with the caller's type, which
	 * drives the branches below.
	 */
	private int type = WebTypeEnum.BBS_VIEW_ID.getValue();

	public int getType() {
		return type;
	}
	public ProgressBar progressBar;
	LayoutInflater inflater;
	private Dialog dialog;

	@SuppressWarnings("deprecation")
	public BBSView(BaseActivity context, String url, int type) {
		// The superclass inflates the layout into mainView, so the findViewById calls below can
		// run right after it.
		super(context, ResUtil.getLayoutId(context.getBaseContext(), "ly_bbs_view"));

		this.type = type;
		this.activityMgr = context;
		this.mUrl = url;

		inflater = LayoutInflater.from(getContext());

		Log.i("cmge", "RealNameActivity");
		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		windowHeight = outMetrics.heightPixels;

		webview = (WebView) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_webview"));
		webview.setBackgroundColor(Color.parseColor("#fff2ebdc"));

		if (WebTypeEnum.BBS_VIEW_ID.getValue() == type
				|| WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type) {
			progressBar = (ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar"));
		} else {
			progressBar = (ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar"));
		}

		webview.requestFocus();

		// User-centre pages get DOM storage, third-party cookies, no mixed content, no cache and
		// multiple windows, and three named JavaScript interfaces are removed; every other type
		// gets zoom, a wide viewport and content access instead.
		if (type == WebTypeEnum.USER_CENTRY_VIEW_ID.getValue()) {
			String cachePath = activityMgr.getFilesDir().getAbsolutePath() + "/TapTapForumWebCache";
			CookieSyncManager.createInstance(activityMgr);

			webview.getSettings().setDomStorageEnabled(true);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webview, true);
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

			webview.getSettings().setAppCacheEnabled(false);
			webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			webview.getSettings().setSupportMultipleWindows(true);
			webview.getSettings().setAppCachePath(cachePath);
			webview.isHardwareAccelerated();

			webview.removeJavascriptInterface("searchBoxJavaBridge_");
			webview.removeJavascriptInterface("accessibility");
			webview.removeJavascriptInterface("accessibilityTraversal");
		} else {
			webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webview.getSettings().setSupportZoom(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setUseWideViewPort(true);
			webview.getSettings().setAllowContentAccess(true);

		}

		// These settings apply to every type, after the type-specific branch.
		webview.getSettings().setAllowFileAccess(true); // 可允许js访问本地资源文件
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许
		// JS
		// 弹窗


		webview.addJavascriptInterface(new WebJsInterface(this.activityMgr, hander), "JsAndroid");

		// The JsAndroid bridge registered just before shares the hander field, so calls from the
		// page become messages handled on the main thread.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView v, String url) {

				// Every branch here is empty, so whatever the URL or type, the method only ends in
				// the superclass call.
				if (url.contains(".com/sdkv2") || url.contains("kf.s") || url.contains("kf2.s") || url.contains("e.com/sdkv2") || url.contains("kf.c") || url.contains("kf2.c")) {
				} else if (type == WebTypeEnum.BBS_VIEW_ID.getValue()
						|| type == WebTypeEnum.REALNAME_VIEW_ID.getValue()
				) {
				} else if (type == WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue()) {

				} else {

				}

				super.onPageFinished(v, url);
			}

			@Override
			public void onPageStarted(WebView v, String url, Bitmap b) {
				super.onPageStarted(v, url, b);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to an external handler via ACTION_VIEW; if starting it throws,
				// returning false lets the WebView try the URL itself.
				if (url.startsWith("tel:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						activityMgr.startActivity(intent);
						return true;
					} catch (Exception e) {
						return false;
					}
				}
				// The custom scheme on this line is swallowed. Hosts are compared with
				// TextUtils.equals: with mUrl at a.example.com, a link to b.example.com leaves the
				// view while a.example.com/x stays, and a missing external handler is ignored.
				if (url.startsWith("taptap:")) {
					return true;
				} else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
					// another site gets no JsAndroid bridge: it opens outside the view
					try {
						activityMgr.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
					return true;
				} else {
					// Same-host links are reloaded by hand so the current page can be sent as
					// Referer; returning true stops the WebView from loading the URL a second
					// time.
					Map<String, String> extraHeaders = new HashMap<String, String>();
					if (view.getUrl() != null) {
						extraHeaders.put("Referer", view.getUrl());
					}
					view.loadUrl(url, extraHeaders);
				}
				return true;
			}
		});

		webview.setWebChromeClient(new FileChooserWebChromeClient());
		// With no network, only a toast is shown and nothing is loaded; a null or empty mUrl also
		// loads nothing.
		if (!isNetworkConnected(getContext())) {
			activityMgr.showToastMsg(ResUtil.getStringFromRes(getContext(), ResUtil.getStringId(
					getContext(), "ly_no_netwrok_connected")));
		} else {
			// 加载需要显示的网页
			if (mUrl != null && !"".equals(mUrl)) {
				webview.loadUrl(mUrl);
			}
		}
	}

	/**
	 * True while the active network is connected or connecting; no active network at all gives
	 * false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		if (mNetworkInfo != null) {
			return mNetworkInfo.isConnectedOrConnecting();
		}
		return false;
	}

	private boolean isCancelDialog = false;

	@Override
	protected void onDetachedFromWindow() {
		Log.i("LYSDK","BBSView onDetachedFromWindow() called");

			// Detach puts the host activity back to fullscreen with the close button, title bar
			// and title text hidden, undoing what onAttachedToWindow turned on.
			activityMgr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activityMgr.showTitileCloseButton(false);
		activityMgr.showTitleBar(false);
		activityMgr.setTitleDesc(View.GONE,"");

		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		// The cache and two WebView database files are cleared before destroy; after destroy the
		// WebView must not be called again, so this view is single-use.
		webview.clearCache(true);
		getContext().deleteDatabase("webview.db");
		getContext().deleteDatabase("webviewCache.db");
		webview.destroy();

		super.onDetachedFromWindow();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onAttachedToWindow() {

		// The title bar is turned on first; branches below may hide it again, and the closing
		// setTitleDesc call shows whatever title the branch chose.
		activityMgr.showTitleBar(true);

		String title;

		if (WebTypeEnum.SERVICE_VIEW_ID.getValue() == type) {
			title = ResUtil.getStringFromRes(getContext(), ResUtil.getStringId(getContext(), "ly_dragon_cust"));
			// For the service type, any http or https start URL hides the title bar; a qrcode URL
			// returns early with the title shown and no orientation change, and otherwise the
			// activity is forced to portrait.
			if (mUrl.contains("http://")|| mUrl.contains("https://")){
				activityMgr.showTitleBar(false);
			}
			if (mUrl.contains("qrcode")) {
				activityMgr.setTitleDesc(View.VISIBLE, title);
				super.onAttachedToWindow();
				return;
			}
			else if (activityMgr.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activityMgr.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

		} else if (WebTypeEnum.USER_CENTRY_VIEW_ID.getValue() == type
				|| WebTypeEnum.GAME_ZONE_VIEW_ID.getValue() == type
				|| WebTypeEnum.MESSAGE_VIEW_ID.getValue() == type
				|| WebTypeEnum.NEW_VIEW_ID.getValue() == type
		) {
			activityMgr.showTitleBar(false);
			activityMgr.showBottomBar(false);

			setBackgroundColor(ResUtil.getColorFromRes(getContext(),
					android.R.color.transparent));

			// Overlay types become transparent: the dialog theme is set, the backgrounds of this
			// view, mainView and the WebView are cleared, and postInvalidate requests a redraw;
			// the title stays null.
			activityMgr.setTheme(ResUtil.getStyleId(activityMgr, "ly_DialogTheme"));
			mainView.setBackgroundColor(ResUtil.getColorFromRes(
					getContext(), android.R.color.transparent));
			webview.setBackgroundColor(ResUtil.getColorFromRes(
					getContext(), android.R.color.transparent));
			postInvalidate();
			title = null;

		} else if (WebTypeEnum.BBS_VIEW_ID.getValue() == type) {
			activityMgr.showTitleBar(false);
			activityMgr.showBottomBar(false);

			if (activityMgr.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activityMgr.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			title = 	ResUtil.getStringFromRes(getContext(), ResUtil.getStringId(getContext(), "ly_m_title_bbs"));
		} else if (WebTypeEnum.REALNAME_VIEW_ID.getValue() == type
				|| WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue() == type){
			// Real-name types show an empty title together with the close button.
			title = "";
			activityMgr.showTitileCloseButton(true);
		} else {
			activityMgr.showTitileCloseButton(true);
			title = 	ResUtil.getStringFromRes(getContext(), ResUtil.getStringId(getContext(), "ly_m_title_bbs"));
		}

		activityMgr.setTitleDesc(View.VISIBLE, title);

		super.onAttachedToWindow();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Reacts only when the changed view matches the ly_webview_content id and becomes visible,
		// re-applying transparency for overlay types and toggling the bottom bar; the superclass
		// is called in every case.
		if (visibility == View.VISIBLE
				&& changedView.getId() == ResUtil.getId(getContext(), "ly_webview_content")) {
			if (WebTypeEnum.USER_CENTRY_VIEW_ID.getValue() == type) {
				activityMgr.setTheme(ResUtil.getStyleId(activityMgr, "ly_DialogTheme"));
				mainView.setBackgroundColor(ResUtil.getColorFromRes(
						changedView.getContext(), android.R.color.transparent));
				webview.setBackgroundColor(ResUtil.getColorFromRes(
						changedView.getContext(), android.R.color.transparent));
				String url = webview.getUrl();
				if (url != null && (url.contains(".com/sdkv2") || url.contains("kf.s") || url.contains("kf2.s")
						|| url.contains("e.com/sdkv2") || url.contains("kf.c") || url.contains("kf2.c"))) {
				}
			} else if (WebTypeEnum.GAME_ZONE_VIEW_ID.getValue() == type
					|| WebTypeEnum.MESSAGE_VIEW_ID.getValue() == type) {
				activityMgr.setTheme(ResUtil.getStyleId(activityMgr, "ly_DialogTheme"));
				mainView.setBackgroundColor(ResUtil.getColorFromRes(
						changedView.getContext(), android.R.color.transparent));
				webview.setBackgroundColor(ResUtil.getColorFromRes(
						changedView.getContext(), android.R.color.transparent));
				activityMgr.showBottomBar(false);
			} else if (WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type) {
				activityMgr.showBottomBar(true);
			}
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	/**
	 * Tracks load progress on progressBar and opens a picker for both the single-URI and the
	 * URI-array callback styles.
	 */
	class FileChooserWebChromeClient extends WebChromeClient {

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);

			// At progress 1 the WebView is stretched to MATCH_PARENT height; at 100 the bar is
			// hidden, so a progress of 60 leaves it visible at 60.
			if (1 == progress) {
				ViewGroup.LayoutParams params = webview.getLayoutParams();
				params.height = LayoutParams.MATCH_PARENT;
				webview.setLayoutParams(params);
			}

			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			}

			super.onProgressChanged(view, progress);
		}

		@SuppressWarnings("unused")
		protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			activityMgr.startActivityForResult(Intent.createChooser(i,"File Browser"),FILECHOOSER_RESULTCODE);
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			activityMgr.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
			// A still-pending array request is answered with null before the new callback replaces
			// it. If no activity can handle the intent, the callback is dropped and false is
			// returned.
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			}
			uploadMessage = uploadMsg;
			Intent intent = fileChooserParams.createIntent();
			try {
				activityMgr.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
			} catch (ActivityNotFoundException e) {
				uploadMessage = null;
				Toast.makeText(activityMgr.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
				return false;
			}
			return true;
		}

		protected void openFileChooser(ValueCallback<Uri> valueCallback) {
			mUploadMessage = valueCallback;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activityMgr.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

	}

	/**
	 * Pending multi-URI callback from onShowFileChooser; it is checked before mUploadMessage when
	 * a result arrives.
	 */
	public ValueCallback<Uri[]> uploadMessage;

	/**
	 * The host activity must call this with its results. When both callbacks are null the result
	 * is dropped; otherwise the array callback takes priority, and the single-URI callback gets
	 * the data URI, or null when the pick was cancelled or no intent came back.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage && null == uploadMessage) return;
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			if (uploadMessage != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);

			} else if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
	}

	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILECHOOSER_RESULTCODE || uploadMessage == null)
			return;
		// Results stay null on cancel or a missing intent. ClipData items fill the array first,
		// but a non-null data string then replaces it with a one-element array; for example, three
		// clip items plus a data string yield just that one URI.
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		// Answering with null reports an empty pick; clearing the field marks that no request is
		// pending.
		uploadMessage.onReceiveValue(results);
		uploadMessage = null;
	}

    @Override
    public void onClick(View v) {

	}

	/**
	 * Runs on the main looper, so messages posted from the bridge can touch the WebView and the
	 * activity here; the code in msg.what selects the action.
	 */
	private Handler hander = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue()) {

				getRealNameEnvironment(activityMgr);

			}
			else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_RESULT.getValue()) {
				Log.i("LYSDK","js REALNAME_RESULT = " + msg.obj.toString());
				// Only the string "1" finishes the host activity; any other value is just logged.
				if("1".equals(msg.obj.toString())) {
					Log.i("LYSDK","js REALNAME_RESULT finish Activity");
					activityMgr.finish();
				}

			}
			else if (msg.what == WebJsInterface.MESSAGE_TYPE.OPENACCOUNTMANNAGEVIEW.getValue()) {
				activityMgr.runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}
			else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAMEAUTHENTICATION.getValue()) {
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					String realName = jsonObject.optString("a");
					String age = jsonObject.optString("b");
					String identify = jsonObject.optString("c");
					String signInIdentify = jsonObject.optString("d");
				} catch (Exception e) {

				}

			}
			else if (msg.what == WebJsInterface.MESSAGE_TYPE.VERKFICATIONCODE.getValue()) {

			}

		}
	};

	/**
	 * Builds a JSON object with user, device and channel ids and passes it to the page's setup
	 * function through evaluateJavascript; without a user token nothing is sent. A JSONException
	 * leaves only the fields added so far, and the JavaScript result is ignored.
	 */
	public void getRealNameEnvironment(Activity activity) {
		Log.i("LYSDK", "getRealNameEnvironment == ");
		JSONObject environment = new JSONObject();
		if (LYSDK.getInstance().getUToken() == null) return;
		try {
			environment.put("userId", LYSDK.getInstance().getUToken().getUserID());
			environment.put("deviceId", GUtils.getDeviceID(LYSDK.getInstance().getApplication()));
			environment.put("channelId", LYSDK.getInstance().getCurrChannel());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String environmentStr = environment.toString();
		Log.i("LYSDK", "environment  = " + environmentStr);

		// The JSON text is inlined as a literal argument, giving for example
		// javascript:setup({"userId":...,"deviceId":...,"channelId":...}).
		String content = "javascript:setup(" + environmentStr + ")";
		Log.i("LYSDK", "content  = " + content);
		webview.evaluateJavascript(content, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
			}
		});
	}
}
