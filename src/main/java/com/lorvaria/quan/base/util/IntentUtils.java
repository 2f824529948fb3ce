/*
 * Builds Android intents and launches them: another installed app, a store page, an APK, a URL or
 * a chat link. It also routes to in-app web pages for the agreement and privacy texts. Most
 * launchers go through startActivitySafely, which turns any launch exception into a false return,
 * so callers check the boolean instead of catching.
 */
package com.lorvaria.quan.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLEncoder;

public class IntentUtils {

	/**
	 * 启动其它app
	 * @param context context
	 * @param packageName 包名
	 * @return 返回：是否启动成功
	 */
	public static boolean launchApp(Context context,String packageName){
		try {
			// Failures while resolving the launch intent or starting it are caught and reported as
			// false.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 打开应用市场
	 * 
	 * @param context context
	 * @param pkg      pkg
	 * @return  返回：是否启动成功
	 */
	public static boolean openMarket(Context context, String pkg) {
		if (context == null || TextUtils.isEmpty(pkg)) {
			return false;
		}
		Uri uri = Uri.parse("market://details?id=" + pkg); 
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK lets a non-Activity context, such as the application context, start the
		// activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startActivitySafely(context, it);
	}

	/**
	 *  安装Apk
	 * @param path
	 * @param context
	 *
	 * @return 返回：是否启动成功
	 */
	public static  boolean installApk(String path,Context context){

		Intent intents = new Intent();
		intents.setAction(Intent.ACTION_VIEW);

		intents.setDataAndType( Uri.parse("file://" + path), "application/vnd.android.package-archive");

		intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return  IntentUtils.startActivitySafely(context, intents);
	}


	/**
	 * 启动一个Activity
	 * @param context
	 * @param uri 要启动的Uri
	 * @return 是否启动成功
	 */
	public static boolean openUrl(Context context ,String uri){
		if (context == null || TextUtils.isEmpty(uri)) {
			return false;
		}
		boolean flag = false ;
		Uri u = Uri.parse(uri);

		if (u!=null){
			Intent it = new Intent(Intent.ACTION_VIEW, u);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 flag = startActivitySafely(context, it);
		}
		return flag;
	}
	
	public static void openQqChat(Context context){
		// If nothing handles the chat link, the store page of the chat app's package is opened
		// instead.
		boolean ok = startActivitySafely(context,new  Intent(Intent.ACTION_VIEW,
		           Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
		if(!ok){
			openMarket(context, "com.tencent.mobileqq");
		}
	}

	public static boolean startActivitySafely(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			// Catches, for example, ActivityNotFoundException when no activity handles the intent.
			e.printStackTrace();
		}
		return false;

	}


	public static boolean startActivityForResultSafely(Activity context, Intent intent,int requestCode) {
		try {
			// The outcome arrives in this Activity's onActivityResult with the same requestCode.
			context.startActivityForResult(intent,requestCode);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}
	/**
	 * 打开用户协议
	 */
	public static void openUserAgreement() {
		try {
			String serverUrl = "http://service.example/main_service/pages/agreement-declaration/service.jsp";
			// The page URL is percent-encoded so its ':', '/' and query characters stay inside the
			// htmlUrl parameter of the route URI.
			String url = URLEncoder.encode(serverUrl, "UTF-8");
			String uri = "lorvaria://com.lorvaria.quan/web/CommonWebViewActivity?showTitle=true&title=用户协议&htmlUrl=" + url;
			// ARouter resolves the route URI to the web view activity; encoding errors are caught
			// and nothing opens.
			ARouter.getInstance().build(Uri.parse(uri)).navigation();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 打开隐私政策
	 */
	public static void openPrivacyPolicy() {
		try {
			String serverUrl = "http://service.example/main_service/pages/agreement-declaration/violate.jsp";
			String url = URLEncoder.encode(serverUrl, "UTF-8");
			// Same route as openUserAgreement, with a different page and title.
			String uri = "lorvaria://com.lorvaria.quan/web/CommonWebViewActivity?showTitle=true&title=隐私声明&htmlUrl=" + url;
			ARouter.getInstance().build(Uri.parse(uri)).navigation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
