/*
 * Stores and reads one referrer string in a private SharedPreferences file, opening that file
 * lazily and keeping it in a static field shared by both synchronized accessors.
 */
package com.game.api.tracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 管理preferences<br>
 * 数据保存在SharedPreferences 'et_data'中
 */
public class EventTrackerPrefs
{
	protected static final String DATA_FILE_NAME = "et_data";

	protected static final String DATA_REFERRER_STRING_KEY = "ref";

	private static SharedPreferences _eventTrackerPrefs;
	
	/**
	 * Only called from the synchronized accessors, so just one thread at a time can create the
	 * shared instance.
	 */
	private static void ensureInit(Context context)
	{
		if (_eventTrackerPrefs == null)
		{
			_eventTrackerPrefs = context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
		}
	}
	
	
	public synchronized static String getReferrerString(Context context)
	{
		ensureInit(context);
		// Returns "direct" when no referrer has been saved yet.
		return _eventTrackerPrefs.getString(DATA_REFERRER_STRING_KEY, "direct");
	}
	
	public synchronized static void saveReferrerString(Context context, String referrerString)
	{
		ensureInit(context);
		SharedPreferences.Editor editor = _eventTrackerPrefs.edit();
		editor.putString(DATA_REFERRER_STRING_KEY, referrerString);
		// commit writes to disk before returning, so the caller blocks until the save is done.
		editor.commit();
	}
	
}
