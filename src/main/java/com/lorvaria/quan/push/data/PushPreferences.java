/*
 * Keeps two last-message timestamps in shared preferences through the inherited preferences and
 * editor, with getPrefsName giving the base class the name push_sp_data. Each getter reads the
 * stored value once, defaulting to 0, and afterwards returns the cached Long.
 */
package com.lorvaria.quan.push.data;

import android.content.Context;

import com.lorvaria.quan.business.prefs.BasePreferences;

public class PushPreferences extends BasePreferences
{
	
    private static final String KEY_SP_MESSAGE_LAST_TIME = "key_sp_message_last_time";
    private static final String KEY_SP_NOTIFY_MESSAGE_LAST_TIME="key_sp_notify_message_last_time";
    private static final String SP_NAME = "push_sp_data";

    private Long lastMessageTime;
    private Long lastNotifyMessageTime;

    public PushPreferences(Context context)
	{
		super(context);
	}
    
    @Override
	protected String getPrefsName()
	{
		return SP_NAME;
	}
    

    public Long getLastMessageTime()
	{
    	if(lastMessageTime == null)
    	{
    		lastMessageTime = preferences.getLong(KEY_SP_MESSAGE_LAST_TIME, 0);
		}
        return lastMessageTime;
    }

    public void setLastMessageTime(Long lastMessageTime)
	{
    	// Skips the write when the new value equals the cached one. apply saves asynchronously, so
    	// the cached field, which is set first, is what later getters return.
    	if(this.lastMessageTime == null || !this.lastMessageTime.equals(lastMessageTime))
    	{
    		this.lastMessageTime = lastMessageTime;
            editor.putLong(KEY_SP_MESSAGE_LAST_TIME, lastMessageTime).apply();
    	}
    }

    public Long getLastNotifyMessageTime()
    {
    	if(lastNotifyMessageTime == null)
    	{
    		lastNotifyMessageTime = preferences.getLong(KEY_SP_NOTIFY_MESSAGE_LAST_TIME, 0);
		}
        return lastNotifyMessageTime;
    }

    public void setLastNotifyMessageTime(Long lastNotifyMessageTime)
    {
    	// Same write-on-change rule as setLastMessageTime, applied to the notification timestamp.
    	if(this.lastNotifyMessageTime == null || !this.lastNotifyMessageTime.equals(lastNotifyMessageTime))
    	{
    		this.lastNotifyMessageTime = lastNotifyMessageTime;
            editor.putLong(KEY_SP_NOTIFY_MESSAGE_LAST_TIME, lastNotifyMessageTime).apply();
    	}
    }


}
