/*
 * Handles a failed page request. For page 0 it first tries the cached page and, if there is one,
 * posts it with code 3 (the same code used on success) and stops. Otherwise it posts code 2 with
 * the error and may show an error toast.
 */
package com.lorvaria.quan.main.home.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.business.net.NetErrorHandler;
import com.lorvaria.quan.main.home.data.HomeDataBean;
import com.lorvaria.quan.main.home.event.HomeEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class HomeErrorListener implements Response.ErrorListener {
    final HomeDataModel model;
    final int pageNo;

    HomeErrorListener(HomeDataModel model, int pageNo) {
        this.model = model;
        this.pageNo = pageNo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (model.debugEnabled) {
            Logger.t(model.logTag).d(error.toString());
        }
        if (pageNo == 0) {
            HomeDataBean cache = model.readCache();
            if (cache != null) {
                // The cached copy is posted with its next page number set to -1 instead of the
                // value it was saved with.
                cache.setNext_page_no(-1);
                EventBus.getDefault().post(new HomeEvent(3, cache));
                return;
            }
        }
        EventBus.getDefault().post(new HomeEvent(2, error));
        // The toast shows only for the first error since the last response. The flag is cleared
        // afterwards either way.
        if (model.errorToastEnabled) {
            NetErrorHandler.showError(model.appContext, error);
        }
        model.errorToastEnabled = false;
    }
}
