/*
 * A filter that turns a list into a new list of the same element type.
 */
package com.lorvaria.quan.push.filter;

import java.util.ArrayList;

/**
 * 消息过滤器
 */
public interface MessageFilter<T> {

    ArrayList<T> filterList(ArrayList<T> list);
}
