/*
 * Constants for periodic activity tracing: the event name, a fallback interval, a broadcast
 * action, and the preference keys for the interval, common properties and the last trace time.
 */
package com.rentetec.common.statistics.consts;

public interface ActiveConstants {
	public static final String eventActive = "event_active";
	/**
	 * 8 * 60 * 60 * 1000 = 28,800,000 ms, which is eight hours, and it fits in int arithmetic
	 * before widening to long.
	 */
	public static final long defaultIntervalMillis = 8 * 60 * 60 * 1000;

	public interface ActiveActions {
		// 活跃追踪的广播Action
		public static final String activeTraceAction = "com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE";
	}

	public interface ActiveKeys {
		// 活跃追踪的公共事件属性值
		public static final String activeTracePheadKey = "key_active_trace_phead";
		// 活跃追踪的间隔
		public static final String activeTraceIntervalKey = "key_active_trace_interval_time";
		// 上一次活跃追踪的时间
		public static final String lastActiveTraceTimeKey = "key_last_active_trace_time";
	}
}
