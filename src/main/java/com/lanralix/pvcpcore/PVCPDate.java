/*
 * Counts whole days between two dates in either order, dropping any partial day: dates 36 hours
 * apart give 129600000 / 86400000 = 1.
 */
package com.lanralix.pvcpcore;

import java.util.Date;

public class PVCPDate 
{
	public static int daysUntil(Date startDate, Date endDate)
	{
		long dateDifference = (endDate.getTime() - startDate.getTime());

		return (int)Math.abs((dateDifference / (1000 * 60 * 60 * 24)));
	}
}
