/*
 * Keeps push messages in a SQLite table behind one process-wide instance, and keeps a client id in
 * shared preferences. The four synchronized generic methods open the helper's database on each
 * call. The message-level methods go through them, using MessageConverter to turn a message into
 * ContentValues and each cursor row back into a message. release() closes the helper and drops the
 * instance, so the next getInstance call builds a fresh store.
 */
package com.lorvaria.quan.push.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MessageStore
{
	/**
	 * Created lazily by getInstance and reset to null by release().
	 */
	private static MessageStore sInstance = null;
	private Context context;
	private MessageDbHelper dbHelper;
	
	private MessageStore(Context context)
	{
		this.context = context;
		dbHelper = new MessageDbHelper(context);
	}
	
	/**
	 * Only the first caller's context is kept; later calls return the same store and ignore their
	 * argument. Synchronized so that two threads cannot each build an instance.
	 */
	public static synchronized MessageStore getInstance(Context context)
	{
		if(sInstance == null)
		{
			sInstance = new MessageStore(context);
		}
		return sInstance;
	}
	
	/**
	 * Null arguments are passed straight to SQLiteDatabase.query, meaning no filter, no grouping
	 * and default order. The caller must close the returned cursor.
	 */
	public synchronized Cursor query(String tableName, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy)
	{
		if(dbHelper != null)
		{
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			return database.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Returns the new row id, or -1 as SQLiteDatabase.insert does when the insert fails.
	 */
	public synchronized long insert(String tableName, String nullColumnHack, ContentValues values)
	{
		if(dbHelper != null)
		{
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			return database.insert(tableName, nullColumnHack, values);
		}
		else
		{
			return -1;
		}
	}
	
	public synchronized int delete(String tableName, String whereClause, String[] whereArgs)
	{
		if(dbHelper != null)
		{
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			return database.delete(tableName, whereClause, whereArgs);
		}
		else
		{
			return 0;
		}
	}
	
	public synchronized int update(String tableName, ContentValues values, String whereClause, String[] whereArgs)
	{
		if(dbHelper != null)
		{
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			return database.update(tableName, values, whereClause, whereArgs);
		}
		else
		{
			return 0;
		}
	}
	
	public long insertMessage(MessageInfo msg)
	{
		return insert(MessageColumns.TABLE_NAME, null, MessageConverter.toContentValues(msg));
	}
	
	public int updateMessage(MessageInfo msg)
	{
		// The id is written into the where clause with no bound arguments, so id 7 matches only
		// the row whose ID column equals 7.
		return update(MessageColumns.TABLE_NAME, MessageConverter.toContentValues(msg), MessageColumns.ID + " = " + msg.getId(), null);
	}
	
	public int deleteMessage(MessageInfo msg)
	{
		return delete(MessageColumns.TABLE_NAME, MessageColumns.ID + " = " + msg.getId(), null);
	}
	
	/**
	 * Deletes the whole list in one statement: ids 3 and 5 give "ID = 3 or ID = 5". Null entries
	 * are skipped, and a null or empty list returns 0 without touching the database.
	 */
	public int deleteMessages(ArrayList<MessageInfo> msgList)
	{
		int result = 0;
		if(msgList != null && !msgList.isEmpty())
		{
			StringBuffer whereClause = new StringBuffer();
			for(MessageInfo msg: msgList)
			{
				if(msg == null)
				{
					continue;
				}
				
				if(whereClause.length() > 0)
				{
					whereClause.append(" or ");
				}
				whereClause.append(MessageColumns.ID + " = " + msg.getId());
			}
			
			//全是 null 时没有条件, 不能删整张表
			if(whereClause.length() > 0)
			{
				result = delete(MessageColumns.TABLE_NAME, whereClause.toString(), null);
			}
		}
		
		return result;
	}
	
	public ArrayList<MessageInfo> getMessages(String userId)
	{
		ArrayList<MessageInfo> msgList = new ArrayList<MessageInfo>();
		String userCondition;
		String[] userArgs;
		// With no user, rows with a null or default user id are returned; for user "u1", rows for
		// "u1" plus default-user rows.
		if(userId == null) //未登录兼容处理
		{
			userCondition = MessageColumns.USER_ID + " is NULL or " + MessageColumns.USER_ID + " = ?";
			userArgs = new String[] { MessageInfo.DEFAULT_USER_ID };
		}
		else
		{
			userCondition = MessageColumns.USER_ID + " = ? or " + MessageColumns.USER_ID + " = ?";
			userArgs = new String[] { userId, MessageInfo.DEFAULT_USER_ID };
		}
		
		Cursor cursor = query(MessageColumns.TABLE_NAME, null, userCondition, userArgs, null, null, null);
		MessageInfo msg;
		// moveToFirst is false on an empty result, so the empty list is returned.
		if(cursor != null && cursor.moveToFirst())
		{
			do
			{
				// Rows that convert to null are dropped instead of added.
				msg = MessageConverter.fromCursor(cursor);
				if(msg != null)
				{
					msgList.add(msg);
				}
			}
			while(cursor.moveToNext());
		}
		
		if(cursor != null)
		{
			cursor.close();
		}
		return msgList;
	}
	
	public ArrayList<MessageInfo> getAllMessages()
	{
		ArrayList<MessageInfo> msgList = new ArrayList<MessageInfo>();
		// No selection, so this returns every user's rows.
		Cursor cursor = query(MessageColumns.TABLE_NAME, null, null, null, null, null, null);
		MessageInfo msg;
		if(cursor != null && cursor.moveToFirst())
		{
			do
			{
				msg = MessageConverter.fromCursor(cursor);
				if(msg != null)
				{
					msgList.add(msg);
				}
			}
			while(cursor.moveToNext());
		}
		
		if(cursor != null)
		{
			cursor.close();
		}
		
		return msgList;
	}

	/**
	 * Uses the passed context, not the stored one; commit writes synchronously before returning.
	 */
	public void saveClientId(Context context, String clientId)
	{
		SharedPreferences preferences = context.getSharedPreferences("sharedpreferences_file_name_push", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("push_key_clientid", clientId);
		editor.commit();
	}
	
	public String getClientId(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("sharedpreferences_file_name_push", Context.MODE_PRIVATE);
		// Null when no client id has been saved.
		return preferences.getString("push_key_clientid", null);
	}
	
	//清空持有的 context
	public void clearContext()
	{
		this.context = null;
	}
	
	/**
	 * Closes the database helper and drops the instance; a later getInstance call opens a new
	 * helper.
	 */
	public static synchronized void release()
	{
		if(sInstance != null)
		{
			sInstance.dbHelper.close();
			sInstance.clearContext();
			sInstance = null;
		}
	}
	
}
