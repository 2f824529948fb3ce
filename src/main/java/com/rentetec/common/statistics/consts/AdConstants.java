/*
 * Holds the ad event name, two numeric ad type codes and the property key names for ad events.
 */
package com.rentetec.common.statistics.consts;

public interface AdConstants {

	String adEvent = "event_ad";

	// 广告类型
	public interface AdTypes {
		public static final int typeFirst = 101;
		public static final int typeSecond = 102;
	}

	public interface AdKeys {
		public static final String operateKey = "key_operate";
		public static final String adIdKey = "key_adid";
		public static final String adTypeKey = "key_adtype";
	}

}
