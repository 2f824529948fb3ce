/*
 * Builds and queues the Volley requests behind CouponModel. Every method follows the same steps:
 * resolve a URL, either from a request code through NetUtils.buildApiUrl with this service's tag
 * or by appending a path to the base host; start the body from NetUtils.wrapHead; add the call's
 * own fields; then wrap the body and add a JsonResultRequest to the inherited request queue.
 * Methods return once the request is queued, and the listeners receive the reply later. The throws
 * clause covers JSONObject.put failures and anything the NetUtils helpers throw, which CouponModel
 * turns into error events.
 */
package com.lorvaria.quan.main.coupon.loader;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.main.coupon.constants.CouponCodes;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponNetService extends BaseRequestHandler {


    public CouponNetService(Context context) {
        super(context);
    }

    @Override
    protected String getRequestTag() {
        return "quan_main_service";
    }

    /**
     * Coupon type list; the body holds only the common head fields from wrapHead.
     */
    public void fetchCouponTypes(Response.Listener<JSONObject> onSuccess,
                                 Response.ErrorListener onError,
                                 boolean debug) throws Exception {

        String url = NetUtils.buildApiUrl(CouponCodes.RequestCodes.TYPE_LIST_REQUEST, getRequestTag(), debug);

        final JSONObject headBody = NetUtils.wrapHead(this.context);

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody, debug), onSuccess, onError));
    }

    /**
     * from_type is 1 when called from CouponModel.loadTagCoupons and 2 from loadTagCouponsByType.
     */
    public void fetchTagCoupons(final int tagId, int page, JSONArray mergedIds, int from_type, String typeName,
                                Response.Listener<JSONObject> onSuccess,
                                Response.ErrorListener onError,
                                boolean debug) throws Exception {
        String url = NetUtils.buildApiUrl(CouponCodes.RequestCodes.TAG_COUPONS_REQUEST, getRequestTag(), debug);

        final JSONObject headBody = NetUtils.wrapHead(this.context);
        // The fields are put on the head object itself before it is wrapped, not into a separate
        // object.
        headBody.put("tagid",tagId);
        headBody.put("page_no",page);
        headBody.put("from_type",from_type);
        // JSONObject.put with a null value removes the key, so a null typeName leaves tag_name out
        // of the body.
        headBody.put("tag_name",typeName);
        // A null mergedIds leaves the tagids key absent rather than sending an empty array.
        if(null != mergedIds)
            headBody.put("tagids",mergedIds);

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody, debug), onSuccess, onError));
    }


    /**
     * Businessmen list; like fetchCouponTypes, it sends only the head fields.
     */
    public void fetchBusinessmen(Response.Listener<JSONObject> onSuccess,
                                 Response.ErrorListener onError,
                                 boolean debug) throws Exception {

        String url = NetUtils.buildApiUrl(CouponCodes.RequestCodes.BUSINESSMEN_REQUEST, getRequestTag(), debug);

        final JSONObject headBody = NetUtils.wrapHead(this.context);

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody, debug) , onSuccess, onError));
    }

    /**
     * Coupon types of one businessman, named by businessmanid in the body.
     */
    public void fetchBusinessmanCoupons(final int businessmanId,
                                        Response.Listener<JSONObject> onSuccess,
                                        Response.ErrorListener onError,
                                        boolean debug) throws Exception {
        String url = NetUtils.buildApiUrl(CouponCodes.RequestCodes.BUSINESSMAN_COUPONS_REQUEST, getRequestTag(), debug);

        final JSONObject headBody = NetUtils.wrapHead(this.context);
        headBody.put("businessmanid",businessmanId);

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody, debug), onSuccess, onError));
    }


    /**
     * Coupons of one businessman within one tag, one page per call; page is sent as page_no.
     */
    public void fetchTagBusinessmanCoupons(final int tagId, int businessmanId, int page,
                                           Response.Listener<JSONObject> onSuccess,
                                           Response.ErrorListener onError,
                                           boolean debug) throws Exception {
        String url = NetUtils.buildApiUrl(CouponCodes.RequestCodes.TAG_BUSINESSMAN_COUPONS_REQUEST, getRequestTag(), debug);

        final JSONObject headBody = NetUtils.wrapHead(this.context);
        headBody.put("tagid",tagId);
        headBody.put("businessmanid",businessmanId);
        headBody.put("page_no",page);

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody, debug), onSuccess, onError));
    }

    /**
     * Paged form of the path request. The URL is plain string concatenation of the base host and
     * path, so path must supply its own separator, and a null path would become the text null;
     * CouponModel calls this only with a non-null path.
     */
    public void fetchCouponsByPathPage(String path,int page,
                                       Response.Listener<JSONObject> onSuccess,
                                       Response.ErrorListener onError,
                                       boolean debug) throws Exception {

        String url = NetUtils.getBaseHost(debug) + path;

        final JSONObject headBody = NetUtils.wrapHead(this.context);

        headBody.put("page_no",page);

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody,debug) ,onSuccess, onError));
    }

    /**
     * Unpaged path request; a null path falls back to the default coupon list request code, and
     * the body holds only the head fields either way.
     */
    public void fetchCouponsByPath(String path,
                                   Response.Listener<JSONObject> onSuccess,
                                   Response.ErrorListener onError,
                                   boolean debug) throws Exception {
        String url = null;

        JSONObject headBody = NetUtils.wrapHead(this.context);
        if (null != path) {
            url = NetUtils.getBaseHost(debug) + path;
        }else{
            url = NetUtils.buildApiUrl(CouponCodes.RequestCodes.COUPON_LIST_DEFAULT_REQUEST, getRequestTag(), debug);
        }

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody,debug), onSuccess, onError));
    }

    public void requestClearInvalidCollected(int businessmanId,
                                       Response.Listener<JSONObject> onSuccess,
                                       Response.ErrorListener onError,
                                       boolean debug) throws Exception {
        String url = NetUtils.buildApiUrl(CouponCodes.RequestCodes.CLEAR_INVALID_COLLECTED_REQUEST, getRequestTag(), debug);

        final JSONObject headBody = NetUtils.wrapHead(this.context);
        // Zero and positive ids are sent; a negative id, such as -1, leaves businessmanid out of
        // the body.
        if (businessmanId >= 0) {
            headBody.put("businessmanid", businessmanId);
        }

        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headBody,debug), onSuccess, onError));
    }

}
