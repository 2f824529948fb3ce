/*
 * Lays out the home screen header: a looping banner pager with its indicator, a paged icon grid,
 * and an HTML block in a web view. Child views are looked up by id in onFinishInflate, so this
 * view must be inflated from a layout that contains them. bindData then pushes each part of a
 * HomeDataBean into its section and hides sections that have no data. release tears down the
 * pager, the web view and the banner view pool.
 */
package com.lorvaria.quan.main.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.view.CommonIndicatorView;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.business.web.BaseWebInterface;
import com.lorvaria.quan.business.web.WebSettings;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.data.HomeBannerBean;
import com.lorvaria.quan.main.home.data.HomeDataBean;
import com.lorvaria.quan.main.home.data.HomeGridBean;

import java.util.ArrayList;

import wendu.dsbridge.DWebView;

public class HomeHeadView extends LinearLayout
{
	private static final int GRID_PAGE_SIZE = 10;
	private View bannerContainer;
	private AutoLoopViewPager bannerPager;
	CommonIndicatorView bannerIndicator;
	private DWebView webView;
	private BaseWebInterface webInterface;
	private String htmlContent;
	private BannerPagerAdapter bannerAdapter;
	private ViewPager gridPager;
	private GridPagerAdapter gridAdapter;
	private CommonIndicatorView gridIndicator;
	private View gridContainer;
	
	public HomeHeadView(Context context)
	{
		this(context, null);
	}
	
	public HomeHeadView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public HomeHeadView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The bind methods use the fields these three set, and each bind returns early while its
		// own field is still null.
		initBannerView();
		initGridView();
		initWebView();
	}
	
	private void initGridView()
	{
		gridContainer = findViewById(AppResource.Id.home_grid_container);
		gridPager = (ViewPager) findViewById(AppResource.Id.home_grid_pager);
		gridIndicator = (CommonIndicatorView) findViewById(AppResource.Id.home_grid_indicator);
		gridAdapter = new GridPagerAdapter(getContext().getApplicationContext(), GRID_PAGE_SIZE);
		gridPager.setAdapter(gridAdapter);
	}
	
	private void initBannerView()
	{
		bannerContainer = findViewById(AppResource.Id.home_banner_container);
		bannerPager = (AutoLoopViewPager) findViewById(AppResource.Id.home_banner_pager);
		bannerIndicator = (CommonIndicatorView) findViewById(AppResource.Id.home_banner_indicator);
		bannerAdapter = new BannerPagerAdapter(getContext().getApplicationContext());
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.addOnPageChangeListener(new BannerPageChangeListener(this));
	}
	
	private void initWebView()
	{
		webView = (DWebView) findViewById(AppResource.Id.home_web_view);
		webInterface = new BaseWebInterface(getContext(), webView, null);
		webView.setJavascriptInterface(webInterface);
		WebSettings.setupWebView(getContext(), webView, GlobalSwitch.isEnabled());
	}
	
	public void startBannerLoop()
	{
		if (bannerPager != null)
			bannerPager.startAutoLoop();
	}
	
	public void stopBannerLoop()
	{
		if (bannerPager != null)
			bannerPager.stopAutoLoop();
	}
	
	public void bindData(HomeDataBean data)
	{
		bindBanners(data.getTop_banner_list());
		bindGrid(data.getIcon_list());
		bindHtml(data.getHome_html());
	}
	
	private void bindBanners(ArrayList<HomeBannerBean> banners)
	{
		if (bannerAdapter == null || bannerIndicator == null || bannerPager == null)
			return;
		// Stopping first means the loop runs again below only when there are at least two banners.
		stopBannerLoop();
		int count = banners == null || banners.isEmpty() ? 0 : banners.size();
		if (count <= 0)
		{
			bannerAdapter.setBanners(null);
			ViewUtils.hide(bannerContainer);
		}
		else
		{
			bannerAdapter.setBanners(banners);
			bannerIndicator.setCount(count);
			// Keeps the indicator on the banner already showing: current item 7 with 3 banners
			// marks dot 1.
			bannerIndicator.setPosition(bannerPager.getCurrentItem() % count);
			ViewUtils.show(bannerContainer);
			//开始轮播
			if (count > 1)
				startBannerLoop();
		}
	}
	
	private void bindGrid(ArrayList<HomeGridBean> items)
	{
		if (gridAdapter == null || (gridPager == null && gridContainer != null))
			return;
		if (items == null || items.isEmpty())
		{
			ViewUtils.hide(gridContainer);
			return;
		}
		ViewUtils.show(gridContainer);
		gridAdapter.setItems(items);
		gridAdapter.notifyDataSetChanged();
		// The grid indicator appears only when there is more than one page; for example, 15 items
		// at 10 per page make two pages.
		if (items.size() > GRID_PAGE_SIZE)
			ViewUtils.show(gridIndicator);
		else
			ViewUtils.hide(gridIndicator);
		gridIndicator.setViewPager(gridPager);
	}
	
	private void bindHtml(String html)
	{
		if (webView == null)
			return;
		if (html == null || TextUtils.isEmpty(html))
		{
			ViewUtils.hide(webView);
			return;
		}
		// Reloading only when the HTML differs from the last loaded string keeps repeated binds of
		// the same data from reloading the page.
		if (!html.equals(htmlContent))
		{
			htmlContent = html;
			webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
		}
		ViewUtils.show(webView);
	}
	
	public void release()
	{
		// After destroy the pager's handler is null, so later startBannerLoop or stopBannerLoop
		// calls do nothing.
		if (bannerPager != null)
		{
			bannerPager.destroy();
		}
		if (webView != null)
		{
			WebSettings.destroyWebView(webView);
			webView = null;
		}
		if (bannerAdapter != null)
		{
			// Recycling drops the adapter's view pool before the reference is cleared, and
			// bindBanners then returns early because bannerAdapter is null.
			bannerAdapter.recycle();
			bannerAdapter = null;
		}
	}
}
