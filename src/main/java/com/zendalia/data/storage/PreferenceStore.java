package com.zendalia.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：保存服务器下发的设置
 *
 */
public class PreferenceStore {
	public static final String PREFS_NAME = "zendalia_data";
	public static final String KEY_NEW_RES_INTERVAL = "new_res_interval";

	private SharedPreferences prefs;

	private PreferenceStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		return new PreferenceStore(context);
	}

	public void setNewResInterval(int interval) {
		prefs.edit().putInt(KEY_NEW_RES_INTERVAL, interval).apply();
	}
}
