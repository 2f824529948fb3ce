/*
 * Popup menu with refresh and open-in-browser items. The constructor inflates the layout, wires
 * both items to this window and sets size and touch behaviour. A click dismisses the popup and
 * then reports ITEM_REFRESH or ITEM_OPEN_BROWSER to the listener.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvaria.quan.business.BusinessResources;

/**
 * 网页右上角的菜单弹窗：刷新、在浏览器中打开
 */
public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final int ITEM_REFRESH = 0;
    public static final int ITEM_OPEN_BROWSER = 1;

    private OnItemClickListener itemClickListener;

    public MenuPopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.menu_popup_layout, null);
        contentView.findViewById(BusinessResources.IdRes.menu_refresh).setOnClickListener(this);
        contentView.findViewById(BusinessResources.IdRes.menu_open_browser).setOnClickListener(this);
        setContentView(contentView);
        setWidth(context.getResources().getDimensionPixelSize(BusinessResources.DimenRes.menu_popup_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background let a touch outside the
        // popup, or the back key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the popup even when no listener is set.
        dismiss();
        if (itemClickListener != null) {
            // Any id other than menu_refresh maps to ITEM_OPEN_BROWSER, since only the two items
            // use this listener.
            itemClickListener.onItemClick(view.getId() == BusinessResources.IdRes.menu_refresh ? ITEM_REFRESH : ITEM_OPEN_BROWSER);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int item);
    }
}
