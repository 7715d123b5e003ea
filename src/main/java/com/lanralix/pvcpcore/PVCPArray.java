/*
 * Null-safe emptiness test for object arrays, treating a null array and a zero-length one alike.
 */
package com.lanralix.pvcpcore;

public class PVCPArray 
{
	@SuppressWarnings("rawtypes")
	public static boolean isEmpty(Object[] items)
	{
		return items == null || items.length == 0 ? true : false;
	}
}
