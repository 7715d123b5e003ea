/*
 * Wrappers over android.util.Log that log only while PVCPApplicationTools.isDebug() is true and
 * build each tag from the calling location. Each level method, from v through wtf, with and
 * without a Throwable, drops the message outside debug. getPVCPLogTag picks the stack frame of the
 * code that called the level method. It prefixes the tag with that frame's simple class name,
 * method name and line number, and adds the caller's own tag after a slash when one is given.
 */
package com.lanralix.pvcpcore;

import android.util.Log;

public class PVCPLog 
{
	protected static String getPVCPLogTag(String tag)
	{
		try
		{
			// The fixed index 4 relies on the exact call depth of a level method calling this one;
			// calling it from any other depth would name a different frame.
			StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

			String[] splittedClassName = ste.getClassName().split("\\.");

			String className = splittedClassName[splittedClassName.length - 1];

			tag = "[" + className + "]" + "[" + ste.getMethodName() + "]" + "[" + ste.getLineNumber() + "]" + (PVCPString.isEmpty(tag) == true ? "" : "/" + tag);
		}
		catch (Exception ex)
		{
			// On any failure, such as a stack too short for index 4, the tag is returned as given.
			ex.printStackTrace();
		}

		return tag;
	}

	public static void d(String tag, String msg)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.d(getPVCPLogTag(tag), msg);
		}  
	}

	public static void d(String tag, String msg, Throwable tr)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.d(getPVCPLogTag(tag), msg, tr);
		}  
	}

	public static void e(String tag, String msg)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.e(getPVCPLogTag(tag), msg);
		}  
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.e(getPVCPLogTag(tag), msg, tr);
		}  
	}

	public static void i(String tag, String msg)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.i(getPVCPLogTag(tag), msg);
		}  
	}

	public static void i(String tag, String msg, Throwable tr)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.i(getPVCPLogTag(tag), msg, tr);
		}  
	}

	public static void v(String tag, String msg)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.v(getPVCPLogTag(tag), msg);
		}  
	}

	public static void v(String tag, String msg, Throwable tr)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.v(getPVCPLogTag(tag), msg, tr);
		}  
	}

	public static void w(String tag, String msg)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.w(getPVCPLogTag(tag), msg);
		}  
	}

	public static void w(String tag, String msg, Throwable tr)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.w(getPVCPLogTag(tag), msg, tr);
		}  
	}

	public static void wtf(String tag, String msg)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.wtf(getPVCPLogTag(tag), msg);
		}  
	}

	public static void wtf(String tag, String msg, Throwable tr)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{  
			Log.wtf(getPVCPLogTag(tag), msg, tr);
		}  
	}
}
