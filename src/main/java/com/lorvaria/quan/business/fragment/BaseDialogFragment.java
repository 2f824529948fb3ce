package com.lorvaria.quan.business.fragment;

/**
 * 各个页面Fragment的基类（懒加载等见{@link BaseFragment}）
 */
public abstract class BaseDialogFragment extends BaseFragment {
}
