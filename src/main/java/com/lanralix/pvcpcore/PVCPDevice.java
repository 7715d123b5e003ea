/*
 * Converts between density-independent pixels and physical pixels using the display density, from
 * either the application context or a given one.
 */
package com.lanralix.pvcpcore;

import android.content.Context;

public class PVCPDevice 
{
	public static int dp2px(int dpCount)
	{
		return dp2px(PVCPApplicationTools.getApplicationContext(), dpCount);
	}
	
	public static int dp2px(Context context, int dpCount)
	{
		float scale = context.getResources().getDisplayMetrics().density;

		// The cast truncates toward zero: 3 dp at density 1.5 gives 4.5, returned as 4.
		return (int)(dpCount * scale);
	}
	
	public static float px2dp(int pixelCount)
	{
		return px2dp(PVCPApplicationTools.getApplicationContext(), pixelCount);
	}
	
	public static float px2dp(Context context, int pixelCount)
	{
		float scale = context.getResources().getDisplayMetrics().density;

		// Keeps the fraction: 5 px at density 2 gives 2.5.
		return pixelCount / scale;
	}
}
