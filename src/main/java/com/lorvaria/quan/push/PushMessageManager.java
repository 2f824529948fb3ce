/*
 * A process-wide singleton that owns the push message state and runs the work on one background
 * HandlerThread. Each public call may post an early event on the caller's thread, then queue a
 * task object. Those tasks read and write the package-private fields directly: the store, the
 * cached list and its messagesLoaded flag, the comparator, and the client id with its lock. They
 * report back as numbered PushEvents on EventBus. In the shown code the cached list changes only
 * inside these tasks, which the worker thread runs one at a time. cleanup stops the thread and
 * releases the store and client. destroyInstance then drops the singleton so the next getInstance
 * builds a new one.
 */
package com.lorvaria.quan.push;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.push.event.PushEvent;
import com.lorvaria.quan.push.data.MessageConverter;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.data.MessageInfoComparator;
import com.lorvaria.quan.push.data.MessageStore;
import com.lorvaria.quan.push.data.PushPreferences;
import com.lorvaria.quan.push.time.PushClientIdRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PushMessageManager {

    private static PushMessageManager instance;
    /**
     * Read once, when the instance is built.
     */
    final boolean debug = GlobalSwitch.isEnabled();
    final String tag;
    /**
     * Filled lazily from the store by getClientId and replaced by SaveClientIdTask. Both do this
     * under lock.
     */
    String clientId;
    private HandlerThread workerThread;
    private Handler workerHandler;
    Context appContext;
    private AccountService accountService;
    MessageStore messageDatabase;
    /**
     * In-memory copy of the stored messages. It is meaningful only once messagesLoaded is true.
     */
    ArrayList<MessageInfo> messages;
    MessageInfoComparator messageComparator;
    /**
     * Stays false until a task fills messages from the store. Until then, tasks reload from the
     * store instead of editing the list.
     */
    boolean messagesLoaded;
    Object lock;
    PushClientIdRequest pushClient;
    private PushPreferences preferences;

    private PushMessageManager(Context context) {
        lock = new Object();
        messagesLoaded = false;
        tag = getClass().getSimpleName();

        this.appContext = context.getApplicationContext();
        messageDatabase = MessageStore.getInstance(context);
        pushClient = PushClientIdRequest.getInstance(context);

        // The worker thread starts at construction. getLooper waits until the thread has prepared
        // its looper, so the handler is bound to that thread.
        workerThread = new HandlerThread("PushManager");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        messages = new ArrayList<>();
        messageComparator = new MessageInfoComparator();

        preferences = new PushPreferences(appContext);
        // Looked up through ARouter and may be null. getCurrentUserId allows for that.
        accountService = (AccountService) ARouter.getInstance()
                .build("/account/provider/AccountService").navigation();
    }

    /**
     * The whole method is synchronized. The context from the first call is the one kept.
     */
    public static synchronized PushMessageManager getInstance(Context inContext) {
        if (instance == null) {
            instance = new PushMessageManager(inContext);
        }
        return instance;
    }

    public void updateClientId() {
        // Sends an empty logout token.
        updateClientId("");
    }

    public void updateClientId(final String logoutToken) {
        runOnWorkerThread(new ClientIdUpdateTask(this, logoutToken));
    }

    /**
     * Null, empty or malformed JSON is dropped. A parse failure is only printed.
     */
    public void receiveMessage(String message) {
        if (message == null || TextUtils.isEmpty(message)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;

        MessageInfo info = MessageConverter.fromJson(jsonObject);
        if (info != null) {
            // Stamps the local receive time, replacing any time the converter set. This happens on
            // the caller's thread, before queuing.
            info.setTime(System.currentTimeMillis());

            // The user id is resolved in order: the message's own id, then the signed-in user's
            // id, then DEFAULT_USER_ID. It is never left null.
            if (info.getUserId() == null) {
                info.setUserId(getCurrentUserId());
            }
            if (info.getUserId() == null) {
                info.setUserId(MessageInfo.DEFAULT_USER_ID);
            }
            runOnWorkerThread(new GetMessageTask(this, info));
        }
    }

    public void loadMessages() {
        loadMessages(false);
    }

    public void loadMessages(boolean forceReload) {
        // Event 5 is posted synchronously, so listeners see it before the task's event 6 or 7.
        postEvent(5);
        runOnWorkerThread(new LoadAllMessagesTask(this, forceReload));
    }

    public void deleteMessages(ArrayList<MessageInfo> infos, boolean notify) {
        // Event 8 is posted only with notify, paired with event 9 or 10 from the task.
        if (notify) postEvent(8);
        runOnWorkerThread(new DeleteMessagesTask(this, infos, notify));
    }

    public void updateMessage(final MessageInfo info, final boolean notify) {
        // Event 11 is posted only with notify, paired with event 12 or 13 from the task.
        if (notify) postEvent(11);
        runOnWorkerThread(new UpdateMessageTask(this, info, notify));
    }

    private String getCurrentUserId() {
        // Null when there is no account service or no user info.
        return accountService == null || accountService.getUserInfo(appContext) == null ? null : String.valueOf(accountService.getUserInfo(appContext).getUserId());
    }

    /**
     * Callable from any thread. The lock is shared with SaveClientIdTask. Once non-null, the value
     * is never read from the store again. Without a store and before any save, it returns null.
     */
    public String getClientId() {
        synchronized (lock) {
            if (clientId == null) {
                if (messageDatabase != null) {
                    clientId = messageDatabase.getClientId(appContext);
                }
            }
        }
        return clientId;
    }

    /**
     * The save is queued. A getClientId call made right after may still return the old value until
     * the task runs.
     */
    public void saveClientId(final String clientId) {
        runOnWorkerThread(new SaveClientIdTask(this, clientId));
    }

    public void setLastMessageTime(long time) {
        if (preferences != null) {
            preferences.setLastMessageTime(time);
        }
    }

    public long getLastMessageTime() {
        // Falls back to 0 without preferences.
        return preferences != null ? preferences.getLastMessageTime() : 0;
    }

    public void setLastNotifyMessageTime(long time) {
        if (preferences != null) {
            preferences.setLastNotifyMessageTime(time);
        }
    }

    public long getLastNotifyMessageTime() {
        return preferences != null ? preferences.getLastNotifyMessageTime() : 0;
    }


    /**
     * Runs the task inline when already on the worker thread, so a task started from another task
     * runs at once instead of waiting in the queue. On a thread with no looper, myLooper is null
     * and the task is posted. After cleanup the handler is null and tasks are silently ignored.
     */
    public void runOnWorkerThread(Runnable task) {
        if (workerHandler != null) {
            if (Looper.myLooper() != null && Looper.myLooper() == workerHandler.getLooper()) {
                task.run();
            } else {
                workerHandler.post(task);
            }
        }
    }

    /**
     * Event numbers used in this package: 1 and 3 for the client id update, 4 for a new message,
     * 5, 6 and 7 for loading, 8, 9 and 10 for deleting, and 11, 12 and 13 for updating.
     */
    public void postEvent(int eventType) {
        EventBus.getDefault().post(new PushEvent(eventType));
    }

    public void postEvent(int eventType, Object data) {
        EventBus.getDefault().post(new PushEvent(eventType, data));
    }

    /**
     * quit discards queued tasks that have not started. Nulling the handler afterwards makes later
     * runOnWorkerThread calls do nothing.
     */
    public void cleanup() {
        if (workerThread != null) {
            workerThread.quit();
            // 等执行中的消息任务结束, 再释放它用到的数据库、客户端和 context
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workerThread = null;
        }
        workerHandler = null;

        MessageStore.release();
        messageDatabase = null;

        PushClientIdRequest.releaseInstance();
        pushClient = null;
        appContext = null;
    }

    /**
     * Synchronized with getInstance, so a caller cannot get the instance while it is being torn
     * down.
     */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.cleanup();
            instance = null;
        }
    }
}
