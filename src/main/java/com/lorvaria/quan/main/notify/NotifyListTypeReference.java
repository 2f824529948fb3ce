/*
 * Subclasses fastjson TypeReference to capture the generic type List<NotifyBean> for parsing JSON
 * into that list, and keeps a scheduler reference.
 */
package com.lorvaria.quan.main.notify;

import com.alibaba.fastjson.TypeReference;
import com.lorvaria.quan.main.notify.data.NotifyBean;

import java.util.List;

class NotifyListTypeReference extends TypeReference<List<NotifyBean>> {
    final NotifyScheduler scheduler;
    NotifyListTypeReference(NotifyScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }
}
