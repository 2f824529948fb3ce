/*
 * Drives the detail page's bottom bar, which holds a collect toggle, a like toggle with a count,
 * and an action button. `bindView` hides the bar, wires the click listeners and starts a
 * background like-state load. `bindData` later fills the count, the collect state and the button
 * config, then posts a task to show the bar. `performAction` uses the stored config either to copy
 * text and open a dialog or to navigate by URI. After `release` the view and activity are null, so
 * the view setters return early and the dialog branch of `performAction` is skipped.
 */
package com.lorvaria.quan.main.coupondetail.view;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.base.util.SizeUtils;
import com.lorvaria.quan.business.view.CleanCacheDialog;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupondetail.data.CouponDetailBottomBean;

/**
 * 详情页底部展示操作按钮的展示和逻辑绑定
 */
public class CouponDetailBottomPresenter
{
	CouponDetailBottomView bottomView;
	
	boolean liked;
	
	boolean collected;
	
	/**
	 * 操作类型
	 */
	int actionType = -1;
	
	private String actionUri;
	
	CleanCacheDialog shareDialog;
	
	private String copyText;
	
	private String windowText;
	
	private String buttonText;
	
	private String likeCount;
	
	int couponId;
	
	Activity activity;
	
	public CouponDetailBottomPresenter(Activity activity, int couponId)
	{
		this.activity = activity;
		this.couponId = couponId;
	}
	
	/**
	 * 绑定展示视图
	 */
	public void bindView(CouponDetailBottomView view)
	{
		bottomView = view;
		
		ViewUtils.hide(bottomView);
		
		bottomView.getCollectLayout().setOnClickListener(new CollectClickListener(this));
		bottomView.getLikeLayout().setOnClickListener(new LikeClickListener(this));
		bottomView.getActionButton().setOnClickListener(new ActionClickListener(this));
		
		loadLikeState();
	}
	
	void performAction()
	{
		// 1：路由跳转；2～4：复制口令并弹框跳转到对应应用
		switch (actionType) {
			case 2:
			case 3:
			case 4:
				if (activity != null) {
					// The text is copied before the dialog opens, whether or not the target app is
					// installed.
					NetworkUtils.copyToClipboard(activity.getApplicationContext(), copyText);
					
					if (shareDialog == null) {
						shareDialog = new CleanCacheDialog(activity);
					}
					
					boolean isAppInstalled = AppInfoUtils.isAppInstalled(activity, getSharePackage(actionType));
					
					shareDialog.setTitleText(activity.getString(AppResource.StringRes.share_dialog_title));
					// When the app is missing, the dialog shows a not-installed message, its
					// cancel button reads OK, and the confirm text is null.
					shareDialog.setMessageText(isAppInstalled ? windowText : activity.getString(AppResource.StringRes.app_not_installed));
					shareDialog.setCancelText(activity.getString(isAppInstalled ? AppResource.StringRes.dialog_cancel : AppResource.StringRes.dialog_ok));
					shareDialog.setConfirmText(isAppInstalled ? buttonText : null);
					
					// The dialog is reused across clicks but gets a fresh listener on each show.
					shareDialog.setDialogListener(new ShareDialogListener(this));
					shareDialog.show();
				}
				break;
			case 1:
				// Any exception from parsing or navigation is swallowed, including one caused by a
				// null `actionUri`.
				try {
					ARouter.getInstance().build(Uri.parse(actionUri)).navigation();
				} catch (Exception e) {
					// 跳转失败时忽略
				}
				break;
		}
	}
	
	private void loadLikeState()
	{
		TaskExecutor.runInBackground(new LikeStateLoader(this));
	}
	
	public void setCollected(boolean collected, boolean animate)
	{
		// If the view or its parts are gone, the `collected` field is left unchanged as well.
		if(bottomView == null || bottomView.getCollectIcon() == null || bottomView.getCollectText() == null) {
			return;
		}
		this.collected = collected;
		bottomView.getCollectIcon().setChecked(collected, animate);
		bottomView.getCollectText().setEnabled(collected);
		bottomView.getCollectText().setText(collected ? AppResource.StringRes.collected : AppResource.StringRes.collect);
	}
	
	public void toggleCollected(boolean animate)
	{
		setCollected(!collected, animate);
	}
	
	public void updateLikes(String likeCount, boolean liked, boolean animate)
	{
		if(bottomView == null || bottomView.getLikeIcon() == null) {
			return;
		}
		this.liked = liked;
		this.likeCount = likeCount;
		bottomView.getLikeIcon().setChecked(liked, animate);
		bottomView.getLikeCountText().setEnabled(liked);
		bottomView.setLikeCount(likeCount);
	}
	
	public void toggleLike(boolean animate)
	{
		// Only a numeric count is adjusted. For example, "5" not liked becomes "6", and "0" liked
		// stays "0" because of the clamp. Non-numeric text is kept as-is, while `liked` still
		// flips.
		if(SizeUtils.isNumber(likeCount)){
			int count = Integer.valueOf(likeCount);
			if(!liked){
				count++;
			}else{
				int tempCount = count - 1;
				if (tempCount < 0){
					tempCount = 0;
				}
				count = tempCount;
			}
			likeCount = String.valueOf(count);
		}
		updateLikes(likeCount, !liked, animate);
	}
	
	/**
	 * 服务器没有接受喜欢：喜欢、数量和本机记录回到点击之前
	 */
	public void undoLike()
	{
		// Reverts by toggling a second time. Because of the clamp, a liked "0" turns into an
		// unliked "0" and then into a liked "1".
		toggleLike(true);
		TaskExecutor.runInBackground(new LikeActionTask(new LikeClickListener(this)));
	}
	
	public void setButtonText(String text)
	{
		if(bottomView != null && bottomView.getActionButton() != null) {
			bottomView.getActionButton().setText(text);
		}
	}
	
	public void bindData(CouponDetailBottomBean bottomBean)
	{
		if(bottomBean == null){
			ViewUtils.hide(bottomView);
		}else{
			// `liked` is not read from the bean. `updateLikes` receives the current field, which
			// is false unless an earlier call set it.
			likeCount = bottomBean.getLiked_num();
			collected = bottomBean.getIs_collected() == 1;
			setCollected(collected, false);
			updateLikes(likeCount, liked, false);
			CouponDetailBottomBean.BottomConfigBean config = bottomBean.getButton_config();
			if(config != null){
				buttonText = config.getButton_str();
				setButtonText(buttonText);
				copyText = config.getStr_copy();
				actionType = config.getType();
				windowText = config.getWindow_str();
				actionUri = config.getAction();
			}
			if(bottomView != null){
				// Showing the bar is deferred by posting it to the view's message queue.
				bottomView.post(new ViewShowTask(this));
			}
		}
	}
	
	public void release()
	{
		if (bottomView != null) {
			if(bottomView.getCollectIcon() != null) {
				bottomView.getCollectIcon().cancelAnimation();
			}
			if(bottomView.getLikeIcon() != null) {
				bottomView.getLikeIcon().cancelAnimation();
			}
			// Clears the bar's child views before dropping the reference.
			bottomView.removeAllViews();
			bottomView = null;
		}
		
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		
		// The dialog reference is cleared even when the dialog was not showing.
		shareDialog = null;
		activity = null;
	}
	
	String getSharePackage(int actionType)
	{
		// Types 2, 3 and 4 map to fixed package names; any other type returns null.
		String packageName = null;
		switch (actionType) {
			case 2:
				packageName = "com.tencent.mm";
				break;
			case 4:
				packageName = "com.sina.weibo";
				break;
			case 3:
				packageName = "com.eg.android.AlipayGphone";
				break;
		}
		return packageName;
	}
}
