/*
 * Orders MessageInfo objects newest first by time. For times 200 and 100, compare returns -1, so
 * 200 sorts ahead; equal times give 0.
 */
package com.lorvaria.quan.push.data;

import java.util.Comparator;

public class MessageInfoComparator implements Comparator
{
	@Override
	public int compare(Object first, Object second)
	{
		return compareByTime((MessageInfo) first, (MessageInfo) second);
	}
	
	public int compareByTime(MessageInfo first, MessageInfo second)
	{
		long time1 = first.getTime();
		long time2 = second.getTime();
		
		if(time1 == time2)
			return 0;
		else
			return time1 > time2 ? -1 : 1; // 时间越大放前面
	}
	
}
