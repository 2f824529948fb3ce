/*
 * Shared names for statistics storage: directory paths on external storage, the SharedPreferences
 * file name, the preference keys and the broadcast action strings. The core tasks open the
 * preferences file by prefsName and write values under these keys. Renaming a key or the file name
 * leaves values already saved on a device unread.
 */
package com.rentetec.common.statistics.consts;

import android.os.Environment;

import java.io.File;

public interface StorageConstants {

	public interface StoragePaths {
		// 存储卡绝对路径
		public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();

		// 存储文件目录
		public static final String statisticsOverseaDir = externalStorageDir + File.separator + "statistics_oversea";

		/**
		 * Same directory as statisticsOverseaDir but with a trailing separator, so a file name can
		 * be appended directly.
		 */
		public static final String statisticsOverseaDirSlash = externalStorageDir + File.separator
				+ "statistics_oversea" + File.separator;
	}

	public interface PrefsName {
		// 文件名
		public static final String prefsName = "com.rentetec.common.statistics.sharedpreferences_name";
	}

	public interface PrefKeys {
		public static final String pheadKey = "key_phead";
		public static final String eventBeanKey = "key_eventbean";

		public static final String uploadUrlKey = "key_uploadurl";
		public static final String userCreateTimeUrlKey = "key_usercreatetimeurl";

		public static final String debugModelKey = "key_debugmodel";
		public static final String referrerKey = "key_referrer";

		public static final String userCreateTimeKey = "key_usercreatetime";

		public static final String timeKey = "key_time";
	}

	public interface ActionNames {
		public static final String initAction = "com.rentetec.common.statistics.consts.ACTION_INIT";
		public static final String statisticsEventAction = "com.rentetec.common.statistics.consts.ACTION_STATISTICS_EVENT";
		public static final String setUploadUrlAction = "com.rentetec.common.statistics.consts.ACTION_SET_UPLOADURL";
		public static final String setUserCreateTimeUrlAction = "com.rentetec.common.statistics.consts.ACTION_SET_USERCREATETIMEURL";
		public static final String setDebugModelAction = "com.rentetec.common.statistics.consts.ACTION_SET_DEBUGMODEL";
		public static final String uploadEventAction = "com.rentetec.common.statistics.consts.ACTION_UPLOADEVENT";
		public static final String setReferrerAction = "com.rentetec.common.statistics.consts.ACTION_SET_REFERRER";
		/**
		 * Holds the same string as ActiveConstants.ActiveActions.activeTraceAction.
		 */
		public static final String activeTraceActionName = "com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE";
	}

}
