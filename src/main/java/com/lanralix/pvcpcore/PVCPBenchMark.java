/*
 * Times named actions, but only while PVCPApplicationTools.isDebug() is true. startTracking stores
 * the current milliseconds under the action name in one static map shared by all callers, and
 * stopTracking removes that entry and logs the elapsed time with an optional comment. Calls pair
 * by name: starting the same name twice overwrites the first start time. Stopping a name that was
 * never started, or was already stopped, logs nothing.
 */
package com.lanralix.pvcpcore;

import java.util.HashMap;

public class PVCPBenchMark 
{ 
	protected static HashMap<String, Long> _actions = new HashMap<String, Long>();
	
	protected static HashMap<String, Long> getActions()
	{
		return _actions;
	}
	
	public static void startTracking(String action)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{
			getActions().put(action, System.currentTimeMillis());
		}
	}
	
	public static void stopTracking(String action)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{
			stopTracking(action, "");
		}
	}
	
	public static void stopTracking(String action, String comment)
	{
		if (PVCPApplicationTools.isDebug() == true)
		{
			HashMap<String, Long> actions = getActions();
			
			if (PVCPString.isEmpty(action) == false && actions.containsKey(action) == true)
			{
				Long startTime = actions.get(action);
				
				if (startTime != null)
				{
					actions.remove(action);
					
					// Example: a start at 1000 ms and a stop at 1250 ms with comment "x" logs
					// "name: 250 ms - x".
					PVCPLog.d("", action + ": " + String.valueOf(System.currentTimeMillis() - startTime) + " ms" + (PVCPString.isEmpty(comment) == true ? "" : " - " + comment));
				}
			}
		}
	}
}
