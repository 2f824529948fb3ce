/*
 * Process-wide entry point for loading and deleting collections. Each call posts a start event on
 * the default EventBus, then hands the work to CollectionRequest with listeners that report back
 * through the same bus. If building or queueing the request throws, it posts a failure event
 * carrying the exception. Callers learn results only by subscribing to CollectEvent.
 */
package com.lorvaria.quan.main.collect.request;

import android.content.Context;

import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.collect.event.CollectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class CollectRequestManager {

    private static CollectRequestManager instance = null;

    /**
     * Read once when the singleton is built, so later changes to the global switch do not affect
     * its URLs or logging.
     */
    final boolean debugEnabled = GlobalSwitch.isEnabled();
    final String tag = getClass().getSimpleName();
    private Context context;
    private CollectionRequest collectionRequest;

    private CollectRequestManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        collectionRequest = new CollectionRequest(this.context);
    }

    /**
     * Only the first caller's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static CollectRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CollectRequestManager.class) {
                if (instance == null) {
                    instance = new CollectRequestManager(context);
                }
            }
        }
        return instance;
    }

    public void loadCollections() {
        // Posted before the request is queued, so subscribers see the code 1 event even when the
        // call fails at once.
        EventBus.getDefault().post(new CollectEvent(1));
        try {
            collectionRequest.requestCollections(
                    new CollectionSuccessListener(this),
                    new CollectionErrorListener(this),
                    debugEnabled
            );
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CollectEvent(
                    3,
                    e
            ));
        }
    }

    public void deleteCollections(ArrayList<Integer> couponIds) {
        EventBus.getDefault().post(new CollectEvent(4));
        try {
            collectionRequest.requestDeletion(
                    couponIds,
                    new DeleteSuccessListener(this),
                    new DeleteErrorListener(this),
                    debugEnabled
            );
        } catch (Exception e) {
            e.printStackTrace();
            // Code 6 carries the exception from building or queueing the request; network errors
            // go to DeleteErrorListener instead.
            EventBus.getDefault().post(new CollectEvent(
                    6,
                    e
            ));
        }
    }
}
