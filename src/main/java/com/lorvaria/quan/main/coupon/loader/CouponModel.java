/*
 * Single entry point for coupon data: each load method first posts a LOADING or STARTED event,
 * then queues a request through CouponNetService with a pair of listeners that post the matching
 * loaded or error event on the default EventBus. None of the load methods returns data, so callers
 * subscribe to CouponEvent and match the action code, plus the tag id or path in the extras. The
 * only data kept is the last tab page, which the two tag coupon success listeners write through
 * setTabData. A failure while building or queueing a request is caught and posted at once as the
 * error event.
 */
package com.lorvaria.quan.main.coupon.loader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.coupon.data.CouponTabDataBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class CouponModel {
    /**
     * Read once from GlobalSwitch at construction; the listeners in this package check it before
     * logging, and every request passes it on to the network layer.
     */
    final boolean debugEnabled = GlobalSwitch.isEnabled();
    private final String TAG = "CouponModel";
    private CouponNetService network;
    private Context context;
    /**
     * Shared instance, created by the first getInstance call.
     */
    private static CouponModel instance;

    private CouponModel(Context context){
        // Keeping the application context rather than the caller's keeps this long-lived object
        // from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.network = new CouponNetService(this.context);
    }

    /**
     * Last page parsed by TagCouponsSuccessListener or TabDataPageSuccessListener, whichever
     * replied last; null until one of them succeeds.
     */
    private CouponTabDataBean tabData;

    /**
     * Only the first call's context is used; once the instance exists the argument is ignored.
     */
    public static CouponModel getInstance(Context context) {
        if (instance == null) {
            instance = new CouponModel(context);
        }

        return instance;
    }

    public void loadCouponTypes() {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.TYPES_LOADING));
        try {
            this.network.fetchCouponTypes(new TypesSuccessListener(this),
                    new TypesErrorListener(this), debugEnabled);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.TYPES_ERROR, e));
        }
    }

    /**
     * Tab coupons for one tag, sent with from_type 1. The tag id goes out in the LOADING event and
     * comes back in the LOADED and error events, so a screen with several tabs can pick out its
     * own results.
     */
    public void loadTagCoupons(int tagId, JSONArray tagIds, int page , String tagName) {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_COUPONS_LOADING,tagId));
        try {
            this.network.fetchTagCoupons(tagId, page, tagIds, 1, tagName, new TagCouponsSuccessListener(this,tagId),
                    new TagCouponsErrorListener(this,tagId), debugEnabled );
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_COUPONS_ERROR, e,tagId));
            EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_COUPONS_ERROR,tagId));
        }
    }

    /**
     * Same request as loadTagCoupons but with from_type 2 and reported through the PAGED_COUPONS
     * events; its success listener also overwrites tabData.
     */
    public void loadTagCouponsByType(int tagId, JSONArray tagIds, int page , String tagName) {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.PAGED_COUPONS_LOADING,tagId));
        try {
            this.network.fetchTagCoupons(tagId, page, tagIds, 2, tagName, new TabDataPageSuccessListener(this,tagId),
                    new TabDataPageErrorListener(this,tagId), debugEnabled);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.PAGED_COUPONS_ERROR, e,tagId));
            EventBus.getDefault().post(new CouponEvent(CouponEvent.PAGED_COUPONS_ERROR,tagId));
        }
    }

    public CouponTabDataBean getTabData() {
        return tabData;
    }

    public void setTabData(CouponTabDataBean tabData) {
        this.tabData = tabData;
    }

    public void loadBusinessmen() {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.BUSINESSMEN_LOADING));
        try {
            this.network.fetchBusinessmen(new BusinessmenSuccessListener(this),
                    new BusinessmenErrorListener(this), debugEnabled);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.BUSINESSMEN_ERROR, e));
        }
    }

    /**
     * path picks the endpoint: null fetches by tag and businessman id from a fixed request code,
     * while a non-null path is appended to the base host and only the page is sent, leaving tagId
     * and businessmanId unused. Both branches share one listener pair, so every outcome is a
     * COUPON_LIST or COLLECTED_COUPONS event carrying path.
     */
    public void loadTagBusinessmanCoupons(int tagId, int businessmanId, int page ,@Nullable String path) {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.COUPON_LIST_LOADING,path));
        CouponListSuccessListener onSuccess = new CouponListSuccessListener(this,path);
        CouponListErrorListener onError = new CouponListErrorListener(this,path);
        try {
            if(null == path) {
                this.network.fetchTagBusinessmanCoupons(tagId, businessmanId, page, onSuccess, onError, debugEnabled);
            }else{
                this.network.fetchCouponsByPathPage(path,page,onSuccess, onError, debugEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.COUPON_LIST_ERROR, e,path));
            EventBus.getDefault().post(new CouponEvent(CouponEvent.COUPON_LIST_ERROR,path));
        }
    }

    /**
     * A negative businessmanId, such as -1, sends the request without a businessmanid field, since
     * CouponNetService.requestClearInvalidCollected adds it only for values of zero or more.
     */
    public void clearInvalidCollected(int businessmanId) {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.CLEAR_INVALID_STARTED));
        try {
            this.network.requestClearInvalidCollected(businessmanId, new ClearInvalidSuccessListener(this),
                    new ClearInvalidErrorListener(this), debugEnabled);

        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.CLEAR_INVALID_ERROR, e));
            EventBus.getDefault().post(new CouponEvent(CouponEvent.CLEAR_INVALID_ERROR));
        }
    }

    /**
     * Although it reports through the TAG_BUSINESSMAN events, this fetches the businessman's
     * coupon type list, which BusinessmanTypesSuccessListener posts as CouponTabBean objects.
     */
    public void loadBusinessmanCoupons(int businessmanId) {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_BUSINESSMAN_LOADING));
        try {
            this.network.fetchBusinessmanCoupons(businessmanId, new BusinessmanTypesSuccessListener(this),
                    new BusinessmanTypesErrorListener(this), debugEnabled);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_BUSINESSMAN_ERROR, e));
            EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_BUSINESSMAN_ERROR));
        }
    }


    /**
     * Loads from path under the base host, or from the default coupon list request code when path
     * is null; path is handed to both collected-coupon listeners so their events can name it.
     */
    public void loadCouponsByPath(String path) {

        EventBus.getDefault().post(new CouponEvent(CouponEvent.PATH_COUPONS_LOADING, path));
        try {
            this.network.fetchCouponsByPath(path, new CollectedCouponSuccessListener(this,path),
                    new CollectedCouponErrorListener(this,path), debugEnabled );
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CouponEvent(CouponEvent.PATH_COUPONS_ERROR, e, path));
            EventBus.getDefault().post(new CouponEvent(CouponEvent.PATH_COUPONS_ERROR, path));
        }
    }
}
