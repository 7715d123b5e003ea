package com.lanralix.pvcpcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

public class PVCPApplicationTools 
{
	/**
	 * This stays null until start runs. Until then isDebug answers false and the getters answer
	 * null instead of throwing, so callers must check.
	 */
	protected static Context _context;

	public static void start(Context context)
	{
		// The application context is kept, so the activity that starts the tools is not held.
		_context = context.getApplicationContext();
	}

	/**
	 * True when the installed app is debuggable; false until start is called.
	 */
	public static boolean isDebug()
	{
		return _context != null && (_context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static Context getApplicationContext()
	{
		return _context;
	}

	public static Resources getApplicationResources()
	{
		return _context == null ? null : _context.getResources();
	}

	public static String getApplicationPackageName()
	{
		return _context == null ? null : _context.getPackageName();
	}
}
