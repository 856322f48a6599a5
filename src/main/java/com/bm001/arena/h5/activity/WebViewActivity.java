/*
 * Hosts an H5 page in a TbsBridgeWebView built by WebViewHolder, passing along the routed fields
 * packed into a WebViewData. The title bar is set up once in onCreate and can be changed later by
 * bridge code through setNavigationBar, setTitle and configRightMenuBtn, which share the
 * relativeLayout, backButton and buttonExit views. The back key first honors a one-shot
 * interceptBack, then steps back through web history, then finishes. For local pages two broadcast
 * receivers are registered, and onDestroy unregisters them after tearing down the web view. Bridge
 * code passes callbacks in through setters for the map address result and the back intercept.
 */
package com.bm001.arena.h5.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.h5.R;
import com.bm001.arena.h5.bean.ClickType;
import com.bm001.arena.h5.bean.SetNavigationParam;
import com.bm001.arena.h5.bridge.items.ExtraBridge;
import com.bm001.arena.h5.util.NativeCallH5Util;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.map.MapSelectLocationActivity;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.ui.controller.callback.ChooseAddressCallback;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.pub.CallBackResponseGenerator;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.web.MenuBtnItem;
import com.bm001.arena.service.layer.web.WebService;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends ArenaBaseActivity {

	//是否远程路由
	public boolean isRemoteUrl = false;
	//是否整个都是webview布局
	public boolean isWholeWebView = false;
	//本地文件地址
	public String loadFileUrl = "https://www.sample-site.example";
	//路由参数
	public String intentName = "示例";
	//路由参数
	public String intentUri;
	//路由参数
	public Map<String, Object> param;
	//header参数
	public Map<String, String> headerParam;
	//标题右侧按钮
	public MenuBtnItem rightMenuBtn;
	//是否显示右侧关闭按钮
	public boolean mOpenExistBtn;


	/**
	 * Created and registered only for local pages (isRemoteUrl false); non-null here means
	 * onDestroy must unregister it.
	 */
	private NativeCallH5Receiver nativeCallH5Receiver;
	private WxResultReceiver wxResultReceiver;


	private RelativeLayout relativeLayout;
	TextView navigationTitleView;
	// activity_webview is shared with the old-era WebViewActivity, whose back button is a TextView
	View backButton;
	TextView buttonExit;
	private TbsBridgeWebView mWebView;

	/**
	 * 接收本地广播的名称
	 */
	public static final String BROADCAST_NATIVE_CALL_H5 = "com.bm001.arena.broadcast.NATIVE_CALL_H5";
	/**
	 * 传递广播中rn消息内容的key
	 */
	public static final String INTENT_MAPS = "intentMaps";
	/**
	 * 传递广播中远端名称的key
	 */
	public static final String REMOTE_NAME = "remoteName";

	//1.或保存webview的callback
	public CallBackFunction currentCallback;
	//2. 获取webview之前的传的data值
	public String currentData;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		navigationTitleView = (TextView) findViewById(R.id.text_title);
		backButton = findViewById(R.id.button_backward);
		buttonExit = findViewById(R.id.button_exit);
		// Only shows the exit button; when mOpenExistBtn is false the layout's own visibility for
		// button_exit is kept.
		if (mOpenExistBtn) {
			buttonExit.setVisibility(View.VISIBLE);
		}
		WebViewHolder webViewHolder = new WebViewHolder(this);
		WebViewData webViewData = new WebViewData();
		mWebView = webViewHolder.mWebView;
		webViewData.isRemoteUrl = isRemoteUrl;
		webViewData.intentUri = intentUri;
		webViewData.loadFileUrl = loadFileUrl;
		webViewData.intentName = intentName;
		webViewData.param = param;
		webViewData.headerParam = headerParam;
		webViewData.activity = this;
		webViewData.intent = getIntent();

		LinearLayout webParentView = findViewById(R.id.fl_web_container);
		webParentView.addView(webViewHolder.getRootView());
		webViewHolder.setData(webViewData);
		// Remote-routed pages get neither the refresh broadcast nor the pay-result receiver.
		if (!isRemoteUrl) {
			initBroadcastReceiver();
		}
		// Must run before any setNavigationBar call, because it assigns relativeLayout, which
		// setNavigationBar uses without a null check.
		initNavigationViewObject();
		//右侧按钮
		if (rightMenuBtn != null) {
			IconFontTextView iconFontTextView = findViewById(R.id.ift_right_btn_1);
			iconFontTextView.setVisibility(View.VISIBLE);
			iconFontTextView.setTextImg2(rightMenuBtn.iconCode);
			if (!TextUtils.isEmpty(rightMenuBtn.name)) {
				iconFontTextView.setText(rightMenuBtn.name);
			}
			iconFontTextView.setOnClickListener(v -> {
				//调用rightMenuBtn
				WebService service = (WebService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.WEB);
				if (service != null){
					service.pageAction(rightMenuBtn.actionType);
				}
			});
			// Applies the routed button to ift_right_btn_1 with no colors and a null callFn, so a
			// click whose pageAction is not handled has no H5 callback to fall back on.
			configRightMenuBtn(null, null, null, rightMenuBtn);
		}
	}

	/**
	 * 配置标题右侧的 btn 按钮
	 */
	public void configRightMenuBtn(final String bgColor, final String textColor, final CallBackFunction callFn,final MenuBtnItem... rightMenuBtnItems) {
		// Only the first two items have views (ift_right_btn_1 and ift_right_btn_2); with three
		// items the third finds no view and is skipped by the continue. Passing no items does
		// nothing.
		for (int i = 0; i < rightMenuBtnItems.length; i++) {
			MenuBtnItem menuBtnItem = rightMenuBtnItems[i];
			IconFontTextView iconFontTextView = null;
			if (i == 0) {
				iconFontTextView = findViewById(R.id.ift_right_btn_1);
			} else if (i == 1) {
				iconFontTextView = findViewById(R.id.ift_right_btn_2);
			}
			if (iconFontTextView == null) {
				continue;
			}
			iconFontTextView.setVisibility(View.VISIBLE);
			iconFontTextView.setTextImg2(menuBtnItem.iconCode);

			if (!TextUtils.isEmpty(menuBtnItem.name)) {
				iconFontTextView.setText(menuBtnItem.name);
			}
			if (!TextUtils.isEmpty(bgColor)) {
				// Color.parseColor throws on strings it cannot read, such as "blue-ish"; the
				// button then falls back to a white background (or black text below).
				try {
					iconFontTextView.setBackgroundColor(Color.parseColor(bgColor));
				}catch (Exception e) {
					iconFontTextView.setBackgroundColor(Color.WHITE);
				}
			}
			if (!TextUtils.isEmpty(textColor)) {
				try {
					iconFontTextView.setTextColor(Color.parseColor(textColor));
				}catch (Exception e) {
					iconFontTextView.setTextColor(Color.BLACK);
				}
			}

			iconFontTextView.setOnClickListener(v -> {
				//调用rightMenuBtn
				WebService service = (WebService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.WEB);
				// The H5 callback gets the item, wrapped as a success response, only when there is
				// no WEB service or pageAction returns false, meaning the native side did not
				// handle the action.
				if (service == null || !service.pageAction(menuBtnItem.actionType)) {
					if (callFn != null) {
						callFn.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(menuBtnItem));
					}
				}
			});
		}

	}

	/**
	 * The null checks keep each receiver from being registered twice, so calling this again does
	 * no harm.
	 */
	private void initBroadcastReceiver() {
		if (nativeCallH5Receiver == null) {
			nativeCallH5Receiver = new NativeCallH5Receiver();
			IntentFilter filter = new IntentFilter(BROADCAST_NATIVE_CALL_H5);
			registerReceiver(nativeCallH5Receiver, filter);
		}
		if (wxResultReceiver == null) {
			wxResultReceiver = new WxResultReceiver();
			registerReceiver(wxResultReceiver, new IntentFilter("com.bm001.arena.wxpayResult"));
		}
	}

	private ChooseAddressCallback chooseAddressCallback;

	/**
	 * For each matching broadcast, sends a fixed "refresh" event through "nativeCallH5" to the
	 * page and shows whatever the page answers as a toast.
	 */
	private class NativeCallH5Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String remoteName = intent.getStringExtra("name");

			if (!TextUtils.isEmpty(action) && action.equals(BROADCAST_NATIVE_CALL_H5)) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("eventName", "refresh");
				param.put("eventData", "data");

				NativeCallH5Util.nativeCallH5(mWebView, "nativeCallH5", param, new CallBackFunction() {
					@Override
					public void onCallBack(String data) {
                        //已经从H5响应过来了
						Toast.makeText(mWebView.getContext(), data, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 地图选址返回
		if (requestCode == MapSelectLocationActivity.MAPVIEW_FOR_RESULT && data != null){
			ResponseBeanGetLocation location = (ResponseBeanGetLocation) data.getSerializableExtra("mapViewSearchResult");
			if (location != null && chooseAddressCallback != null){
				chooseAddressCallback.choose(location);
			}
		}
	}

	private ExtraBridge.InterceptBack interceptBack;
	/**
	 * 返回键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键 按下
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// One-shot intercept: the H5 back function is told "ok" and the intercept is cleared
			// either way. If it consumes the event, the key stops here; otherwise handling falls
			// through to web history.
			if (interceptBack != null){
				if (interceptBack.getBackFunction() != null){
					interceptBack.getBackFunction().onCallBack(CallBackResponseGenerator.getInstance().getSuccess("ok"));
				}
				if (interceptBack.isConsumeNativeEvent()){
					interceptBack = null;
					return true;
				}
				interceptBack = null;
			}
			// If there is no history, finish() is called and the key event still goes on to
			// super.onKeyDown.
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				//结束该页面
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Unlike onKeyDown, this path does not check interceptBack.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops loading, blanks the page and detaches the view before destroy(); an exception from
		// destroy() is only logged.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			((ViewGroup)mWebView.getParent()).removeView(mWebView);
			try {
				mWebView.destroy();
			}catch (Exception e){
				Log.e("error",e.getMessage());
			}
			// Later back presses and title-bar clicks check mWebView for null, so clearing it
			// makes them finish instead of touching the destroyed view.
			mWebView =null;
		}
		super.onDestroy();
		if (nativeCallH5Receiver != null) {
			unregisterReceiver(nativeCallH5Receiver);
		}
		if (wxResultReceiver != null) {
			// The static pay callback is cleared before unregistering, so it no longer points into
			// this activity.
			WxResultReceiver.setWxResultCallback(null);
			unregisterReceiver(wxResultReceiver);
		}
	}

	public void setNavigationBar(SetNavigationParam fn,CallBackFunction currentCallback) {
		// Hiding the bar skips all other options and resets the status bar to white. Status bar
		// color errors are swallowed so the bar setup still completes.
		relativeLayout.setVisibility(fn.show ? View.VISIBLE : View.GONE);
		if (fn.show) {
			if (!TextUtils.isEmpty(fn.backgroundColor)) {
				try {
					// If the color is invalid, the bar turns white and the status bar is left
					// unchanged.
					int colors = Color.parseColor(fn.backgroundColor);
					relativeLayout.setBackgroundColor(colors);
					try {
						StatusBarCompat.setStatusBarColor(this, colors, true);
					} catch (Throwable e) {}
				} catch (Exception e) {
					relativeLayout.setBackgroundColor(Color.WHITE);
				}
			}
			backButton.setVisibility(fn.back ? View.VISIBLE : View.GONE);
			buttonExit.setVisibility(fn.close ? View.VISIBLE : View.GONE);
			// When back is false the button is hidden but keeps its previous listener.
			if (fn.back){
				backButton.setOnClickListener(v -> {
					// With callbackable set, a back tap does not navigate; it reports type "close"
					// to the H5 callback, with lastPage true when the web view has no history.
					if (fn.callbackable){
						ClickType clickType = new ClickType();
						clickType.setType("close");
						if (mWebView != null && mWebView.canGoBack()) {
							clickType.setLastPage(false);
						}else {
							clickType.setLastPage(true);
						}
						if (currentCallback != null){
							currentCallback.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(clickType));
						}
					}else {
						mBackClickListener.onClick(v);
					}
				});
			}
		}else {
			try {
				StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
			} catch (Throwable e) {}
		}
	}

	protected void initNavigationViewObject() {
		navigationTitleView.setText(intentName);


		backButton.setVisibility(View.VISIBLE);
		relativeLayout = findViewById(R.id.layout_titlebar);
		// Hides the bar for whole-page layouts; a later setNavigationBar with show true can bring
		// it back.
		if(isWholeWebView){
			relativeLayout.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(mBackClickListener);
		buttonExit.setOnClickListener(v->{
			//关闭当前页面
			finish();
		});
	}

	private View.OnClickListener mBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				//结束该页面
				finish();
			}
		}
	};

	public void setTitle(String title, String color) {
		if (TextUtils.isEmpty(title)) {
			return;
		}
		navigationTitleView.setText(title);
		// An empty title is ignored. A color containing "ffffff" in any case, such as "#FFFFFF",
		// keeps the current title color, while "#333333" is applied. A color that cannot be parsed
		// is silently ignored.
		if (!TextUtils.isEmpty(color) && !color.toLowerCase().contains("ffffff")) {
			try {
				navigationTitleView.setTextColor(Color.parseColor(color));
			}catch (Exception exception) {}
		}
	}

	public void setChooseAddressCallback(ChooseAddressCallback addressCallback) {
		chooseAddressCallback = addressCallback;
	}

	/**
	 * Consumed by the next back key press in onKeyDown, which clears it.
	 */
	public void setInterceptBack(ExtraBridge.InterceptBack interceptBack) {
		this.interceptBack = interceptBack;
	}
}
