/*
 * Base for network helpers. It keeps the application context rather than the caller's, so a passed
 * activity is not held, and it creates a new Volley request queue for each instance.
 */
package com.lorvaria.quan.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 网络请求基类: 持有 Context 和 Volley 请求队列，子类给出自己的服务名
 */
public abstract class BaseRequestHandler {

    protected Context context;

    protected RequestQueue requestQueue;

    public BaseRequestHandler(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = Volley.newRequestQueue(this.context);
    }

    /**
     * @return 服务名，例如 quan_main_service
     */
    protected abstract String getRequestTag();
}
