/*
 * Process-wide entry point for update checks. It is a lazily created singleton that holds the
 * application context and one StatService. checkUpdate sends a request and wraps the caller's
 * callback in a ResponseListener for replies and an ErrorListener for failures.
 */
package com.lorvaria.quan.main.update;

import android.content.Context;

import com.lorvaria.quan.business.state.GlobalSwitch;

public class UpdateChecker {

    /**
     * 开启调试信息显示
     */
    static final boolean DEBUG = GlobalSwitch.isEnabled();

    final String TAG = getClass().getSimpleName();

    /**
     * Application Context
     */
    Context context;

    private StatService statService;

    /**
     * volatile lets threads that skip the lock in getInstance see a fully built instance.
     */
    private static volatile UpdateChecker instance;

    private UpdateChecker(Context context) {
        // Only the application context is kept, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
        this.statService = new StatService(this.context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static UpdateChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                // The second null check under the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new UpdateChecker(context);
                }
            }
        }

        return instance;
    }

    /**
     * 检查应用更新
     */
    public void checkUpdate(UpdateCallback callback) {
        // Each call sends a new request with new listeners, so overlapping checks each reach their
        // own callback.
        statService.postStatRequest(new ResponseListener(this, callback), new ErrorListener(this, callback));
    }


    public interface UpdateCallback {

        /**
         * 在调用此方法时，说明继续使用当前版本就好了。
         * <p/>
         * 可能是已经是最新版本，也可能是返回数据异常。
         */
        void onUpToDate();

        /**
         * 有新版本可以更新
         *
         * @param versionName   版本名称
         * @param changeLogText 版本更新日志
         */
        void onUpdateAvailable(String versionName, String changeLogText);


        /**
         * 网络请求错误
         */
        void onError();
    }
}
