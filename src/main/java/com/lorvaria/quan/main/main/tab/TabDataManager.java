/*
 * Process-wide entry point for fetching the main tab list. loadTabs posts a start TabEvent and
 * then queues the request through TabNetworkService. On success, TabsResponseListener writes
 * showCps and cpsTabUrl back into this object and posts the tabs. An exception thrown while
 * building the request posts an error event instead.
 */
package com.lorvaria.quan.main.main.tab;

import android.content.Context;

import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.main.event.TabEvent;

import org.greenrobot.eventbus.EventBus;

public class TabDataManager {
    private static TabDataManager instance;
    final String TAG = this.getClass().getSimpleName();
    final static boolean DEBUG = GlobalSwitch.isEnabled();

    private Context appContext;
    private TabNetworkService dataService;

    private TabDataManager(Context context) {
        // Only the application context is kept, because the static singleton outlives whichever
        // activity first calls getInstance.
        appContext = context.getApplicationContext();
        dataService = new TabNetworkService(appContext);
    }

    public static TabDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TabDataManager.class) {
                if (instance == null) {
                    instance = new TabDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * TabsResponseListener writes these on each successful response; until the first one arrives
     * they stay false and null.
     */
    boolean showCps = false;
    String cpsTabUrl;

    public void loadTabs() {
        EventBus.getDefault().post(new TabEvent(TabEvent.TYPE_START));

        try {
            dataService.requestTabs(new TabsResponseListener(this), new TabsErrorListener(this), DEBUG);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new TabEvent(TabEvent.TYPE_ERROR, e));
        }
    }

    public boolean isShowCps() {
        return showCps;
    }

    public String getCpsTabUrl() {
        return cpsTabUrl;
    }
}
