/*
 * Opens the push.db SQLite database at version 1 and creates the message table from MessageColumns
 * on first open. onUpgrade does nothing, so raising DB_VERSION alone leaves an existing table
 * unchanged.
 */
package com.lorvaria.quan.push.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper
{
	
    private static final String DB_NAME = "push.db";
    private static final int DB_VERSION = 1;
    
    private Context context;
	
	public MessageDbHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}
	
	@Override 
	public void onCreate(SQLiteDatabase db) 
	{
        //创建message表
		db.execSQL(MessageColumns.CREATE_TABLE_SQL);
	}

	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		//最新的版本改了数据库的表就可以在这里添加升级的逻辑
	}
	
}
