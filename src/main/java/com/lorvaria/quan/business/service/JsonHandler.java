/*
 * ARouter provider contract: a caller passes a JSONObject to handleJson and can first ask
 * isAvailable.
 */
package com.lorvaria.quan.business.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * 主模块对外提供的服务(/main/provider/MainProviderService)
 */
public interface JsonHandler extends IProvider {

    void handleJson(JSONObject obj);

    boolean isAvailable();
}
