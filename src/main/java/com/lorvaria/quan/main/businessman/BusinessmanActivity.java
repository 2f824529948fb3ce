/*
 * Lists merchants in a three-column staggered grid with a hot list, a letter index bar and
 * pull-to-refresh. onCreate builds the views, registers with EventBus and asks the shared
 * BusinessmanModel to fetch. Results arrive as BusinessmanEvent posts that handleNetDataEvent
 * turns into loading, error or content states on the main thread. Picking a letter on the index
 * bar scrolls the grid through adapter.positionOf, while IndexScrollListener reads the same
 * layoutManager, adapter and lastPositions to highlight the letter of the top visible item.
 */
package com.lorvaria.quan.main.businessman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.base.util.SizeUtils;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.businessman.adapter.BusinessmanAdapter;
import com.lorvaria.quan.main.businessman.data.BusinessmanData;
import com.lorvaria.quan.main.businessman.event.BusinessmanEvent;
import com.lorvaria.quan.main.businessman.model.BusinessmanModel;
import com.lorvaria.quan.main.businessman.view.QuickIndexBar;
import com.lorvaria.quan.main.businessman.view.SectionDecoration;
import com.lorvaria.quan.main.view.MainActionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家列表
 *
 */
@Route(path = "/main/businessman/BusinessmanActivity")
public class BusinessmanActivity extends BaseLoadingActivity implements
		OnRefreshListener, QuickIndexBar.OnIndexChangeListener {

	/**
	 * Column count shared by the layout manager, the SectionDecoration and the size of
	 * lastPositions.
	 */
	private static final int SPAN_COUNT = 3;
	private SwipeToLoadLayout refreshLayout;
	private CommonErrorView errorView;
	BusinessmanModel presenter;
	QuickIndexBar indexBar;
	RecyclerView recyclerView;
	BusinessmanAdapter adapter;
	private TextView titleView;
	StaggeredGridLayoutManager layoutManager;
	private View loadingView;
	/**
	 * Set true after a successful load and false after an error; while true, later loading events
	 * leave the list on screen instead of showing the loading view.
	 */
	private boolean emptyShown;

	/**
	 * Scratch buffer that StaggeredGridLayoutManager fills with one position per span, reused here
	 * and by IndexScrollListener.
	 */
	int[] lastPositions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResource.Layout.activity_businessman);
		initViews();
		// Registration comes before fetchData so events posted while the fetch starts find this
		// subscriber.
		EventBus.getDefault().register(this);
		presenter = BusinessmanModel.getInstance(this.getApplicationContext());
		presenter.fetchData();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {

		errorView = (CommonErrorView) findViewById(AppResource.Id.businessman_error_view);
		errorView.setActionClickListener(new RetryClickListener(this));
		loadingView = findViewById(AppResource.Id.businessman_loading_view);
		refreshLayout = (SwipeToLoadLayout) findViewById(AppResource.Id.businessman_refresh_layout);
		refreshLayout.setOnRefreshListener(this);

		recyclerView = (RecyclerView) findViewById(AppResource.Id.businessman_recycler_view);
		
		// StaggeredGridLayoutManager rejects a positions array smaller than its span count, so the
		// size must track SPAN_COUNT.
		lastPositions = new int[SPAN_COUNT];
		
		layoutManager = new StaggeredGridLayoutManager(
				SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new BusinessmanAdapter(getApplicationContext());
		recyclerView.setAdapter(adapter);
		SectionDecoration decoration = new SectionDecoration(SPAN_COUNT);
		recyclerView.addItemDecoration(decoration);
		recyclerView.addOnScrollListener(new IndexScrollListener(this));
		titleView = (TextView) findViewById(AppResource.Id.businessman_index_title);
		indexBar = (QuickIndexBar) findViewById(AppResource.Id.businessman_index_bar);
		indexBar.setListener(this);

		((MainActionBar) findViewById(AppResource.Id.businessman_action_bar)).setLeftClickListener(new BackClickListener(this));
	}

	/**
	 * 处理事件
	 * @param event
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleNetDataEvent(BusinessmanEvent event) {
		switch (event.getType()) {
			// 开始加载
			case BusinessmanEvent.STATE_LOADING:
				// The full loading view appears only before the first success or after an error; a
				// pull-to-refresh over loaded data keeps the list visible.
				if (!emptyShown) {
					showLoadingView();
				}
				hideErrorView();
				stopRefreshing();
				break;
			// 加载失败
			case BusinessmanEvent.STATE_ERROR:
				// Clearing the flag makes the next retry show the loading view again.
				emptyShown = false;
				hideLoadingView();
				showErrorView();
				stopRefreshing();
				hideRecyclerView();
				hideIndexBar();
				break;
			// 加载成功
			case BusinessmanEvent.STATE_SUCCESS:
				// Skips binding once the activity is flagged destroyed, so no views are touched
				// after teardown.
				if (!destroyed) {
					emptyShown = true;
					hideLoadingView();
					hideErrorView();
					stopRefreshing();
					showRecyclerView();
					bindData(event.getData());
					showIndexBar();
				}
				break;
		}
	}

	/**
	 * 绑定数据
	 *
	 * @param data
	 */
	private void bindData(Object data) {
		// Payloads of any other type are ignored, leaving the adapter and index bar unchanged.
		if (data != null && data instanceof BusinessmanData) {
			BusinessmanData businessman = (BusinessmanData) data;
			// 绑定热门数据
			adapter.setHotBusinessmen(businessman.getHot_businessman_list());
			//绑定分类数据
			adapter.setBusinessmen(businessman.getBusinessman_list());
			//刷新
			adapter.notifyDataSetChanged();
			//索引栏
			String prefixStr = businessman.getSpell_prefix_str();
			List<String> prefixes = new ArrayList<String>();
			// Empty entries are dropped, so "A,B,,C" yields [A, B, C]; a null or empty string
			// gives the index bar an empty list.
			if (!TextUtils.isEmpty(prefixStr)) {
				String[] letters = prefixStr.split(",");
				for (int i = 0; i < letters.length; i++) {
					if (!TextUtils.isEmpty(letters[i])) {
						prefixes.add(letters[i]);
					}
				}
			}
			indexBar.setLetters(prefixes);
		}
	}

	/**
	 * 展示错误信息
	 */
	private void showErrorView() {
		ViewUtils.show(errorView);
	}

	private void showLoadingView() {
		ViewUtils.show(loadingView);
	}

	private void hideErrorView() {
		ViewUtils.hide(errorView);
	}

	private void hideLoadingView() {
		ViewUtils.hide(loadingView);
	}

	private void hideRecyclerView() {
		ViewUtils.hide(recyclerView);
	}

	private void showRecyclerView() {
		ViewUtils.show(recyclerView);
	}

	private void hideIndexBar() {
		ViewUtils.hide(indexBar);
	}

	private void showIndexBar() {
		ViewUtils.show(indexBar);
	}

	/**
	 * 刷新结束
	 */
	private void stopRefreshing() {
		// Only resets the refresh indicator when it is active, so loading and error events without
		// a pull leave the layout alone.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// presenter is assigned in onCreate after initViews has attached this listener, so the
		// check covers a refresh fired before that.
		if (presenter != null) {
			presenter.fetchData();
		}
	}

	/**
	 * 索引选中回调
	 * @param text      字母
	 * @param position  提示标题的纵向位置
     */
	@Override
	public void onLetterSelected(String text, int position) {
		if (titleView != null) {
			showTitle();
			// Moves the floating hint to the touched letter's vertical position before showing it.
			titleView.setTranslationY(position);
			titleView.setText(text);
		}

		if (adapter == null || layoutManager == null || recyclerView == null) {
			return;
		}
		// itemCount counts attached child views, roughly the visible rows, while localItemCount is
		// the adapter total.
		int targetPosition = adapter.positionOf(text);
		int itemCount = recyclerView.getChildCount();
		layoutManager.findLastVisibleItemPositions(lastPositions);
		int localItemCount = adapter.getItemCount();
		// 已滚动到底部且目标已在可见范围内时不再滚动
		if (SizeUtils.findMaxValue(lastPositions) == localItemCount - 1 && targetPosition > localItemCount - itemCount) {
			return;
		}
		// Positions at or beyond the adapter's item count are not scrolled to.
		if (localItemCount > targetPosition) {
			// Offset 0 puts the target item at the top edge of the list.
			layoutManager.scrollToPositionWithOffset(targetPosition, 0);
		}
	}

	/**
	 * 点击事件结束
	 */
	@Override
	public void onTouchReleased() {
		// The hint is hidden through alpha, so it keeps its layout and translation between
		// touches.
		if (titleView != null) {
			hideTitle();
		}
	}

	private void hideTitle() {
		if (titleView != null) {
			titleView.setAlpha(0f);
		}
	}

	private void showTitle() {
		if (titleView != null) {
			titleView.setAlpha(1f);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate so the bus stops delivering to this finished
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
