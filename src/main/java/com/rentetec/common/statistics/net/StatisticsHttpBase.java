/*
 * Gives statistics request classes one Volley request queue, built when the object is made.
 */
package com.rentetec.common.statistics.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 统计 SDK 网络请求的基类: 持有 Volley 请求队列
 */
public class StatisticsHttpBase {
    protected RequestQueue requestQueue;

    public StatisticsHttpBase(Context context) {
        // The application context keeps the queue from holding on to a caller's activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }
}
