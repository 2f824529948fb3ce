package com.lorvaria.quan.push.service;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务
 */
public class PushSupportService extends PushService {
}
