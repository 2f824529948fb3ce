/*
 * Routes commands delivered as Intents to the statistics SDK and drives the event pipeline.
 * handleCommand dispatches on the intent action: settings go to EventStore, while tracking,
 * initialisation and flushing are queued as tasks on WorkThreadExecutor. The active-trace action
 * stores its header and interval, then starts a check. An upload gathers waiting and timed-out
 * rows, marks them uploading and hands them to EventUploader with listeners that carry the batch.
 * If the hand-over throws, the batch goes back to waiting. The debug flag only controls logging.
 */
package com.rentetec.common.statistics.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rentetec.common.statistics.consts.ActiveConstants;
import com.rentetec.common.statistics.consts.StorageConstants;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;
import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.data.EventBeanMapper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 事件追踪控制类
 */
public class EventTracker {
    final String tag = getClass().getCanonicalName();
    EventUploader uploader;
    EventStore store;
    boolean debug = false;
    private Context context;

    public EventTracker(Context context) {
        this.context = context;
        this.uploader = new EventUploader(context);
        this.store = new EventStore(context);
    }

    /**
     * flags and startId are not read. A null intent or an unknown action does nothing.
     */
    public void handleCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && action.equals(StorageConstants.ActionNames.initAction)) {
                initSdk();
            } else if (action != null && action.equals(StorageConstants.ActionNames.statisticsEventAction)) {
                // Events arrive as a Parcelable extra, and an intent without one is dropped.
                EventBean eventBean = intent.getParcelableExtra(StorageConstants.PrefKeys.eventBeanKey);
                if (eventBean != null) {
                    trackEvent(eventBean);
                }
            } else if (action != null && action.equals(StorageConstants.ActionNames.setUploadUrlAction)) {
                if (store != null) {
                    String uploadUrl = intent.getStringExtra(StorageConstants.PrefKeys.uploadUrlKey);
                    store.setUploadUrl(uploadUrl);
                }
            } else if (action != null && action.equals(StorageConstants.ActionNames.setUserCreateTimeUrlAction)) {
                if (store != null) {
                    String userCreateTimeUrl = intent.getStringExtra(StorageConstants.PrefKeys.userCreateTimeUrlKey);
                    store.setUserCreateTimeUrl(userCreateTimeUrl);
                }
            } else if (action != null && action.equals(StorageConstants.ActionNames.setDebugModelAction)) {
                boolean debugModel = intent.getBooleanExtra(StorageConstants.PrefKeys.debugModelKey, false);
                setDebug(debugModel);

            } else if (action != null && action.equals(StorageConstants.ActionNames.uploadEventAction)) {
                uploadEventsAsync();
            } else if (action != null && action.equals(StorageConstants.ActionNames.setReferrerAction)) {
                if (store != null) {
                    String referrer = intent.getStringExtra(StorageConstants.PrefKeys.referrerKey);
                    store.setReferrer(referrer);
                }

            } else if (action != null && action.equals(StorageConstants.ActionNames.activeTraceActionName)) {
                if (store != null) {
                    try {
                        String pheadString = intent.getStringExtra(StorageConstants.PrefKeys.pheadKey);
                        if (!TextUtils.isEmpty(pheadString)) {
                            store.setActiveTracePhead(new JSONObject(pheadString));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing time extra stores 0, which the store's getter treats as unset.
                    // This runs even when the header failed to parse, so the interval is still
                    // saved and the check still starts.
                    long activeTraceIntervalTime = intent.getLongExtra(StorageConstants.PrefKeys.timeKey, 0);
                    store.setActiveTraceIntervalTime(activeTraceIntervalTime);
                    startActiveTraceCheck();
                }
            }
        }
    }

    private void initSdk() {
        if (store != null && uploader != null) {
            WorkThreadExecutor.execute(new InitSdkTask(this));
        }
    }

    public void startActiveTraceCheck() {
        if (store != null) {
            WorkThreadExecutor.execute(new ActiveTraceCheckTask(this));
        }
    }

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT makes each call replace the earlier pending
     * broadcast, so at most one active-trace alarm waits. Below API 19 set is used; from 19
     * setExact is used, since set may be deferred there. RTC_WAKEUP wakes the device at the given
     * wall-clock time.
     */
    void scheduleAlarm(long triggerAtMillis) {
        if (context != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 设置广播
            Intent intent = new Intent();
            intent.setAction(ActiveConstants.ActiveActions.activeTraceAction);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (Build.VERSION.SDK_INT < 19) {
                am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
            }
        }
    }

    /**
     * Builds an active event whose extra holds the stored header under pheadKey, or is empty when
     * no header is stored. The event then takes the same path as events sent in intents.
     */
    final void sendActiveEvent() {
        if (store != null) {
            EventBean eventBean = new EventBean();
            eventBean.setEventType(ActiveConstants.eventActive);
            JSONObject extraJson = new JSONObject();
            try {
                JSONObject phead = store.getActiveTracePhead();
                if (phead != null) {
                    extraJson.put(StorageConstants.PrefKeys.pheadKey, phead);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventBean.setExtra(extraJson);
            trackEvent(eventBean);
        }
    }

    private void trackEvent(EventBean eventBean) {
        if (eventBean != null && store != null) {
            // Serialising the whole bean to JSON happens only in debug mode.
            if (debug) {
                Log.i(tag, "trackEvent - :" + EventBeanMapper.toJsonObject(eventBean).toString());
            }
            WorkThreadExecutor.execute(new TrackEventTask(this, eventBean));
        }
    }

    //在子线程中调用此方法，以便同步访问数据库队列中的event
    final void uploadEvents() {
        if (uploader != null && store != null) {
            // Combines waiting and timed-out rows. No row can be in both lists, because their
            // statuses differ.
            ArrayList<EventBean> uploadList = new ArrayList<>();
            ArrayList<EventBean> waitingList = store.queryWaitingEvents();
            if (waitingList != null && !waitingList.isEmpty()) {
                uploadList.addAll(waitingList);
            }
            ArrayList<EventBean> timeoutList = store.queryTimedOutEvents();
            if (timeoutList != null && !timeoutList.isEmpty()) {
                uploadList.addAll(timeoutList);
            }
            if (debug) {
                if (uploadList != null && !uploadList.isEmpty()) {
                    Log.i(tag, "uploadEvents - :" + EventBeanMapper.toJsonArray(uploadList).toString());
                } else {
                    Log.i(tag, "uploadEvents - no event wait to upload.");
                }
            }
            if (uploadList != null && !uploadList.isEmpty()) {
                // 2 = uploading
                store.updateEventStatus(uploadList, 2);
                if (debug) {
                    Log.i(tag, "uploadEvents - change to uploading.");
                }
                try {
                    // Both listeners hold the same list, so whichever outcome task runs works on
                    // exactly this batch.
                    uploader.uploadEvents(debug, store.getUploadUrl(), uploadList,
                            new UploadResponseListener(this, uploadList), new UploadErrorListener(this, uploadList));
                } catch (Exception e) {
                    e.printStackTrace();
                    // 1 = waiting to upload
                    store.updateEventStatus(uploadList, 1);
                    if (debug) {
                        Log.i(tag, "uploadEvents - upload exception. change to wait to upload.");
                    }
                }
            }
        }
    }

    private void uploadEventsAsync() {
        // The flush work is queued on WorkThreadExecutor instead of running on the caller's
        // thread.
        WorkThreadExecutor.execute(new FlushRunnable(this));
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void release() {
    }
}
