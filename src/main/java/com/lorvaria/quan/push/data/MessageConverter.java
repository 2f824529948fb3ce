/*
 * Converts push messages between three forms: a server JSON object, ContentValues for writing a
 * message-table row, and a Cursor row read back into MessageInfo. Each method returns null for
 * null input. Booleans are stored as 1 or 0 in the database. The row id comes back only from the
 * cursor, because inserts leave it to SQLite.
 */
package com.lorvaria.quan.push.data;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class MessageConverter
{

	/**
	 * 从 JSON 解析消息
	 */
	public static MessageInfo fromJson(JSONObject json)
	{
		MessageInfo msg = null;
		
		if(json != null)
		{
			msg = new MessageInfo();
			// When a key is absent, optString gives an empty string and optInt gives 0, so a
			// sparse payload still yields a message with those defaults; userId alone falls back
			// to null.
			msg.setServerId(json.optString("serverId"));
			msg.setIcon(json.optString("icon"));
			msg.setTitle(json.optString("title"));
			msg.setContent(json.optString("content"));
			msg.setShowType(json.optInt("showType"));
			msg.setNotifyType(json.optInt("notifyType"));
			msg.setUserId(json.optString("userId", null));
			msg.setResponseType(json.optInt("responseType"));
			msg.setResponseParams(json.optString("responseParams"));
			msg.setNotifyCategory(json.optInt("notifyCategory"));
			msg.setExpireTime(json.optString("expireTime"));
		}
		
		return msg;
	}
	
	public static ContentValues toContentValues(MessageInfo msg)
	{
		ContentValues values = null;
		if(msg != null)
		{
			// ID is left out so the insert gets a fresh AUTOINCREMENT key; enabled has no column
			// and is not written.
			values = new ContentValues();
			
			values.put(MessageColumns.SERVER_ID, msg.getServerId());
			values.put(MessageColumns.ICON_URL, msg.getIcon());
			values.put(MessageColumns.TITLE, msg.getTitle());
			values.put(MessageColumns.CONTENT, msg.getContent());
			values.put(MessageColumns.TIME, msg.getTime());
			// Stored as 1 or 0; fromCursor maps only 1 back to true.
			values.put(MessageColumns.HAS_READ, msg.isHasRead() ? 1 : 0);
			values.put(MessageColumns.SHOW_TYPE, msg.getShowType());
			values.put(MessageColumns.NOTIFY_TYPE, msg.getNotifyType());
			values.put(MessageColumns.RESPONSE_TYPE, msg.getResponseType());
			values.put(MessageColumns.RESPONSE_PARAMS, msg.getResponseParams());
			values.put(MessageColumns.HAS_HANDLE, !msg.isHasHandle() ? 0 : 1);
			values.put(MessageColumns.USER_ID, msg.getUserId());
			values.put(MessageColumns.NOTIFY_CATEGORY, msg.getNotifyCategory());
			values.put(MessageColumns.EXPIRE_TIME, msg.getExpireTime());
		}
		
		return values;
	}
	
	public static MessageInfo fromCursor(Cursor cursor)
	{
		MessageInfo msg = null;
		if(cursor == null)
		{
			return msg;
		}
		
		// Reads the row the cursor currently points at, so the caller must first move it onto a
		// row. Every column is looked up by name, so column order in the table does not matter
		// here.
		msg = new MessageInfo();
		msg.setId(cursor.getLong(cursor.getColumnIndex(MessageColumns.ID)));
		msg.setServerId(cursor.getString(cursor.getColumnIndex(MessageColumns.SERVER_ID)));
		msg.setIcon(cursor.getString(cursor.getColumnIndex(MessageColumns.ICON_URL)));
		msg.setTitle(cursor.getString(cursor.getColumnIndex(MessageColumns.TITLE)));
		msg.setContent(cursor.getString(cursor.getColumnIndex(MessageColumns.CONTENT)));
		msg.setTime(cursor.getLong(cursor.getColumnIndex(MessageColumns.TIME)));
		msg.setHasRead(cursor.getLong(cursor.getColumnIndex(MessageColumns.HAS_READ)) == 1);
		msg.setShowType(cursor.getInt(cursor.getColumnIndex(MessageColumns.SHOW_TYPE)));
		msg.setNotifyType(cursor.getInt(cursor.getColumnIndex(MessageColumns.NOTIFY_TYPE)));
		msg.setResponseType(cursor.getInt(cursor.getColumnIndex(MessageColumns.RESPONSE_TYPE)));
		msg.setResponseParams(cursor.getString(cursor.getColumnIndex(MessageColumns.RESPONSE_PARAMS)));
		msg.setHasHandle(cursor.getInt(cursor.getColumnIndex(MessageColumns.HAS_HANDLE)) == 1);
		msg.setUserId(cursor.getString(cursor.getColumnIndex(MessageColumns.USER_ID)));
		msg.setNotifyCategory(cursor.getInt(cursor.getColumnIndex(MessageColumns.NOTIFY_CATEGORY)));
		msg.setExpireTime(cursor.getString(cursor.getColumnIndex(MessageColumns.EXPIRE_TIME)));
		return msg;
	}
}
