/*
 * Sends analytics events through the statistics SDK. The three public methods differ only in the
 * event type string they pass. Each builds the same payload: a JSON object with category, action
 * and page, wrapped in an EventBean, put in a Bundle under the SDK's event key, and sent with its
 * event action.
 */
package com.lorvaria.quan.business.analytics;

import android.content.Context;
import android.os.Bundle;

import com.rentetec.common.statistics.consts.StorageConstants;
import com.rentetec.common.statistics.core.StatisticsService;
import com.rentetec.common.statistics.data.EventBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报: 点击、状态和页面展示事件交给统计 SDK
 */
public class StatHelper {

    public static void reportClick(Context context, String category, String action, String page) {
        report(context, "event_click", category, action, page);
    }

    public static void reportStatus(Context context, String category, String action, String page) {
        report(context, "event_status", category, action, page);
    }

    public static void reportPreview(Context context, String category, String action, String page) {
        report(context, "event_preview", category, action, page);
    }

    private static void report(Context context, String eventType, String category, String action, String page) {
        JSONObject extra = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a null category, action or
            // page is simply absent from the payload.
            extra.put("category", category);
            extra.put("action", action);
            extra.put("page", page);
        } catch (JSONException e) {
            // A JSON failure is only printed, and the event is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        EventBean eventBean = new EventBean();
        eventBean.setEventType(eventType);
        eventBean.setExtra(extra);
        Bundle extras = new Bundle();
        extras.putParcelable(StorageConstants.PrefKeys.eventBeanKey, eventBean);
        StatisticsService.send(context, StorageConstants.ActionNames.statisticsEventAction, extras);
    }
}
