/*
 * Holds one push message, built from JSON, a database row or a Parcel, and carries it between
 * components. MessageConverter fills it through the setters. copyFrom duplicates every field into
 * an existing instance. writeToParcel and the Parcel constructor let it travel as an Intent extra,
 * as PushNotifier does. The enabled flag lives only in memory and in parcels, since the message
 * table has no column for it.
 */
package com.lorvaria.quan.push.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageInfo implements Parcelable
{
	/**
	 * Decimal string of Long.MIN_VALUE.
	 */
	public static final String DEFAULT_USER_ID = String.valueOf(Long.MIN_VALUE);
	/**
	 * Local row id from the message table's AUTOINCREMENT key; PushNotifier casts it to int for
	 * the notification id and the PendingIntent request code.
	 */
	private long id;
	private String serverId; // 服务器id
	private String icon; // icon 图片链接
	private String title; // 标题
	private String content; // 内容
	/**
	 * Written to the INTEGER time column, formatted by TimeFormatter in the notification, and
	 * sorted newest first by MessageInfoComparator.
	 */
	private long time; // 时间
	private boolean hasRead; // 是否已读
	private int showType; // 展示类型
	private int notifyType; // 消息通知类型
	private int responseType; // 响应点击操作类型
	private String responseParams; // 响应点击操作参数
	
	private boolean enabled; // 是否启用
	
	/**
	 * Null when a JSON payload has no userId key.
	 */
	private String userId;
	
	/**
	 * Persisted in the has_handle column as 1 or 0.
	 */
	private boolean hasHandle;
	private String expireTime;

	private int notifyCategory; // 通知类别
	
    public static final Parcelable.Creator<MessageInfo> CREATOR = new MessageInfoCreator();
    
	public MessageInfo()
	{}
	
	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getServerId()
	{
		return serverId;
	}

	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public boolean isHasRead()
	{
		return hasRead;
	}

	public void setHasRead(boolean hasRead)
	{
		this.hasRead = hasRead;
	}

	public int getShowType()
	{
		return showType;
	}

	public void setShowType(int showType)
	{
		this.showType = showType;
	}

	public int getNotifyType()
	{
		return notifyType;
	}

	public void setNotifyType(int notifyType)
	{
		this.notifyType = notifyType;
	}

	public int getResponseType()
	{
		return responseType;
	}

	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}

	public String getResponseParams()
	{
		return responseParams;
	}

	public void setResponseParams(String responseParams)
	{
		this.responseParams = responseParams;
	}
	
	
	public boolean isHasHandle()
	{
		return hasHandle;
	}

	public void setHasHandle(boolean hasHandle)
	{
		this.hasHandle = hasHandle;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public int getNotifyCategory() {
		return notifyCategory;
	}

	public void setNotifyCategory(int notifyCategory) {
		this.notifyCategory = notifyCategory;
	}
	
	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * Copies all sixteen fields, including id and enabled, so the target becomes a full duplicate;
	 * a null source leaves the target unchanged. String fields are shared rather than copied,
	 * which is harmless because String is immutable.
	 */
	public void copyFrom(MessageInfo msg)
	{
		if (msg != null)
		{
			this.id = msg.getId();
			this.serverId = msg.getServerId();
			this.icon = msg.getIcon();
			this.title = msg.getTitle();
			this.content = msg.getContent();
			this.time = msg.getTime();
			this.hasRead = msg.isHasRead();
			this.showType = msg.getShowType();
			this.notifyType = msg.getNotifyType();
			this.responseType = msg.getResponseType();
			this.responseParams = msg.getResponseParams();
			this.hasHandle = msg.isHasHandle();
			this.userId = msg.getUserId();
			this.enabled = msg.isEnabled();
			this.notifyCategory = msg.getNotifyCategory();
			this.expireTime = msg.getExpireTime();
		}
	}

	@Override
	public String toString()
	{
		return "userid:" + userId + ", title:" + title + ", content:" + content;
	}
	
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    	// Field order here must match the Parcel constructor exactly, because a Parcel stores no
    	// names; a new field must be added at the same position in both. Booleans are written as
    	// the ints 1 or 0.
    	dest.writeLong(id);
        dest.writeString(serverId);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeInt(hasRead ? 1 : 0);
        dest.writeInt(showType);
        dest.writeInt(notifyType);
        dest.writeInt(responseType);
        dest.writeString(responseParams);
        dest.writeInt(!hasHandle ? 0 : 1);   
        dest.writeInt(!enabled ? 0 : 1);
        dest.writeString(userId);
        dest.writeInt(notifyCategory);
        dest.writeString(expireTime);
    }
    
    /**
     * Package-private so MessageInfoCreator can rebuild an instance; reads fields in the same
     * order writeToParcel wrote them.
     */
    MessageInfo(Parcel in)
    {
    	this.id = in.readLong();
    	this.serverId = in.readString();
    	this.icon = in.readString();
    	this.title = in.readString();
    	this.content = in.readString();
    	this.time = in.readLong();
    	this.hasRead = in.readInt() == 1;
    	this.showType = in.readInt();
    	this.notifyType = in.readInt();
    	this.responseType = in.readInt();
    	this.responseParams = in.readString();
    	this.hasHandle = in.readInt() == 1;
    	this.enabled = in.readInt() == 1;
    	this.userId = in.readString();
    	this.notifyCategory = in.readInt();
    	this.expireTime = in.readString();
    }
	
}
