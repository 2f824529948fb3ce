/*
 * Hosts a DWebView page reached through an ARouter route. @Autowired route fields choose the url,
 * which bars show, GET or POST, extra request data, and which back and lifecycle events are
 * forwarded to page JavaScript. onCreate wires up the views, JS interface and web clients, then
 * loads the page with a timeout armed on a main-thread handler. The chrome client, web view
 * client, click listeners and runnables are separate classes built with this activity. For page
 * file inputs it keeps the page's callback, offers take-photo or pick-photo in a dialog, and
 * passes the result to ActivityResultRunnable.
 */
package com.lorvaria.quan.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.base.view.IconImageView;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.dialog.TwoInputDialog;
import com.lorvaria.quan.business.keyboard.SoftKeyboardResizer;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.view.CommonActionBar;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.CommonPullToRefreshWebView;
import com.lorvaria.quan.business.view.MenuPopupWindow;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.business.web.BaseWebInterface;
import com.lorvaria.quan.business.web.WebActivityCallback;
import com.lorvaria.quan.business.web.WebSettings;
import com.lorvaria.quan.business.web.plugin.share.ShareHelper;
import com.lorvaria.quan.business.web.chooser.FileChooserCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import com.lorvaria.quan.base.thread.TaskExecutor;

import wendu.dsbridge.DWebView;

@Route(path = "/web/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseLoadingActivity implements WebActivityCallback, FileChooserCallback {

	final boolean debugEnabled = GlobalSwitch.isEnabled();
	final String tag = getClass().getSimpleName();

	@Autowired
	protected boolean showToolbar;

	@Autowired
	protected String backLaunchParams;
	@Autowired
	protected boolean takeOverBackPressed;
	@Autowired
	protected boolean callbackWhenResumAndPause;
	@Autowired
	protected boolean showTitle;
	@Autowired
	protected boolean injectCss;
	@Autowired
	protected String postData;
	@Autowired
	protected boolean controlPageBack;
	private CommonActionBar actionBar;
	private View toolbarContainer;
	private ImageView backButton;
	private ImageView closeButton;
	private TextView titleTextView;
	private View.OnClickListener backClickListener;
	private View.OnClickListener closeClickListener;
	private CommonPullToRefreshWebView refreshLayout;
	DWebView webView;
	BaseWebInterface webInterface;
	@Autowired
	protected String title;
	@Autowired(name = "htmlUrl")
	protected String htmlUrl;
	private CommonErrorView errorView;
	private CommonPageLoading loadingView;
	Runnable timeoutRunnable;
	Handler uiHandler;
	/**
	 * Thirty seconds. loadPage removes any pending timeoutRunnable and posts it again with this
	 * delay, and onDestroy removes it.
	 */
	private final long timeoutMillis = 30000L;
	private ShareHelper shareHelper;

	MenuPopupWindow menuPopup;

	IconImageView menuButton;
	ProgressBar progressBar;
	private SoftKeyboardResizer keyboardResizer;
	private HashMap<String, String> extraHeaders = new HashMap<String, String>();
	@Autowired
	protected boolean withHead;
	@Autowired
	protected boolean usePost;
	private Runnable hideProgressRunnable;
	/**
	 * loadPage resets loadFailed and pageLoaded together. loadFailed turns refreshPage into a full
	 * reload, and both flags decide whether onBackPressed hands the key to page JavaScript.
	 */
	boolean loadFailed = false;
	boolean pageLoaded = false;
	boolean legacyFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(WebResources.WebLayouts.activity_common_web_view);
		keyboardResizer = new SoftKeyboardResizer(this);
		// The handler and both runnables must exist before loadPage, which arms the timeout on
		// them. initViews must also come first, since loadPage does nothing without webView and
		// webInterface.
		uiHandler = new Handler(Looper.getMainLooper());
		initTimeoutRunnable();
		initHideProgressRunnable();
		initViews();
		loadPage();
	}

	private void initViews() {
		adjustStatusBarPadding();
		actionBar = (CommonActionBar) findViewById(WebResources.WebIds.action_bar);
		initMenu();
		actionBar.setTitle(title);
		actionBar.setIconClickListener(new WebViewFinishClickListener(CommonWebViewActivity.this));
		initClickListeners();
		toolbarContainer = findViewById(WebResources.WebIds.toolbar);
		titleTextView = (TextView) findViewById(WebResources.WebIds.toolbar_title);
		titleTextView.setText(title);
		backButton = (ImageView) findViewById(WebResources.WebIds.toolbar_back);
		backButton.setOnClickListener(backClickListener);
		closeButton = (ImageView) findViewById(WebResources.WebIds.toolbar_close);
		closeButton.setOnClickListener(closeClickListener);

		menuButton = (IconImageView) findViewById(WebResources.WebIds.menu_button);
		menuButton.setOnClickListener(new MenuClickListener(this));

		// Here the action bar shows only with showTitle and no toolbar, and the toolbar follows
		// showToolbar alone. loadPage later shows the action bar regardless.
		if (showTitle && !showToolbar) {
			showActionBar();
		} else {
			hideActionBar();
		}


		if (showToolbar) {
			showToolbar();
		} else {
			hideToolbar();
		}

		errorView = (CommonErrorView) findViewById(WebResources.WebIds.error_view);
		errorView.setActionClickListener(new ErrorRetryClickListener(this));
		loadingView = (CommonPageLoading) findViewById(WebResources.WebIds.page_loading);
		refreshLayout = (CommonPullToRefreshWebView) findViewById(WebResources.WebIds.refresh_web_view);
		onLoadingChanged(false);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		webView = (DWebView) refreshLayout.getWebView();
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Sets webInterface, which loadPage needs to be non-null before it loads anything.
		initJsInterface();
		WebSettings.setupWebView(getApplicationContext(), webView, debugEnabled);
		CommonChromeClient chromeClient = new CommonChromeClient(CommonWebViewActivity.this, this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new CommonWebViewClient(CommonWebViewActivity.this));
		webView.setDownloadListener(new DownloadClickListener(CommonWebViewActivity.this));
		progressBar = (ProgressBar) findViewById(WebResources.WebIds.progress_bar);
	}

	/**
	 * Progress at or above 100 schedules the bar to hide in 300 ms. Anything lower cancels a
	 * pending hide and shows the bar, so a new load starting within that window keeps it visible.
	 */
	void updateProgress(int newProgress) {
		progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			// hide the bar shortly after the page has finished
			if (uiHandler != null && hideProgressRunnable != null) {
				uiHandler.postDelayed(hideProgressRunnable, 300);
			}
		} else {
			if (uiHandler != null && timeoutRunnable != null) {
				uiHandler.removeCallbacks(hideProgressRunnable);
			}
			ViewUtils.show(progressBar);
		}
	}

	private void adjustStatusBarPadding() {
		View statusBarPlaceholder = findViewById(WebResources.WebIds.status_bar_placeholder);
		NetworkUtils.applyStatusBarPadding(getApplicationContext(), statusBarPlaceholder);
	}

	/**
	 * After a failed load the whole page is loaded again. Otherwise only the page's global
	 * refresh() function is called.
	 */
	final void refreshPage() {
		if (webView != null) {
			if (loadFailed) {
				loadPage();
			} else {
				WebSettings.loadJavascript(webView, "javascript:refresh()");
			}
		}
	}

	private void initMenu() {
		menuPopup = new MenuPopupWindow(getApplicationContext());
		menuPopup.setOnItemClickListener(new MenuItemClickListener(CommonWebViewActivity.this));
	}

	/**
	 * Joins htmlUrl, "&data=" with a JSON object of phead plus every top-level postData key (a
	 * postData key named phead replaces it), and "&isOutSide=1", then URL-encodes the whole
	 * string, separators included. For example, "p?a=1" becomes "p%3Fa%3D1%26data%3D...". Returns
	 * null if anything throws, such as postData that is not a JSON object or a null htmlUrl.
	 */
	String buildEncodedUrl() {
		String result = null;
		try {
			JSONObject phead = new JSONObject();
			phead.put("phead", NetUtils.buildCommonParams(getApplicationContext()));
			if (postData != null && !TextUtils.isEmpty(postData)) {
				JSONObject data = new JSONObject(postData);
				Iterator<String> keys = data.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = data.get(key);
					phead.put(key, value);
				}
			}
			result = URLEncoder.encode(new StringBuilder(htmlUrl).append("&data=").append(phead.toString()).append("&isOutSide=1").toString(), "UTF-8");
		} catch (Exception e) {
		}
		return result;
	}

	private void initJsInterface() {
		if (webView != null) {
			webInterface = new BaseWebInterface(getApplicationContext(), webView, this);
			webView.setJavascriptInterface(webInterface);
		}
	}



	private void initTimeoutRunnable() {
		timeoutRunnable = new TimeoutRunnable(CommonWebViewActivity.this);
	}

	private void initHideProgressRunnable() {
		hideProgressRunnable = new HideProgressRunnable(this);
	}

	/**
	 * The close button shows only while the web view has history to go back to.
	 */
	final void updateCloseButtonVisibility() {
		if (webView != null) {
			if (webView.canGoBack()) {
				closeButton.setVisibility(View.VISIBLE);
			} else {
				closeButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing once webView or webInterface is null. Otherwise it resets both load flags,
	 * shows the loading view and action bar, hides the error and web views, and re-arms the
	 * timeout. The data holds phead when withHead is set, then every top-level postData key, which
	 * overwrites a same-named phead. With usePost it is sent as a POST body; otherwise it goes
	 * URL-encoded after "&data=" on htmlUrl.
	 */
	final void loadPage() {
		if (webView != null && webInterface != null) {
			loadFailed = false;
			pageLoaded = false;
			onPageStart();
			stopRefresh();
			hideErrorView();
			showActionBar();
			hideWebView();
			if (uiHandler != null && timeoutRunnable != null) {
				uiHandler.removeCallbacks(timeoutRunnable);
				uiHandler.postDelayed(timeoutRunnable, timeoutMillis);
			}
			try {
				JSONObject data = new JSONObject();
				if (withHead) {
					data.put("phead", NetUtils.buildCommonParams(getApplicationContext()));
				}
				if (postData != null && !TextUtils.isEmpty(postData)) {
					JSONObject extraData = new JSONObject(postData);
					Iterator<String> keys = extraData.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						Object value = extraData.get(key);
						data.put(key, value);
					}
				}
				if (usePost) {
					WebSettings.postUrl(webView, htmlUrl, data);
				} else {
					String dataString = data.toString();
					// An object with no keys serialises as "{}". Then htmlUrl loads as is, for
					// example with withHead false and no postData.
					if (!TextUtils.isEmpty(dataString) && !dataString.equals("{}")) {
						StringBuilder urlBuilder = new StringBuilder(htmlUrl).append("&data=");
						urlBuilder.append(URLEncoder.encode(dataString, "UTF-8"));
						webView.loadUrl(urlBuilder.toString());
					} else {
						webView.loadUrl(htmlUrl);
					}
				}
			} catch (Exception e) {
				// the page cannot load: time out now rather than after timeoutMillis
				if (uiHandler != null && timeoutRunnable != null) {
					uiHandler.removeCallbacks(timeoutRunnable);
					timeoutRunnable.run();
				}
			}
		}
	}

	private void initClickListeners() {
		backClickListener = new WebViewBackClickListener(CommonWebViewActivity.this);
		closeClickListener = new WebViewCloseClickListener(CommonWebViewActivity.this);
	}

	private void handleBackLaunchParams() {
		if (backLaunchParams != null && !TextUtils.isEmpty(backLaunchParams.trim())) {
		}
	}

	/**
	 * Appends a stylesheet link element to the first head element of the current document; any
	 * failure is ignored.
	 */
	final void injectStylesheet() {
		if (webView != null) {
			try {
				webView.loadUrl("javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://cdn.example/js_css/page_inject.css');   head[0].appendChild(link); }");
			} catch (Exception e) {
			}
		}
	}

	final void showWebView() {
		ViewUtils.show(webView);
	}

	final void hideWebView() {
		ViewUtils.hide(webView);
	}

	@Override
	public void onPageStart() {
		ViewUtils.show(loadingView);
	}

	@Override
	public void onPageFinish() {
		ViewUtils.hide(loadingView);
	}

	final void showErrorView() {
		ViewUtils.show(errorView);
	}

	final void hideErrorView() {
		ViewUtils.hide(errorView);
	}

	final void showActionBar() {
		ViewUtils.show(actionBar);
	}

	final void hideActionBar() {
		ViewUtils.hide(actionBar);
	}

	final void showToolbar() {
		ViewUtils.show(toolbarContainer);
	}

	public void hideToolbar() {
		ViewUtils.hide(toolbarContainer);
	}

	@Override
	public Activity getActivity() {
		return CommonWebViewActivity.this;
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(isLoading);
		}
	}

	@Override
	public void startRefresh() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
	}

	@Override
	public void stopRefresh() {
		if (refreshLayout != null) {
			refreshLayout.stopRefreshing();
		}
	}

	@Override
	public void close() {
		finish();
	}

	/**
	 * Shows the share helper, anchored on the action bar's container, with the received title and
	 * htmlUrl. The helper is built on first use and reused.
	 */
	@Override
	public void onTitleReceived(String title) {
		if (shareHelper == null) {
			shareHelper = new ShareHelper(getApplicationContext());
		}
		shareHelper.show(actionBar.getContainer(), title, htmlUrl);
	}

	@Override
	public void reload() {
		loadPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page's global onResume() and onPause() functions are called only when
		// callbackWhenResumAndPause is set.
		if (callbackWhenResumAndPause) {
			WebSettings.loadJavascript(webView, "javascript:onResume()");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (callbackWhenResumAndPause) {
			WebSettings.loadJavascript(webView, "javascript:onPause()");
		}
	}

	/**
	 * Three tiers. With takeOverBackPressed and a page that loaded without failure, the page's
	 * global onBackPressed() gets the key and the activity stays open. Otherwise, with
	 * controlPageBack and web history, the web view goes back a page and the close button is
	 * refreshed. Otherwise the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (takeOverBackPressed && webView != null && pageLoaded && !loadFailed) {
			WebSettings.loadJavascript(webView, "javascript:onBackPressed()");
		} else if (controlPageBack && webView.canGoBack()) {
			webView.goBack();
			updateCloseButtonVisibility();
		} else {
			handleBackLaunchParams();
			super.onBackPressed();
		}
	}

	/**
	 * The web view is destroyed and nulled as soon as the window detaches, so onDestroy skips it
	 * and later loadPage or refreshPage calls do nothing.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (webView != null) {
			WebSettings.destroyWebView(webView);
			this.webView = null;
		}
	}

	/**
	 * Request codes for the gallery and the camera. ActivityResultRunnable treats every code other
	 * than PICK_IMAGE_REQUEST as a camera result.
	 */
	public static final int PICK_IMAGE_REQUEST = 0x2710;
	public static final int CAPTURE_IMAGE_REQUEST = 0x2711;

	/**
	 * Set by openCamera to "/" plus the current milliseconds and ".jpg", relative to the external
	 * storage root. The camera is asked to write there, and ActivityResultRunnable later looks
	 * there.
	 */
	String imagePath;

	/**
	 * Each showFileChooser overload stores its own callback: the single-uri form here, the
	 * uri-array form below. A successful pick answers one of them and clears it; a cancel or
	 * failure answers both with null.
	 */
	ValueCallback<Uri> filePathCallback;
	ValueCallback<Uri[]> filePathCallbacks;
	TwoInputDialog chooserDialog;
	boolean chooserPending;

	/**
	 * Built once with the take-photo and pick-photo texts and its listeners, then shown again for
	 * each later chooser request.
	 */
	private void showChooserDialog() {
		if (chooserDialog == null) {
			chooserDialog = new TwoInputDialog(getActivity());
			chooserDialog.setCancelable(true);
			chooserDialog.setTexts(getString(WebResources.WebStrings.take_photo), getString(WebResources.WebStrings.pick_photo));
			chooserDialog.setListener(new ChooserCallback(this));
			chooserDialog.setOnShowListener(new ChooserShowListener(this));
			chooserDialog.setOnDismissListener(new ChooserDismissListener(this));
		}
		chooserDialog.show();
	}

	protected void openImagePicker() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PICK_IMAGE_REQUEST);
	}

	protected void openCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			imagePath = "/" + System.currentTimeMillis() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full image to this file, so the result intent is not needed
			// for captures.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imagePath)));
			startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
		} else {
			// no camera without storage: the dialog's dismiss answers the page
			chooserPending = false;
		}
	}

	/**
	 * Successful gallery or camera results go to ActivityResultRunnable on TaskExecutor, which
	 * decodes, stores and delivers the image. A cancel from any request answers both page
	 * callbacks with null so the page is not left waiting. Other result codes answer nothing here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		if ((requestCode == PICK_IMAGE_REQUEST || requestCode == CAPTURE_IMAGE_REQUEST) && resultCode == RESULT_OK) {
			TaskExecutor.execute(new ActivityResultRunnable(this, requestCode, data));
		} else if (resultCode == RESULT_CANCELED) {

			try {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				if (filePathCallbacks != null) {
					filePathCallbacks.onReceiveValue(null);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Each resource is released and nulled. Pending timeout and hide-progress posts are removed
	 * before the handler is dropped, so neither runs after destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			WebSettings.destroyWebView(webView);
			webView = null;
		}
		if (webInterface != null) {
			webInterface.destory();
			webInterface = null;
		}
		if (loadingView != null) {
			loadingView.clearAnimation();
			loadingView = null;
		}
		if (errorView != null) {
			errorView.setActionClickListener(null);
			errorView = null;
		}
		if (uiHandler != null) {
			uiHandler.removeCallbacks(timeoutRunnable);
			uiHandler.removeCallbacks(hideProgressRunnable);
			uiHandler = null;
		}
		timeoutRunnable = null;
		if (keyboardResizer != null) {
			keyboardResizer.release();
			keyboardResizer = null;
		}
	}

	/**
	 * Both overloads store the page's callback and show the same take-or-pick dialog.
	 */
	@Override
	public void showFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType) {
		filePathCallback = uriValueCallback;
		showChooserDialog();
	}

	@Override
	public void showFileChooser(ValueCallback<Uri[]> valueCallback ) {
		filePathCallbacks = valueCallback;
		showChooserDialog();
	}

}
