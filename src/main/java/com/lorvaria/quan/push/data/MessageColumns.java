/*
 * Names the SQLite table and columns used to store push messages, and builds the statements that
 * create and drop that table. MessageConverter maps MessageInfo fields to and from these column
 * names. MessageDbHelper runs the create statement when the database is first made, so renaming a
 * column here changes both the write and read paths.
 */
package com.lorvaria.quan.push.data;

public class MessageColumns
{
	public static final String TABLE_NAME = "message";
    /**
     * Row key filled in by AUTOINCREMENT. MessageConverter leaves it out of inserts and reads it
     * back into MessageInfo.id.
     */
    public static final String ID = "_id"; 
    public static final String SERVER_ID = "server_id"; //服务器id
    public static final String ICON_URL = "icon_url"; //icon url
    public static final String TITLE = "title"; //标题
    public static final String CONTENT = "content"; //内容
    public static final String TIME = "time"; //时间
    public static final String HAS_READ = "has_read"; //是否已读 1：已读，0：未读
    public static final String SHOW_TYPE = "show_type"; //展示类型
    public static final String NOTIFY_TYPE = "notify_type";//通知类型
    public static final String RESPONSE_TYPE = "response_type";//点击类型
    public static final String RESPONSE_PARAMS = "response_params";//点击类型参数
    public static final String HAS_HANDLE = "has_handle"; //是否已处理
    public static final String USER_ID = "user_id"; //用户id
    /**
     * Declared TEXT, unlike the INTEGER TIME column, because MessageInfo keeps the expiry as a
     * string.
     */
    public static final String EXPIRE_TIME = "expire_time";//消息过期时间
    public static final String NOTIFY_CATEGORY = "notify_category"; //通知类别
	
	//建表语句
	public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
							                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
							                SERVER_ID + " TEXT," +
							                ICON_URL + " TEXT," +
							                TITLE + " TEXT," +
							                CONTENT + " TEXT," +
							                TIME + " INTEGER," +
							                HAS_READ + " INTEGER," +
							                SHOW_TYPE + " INTEGER," +
							                NOTIFY_TYPE + " INTEGER," +
							                RESPONSE_TYPE + " INTEGER," +
							                RESPONSE_PARAMS + " TEXT," +
							                HAS_HANDLE + " INTEGER," +
							                USER_ID + " TEXT," +
						                    EXPIRE_TIME + " TEXT," +
						                    NOTIFY_CATEGORY + " INTEGER" +
							                ")";

	//删除表的sql
	public static final String DROP_TABLE_SQL = "drop table if exists " + TABLE_NAME;
	
}
