/*
 * Null-safe emptiness test for a raw ArrayList, where null and a list with no elements both count
 * as empty.
 */
package com.lanralix.pvcpcore;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class PVCPArrayList 
{
	public static boolean isEmpty(ArrayList items)
	{
		return items == null || items.isEmpty() ? true : false;
	}
}
