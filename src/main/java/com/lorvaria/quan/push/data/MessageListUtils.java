/*
 * Answers read-state questions over a message list. Both methods skip null entries and treat a
 * null or empty list as having nothing unread.
 */
package com.lorvaria.quan.push.data;

import java.util.ArrayList;

public class MessageListUtils
{
	
	/**
	 * 是否全部已读
	 * 
	 */
	public static boolean allRead(ArrayList<MessageInfo> messageList)
	{
		boolean allRead = true;
		if(messageList != null && !messageList.isEmpty())
		{
			for(MessageInfo msg: messageList)
			{
				if (msg != null && !msg.isHasRead())
				{
					allRead = false;
					break;
				}
			}
		}
		return allRead;
	}
	
	/**
	 * 计算未读消息数
	 * 
	 */
	public static int countUnread(ArrayList<MessageInfo> messageList)
	{
		int count = 0;
		if(messageList != null && !messageList.isEmpty())
		{
			// Unread messages are collected only to take the list's size, so the result equals the
			// number of non-null messages whose hasRead is false.
			ArrayList<MessageInfo> unreadMsgList = new ArrayList<MessageInfo>();
			for(MessageInfo msg: messageList)
			{
				if(msg != null && !msg.isHasRead())
				{
					unreadMsgList.add(msg);
				}
			}
			
			count = unreadMsgList.size();
		}
		return count;
	}
}
