/*
 * Rebuilds MessageInfo objects from a Parcel for the CREATOR field by delegating to the
 * package-private Parcel constructor, and makes typed MessageInfo arrays of the requested size.
 */
package com.lorvaria.quan.push.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageInfoCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel source)
	{
		return createMessageInfo(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newMessageInfoArray(size);
	}

	public MessageInfo createMessageInfo(Parcel in)
	{
		return new MessageInfo(in);
	}

	public MessageInfo[] newMessageInfoArray(int size)
	{
		return new MessageInfo[size];
	}
	
}
