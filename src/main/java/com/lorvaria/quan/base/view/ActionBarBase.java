/*
 * Plain RelativeLayout base for action bars. The three constructors cover creation in code and
 * inflation from XML, with or without a default style attribute.
 */
package com.lorvaria.quan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * ActionBar基类，子view在布局中声明，由子类在 onFinishInflate 中查找
 */
public class ActionBarBase extends RelativeLayout {

    public ActionBarBase(Context context) {
        super(context);
    }

    public ActionBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
