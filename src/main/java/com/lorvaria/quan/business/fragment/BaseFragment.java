/*
 * Base for fragment screens that runs loadData at most once per created view, either right away or
 * when the page is first shown. Both lazyLoad, called from onCreateView, and markShown, called on
 * a page switch, go through loadDataOnce, which checks the loaded flag. onDestroyView clears
 * viewCreated, so a recreated view loads again. The empty handle* hooks let subclasses take
 * intents, pager scroll state and results passed on by the host.
 */
package com.lorvaria.quan.business.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Fragment基类：懒加载，显示/隐藏标记，以及由MainActivity转交的intent和结果
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Fragment销毁标识
     */
    public boolean destroyed;

    /**
     * 当前是否为显示中的页面
     */
    private boolean shown;

    /**
     * view是否已创建（onCreateView调用lazyLoad时置为true，onDestroyView时置为false）
     */
    private boolean viewCreated;

    /**
     * 当前view的数据是否已加载
     */
    private boolean loaded;

    /**
     * 在onCreateView中调用：不需要懒加载的页面立即加载数据，否则等到页面显示时再加载
     */
    protected void lazyLoad() {
        viewCreated = true;
        // Reset so a recreated view loads its data again, even if the previous view had already
        // loaded.
        loaded = false;
        // Example: with lazy loading on and the page not yet shown, nothing loads here; the later
        // markShown call sees viewCreated and loads.
        if (!needsLazyLoad() || shown) {
            loadDataOnce();
        }
    }

    private void loadDataOnce() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    /**
     * 加载数据，每个view只调用一次
     */
    public abstract void loadData();

    /**
     * 是否等到页面显示时才加载数据
     */
    public boolean needsLazyLoad() {
        return false;
    }

    /**
     * 页面切换为当前显示的页面
     */
    public void markShown() {
        shown = true;
        // Before the view exists only the flag is set, and lazyLoad loads once the view arrives.
        if (viewCreated) {
            loadDataOnce();
        }
    }

    /**
     * 页面被切走
     */
    public void markHidden() {
        shown = false;
    }

    public boolean isViewDestroyed() {
        return !viewCreated;
    }

    /**
     * MainActivity收到的新intent
     */
    public void handleIntent(Intent intent) {
    }

    /**
     * MainActivity的ViewPager滑动状态变化
     */
    public void handlePageScrollState(int state, int current) {
    }

    /**
     * MainActivity收到的页面返回结果
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
