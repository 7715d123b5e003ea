/*
 * Persistent object cache in the app's cache folder, where each entry is one Java-serialized file
 * named from a key and a value. start(context) must run first. It stores the context, computes the
 * folder path and ensures a directory exists there. Until then, getObject, putObject, removeObject
 * and empty only log an error, and the image helpers go through the first two. Failures are logged
 * and swallowed, so callers get null or no effect instead of exceptions.
 */
package com.lanralix.pvcpcore;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PVCPCache 
{
	/**
	 * Doubles as the started flag: it is set before any step that can fail, so it is non-null once
	 * start has run, even if the folder setup then threw.
	 */
	protected static Context _context;
	/**
	 * Absolute path of this cache's own subfolder, named after the class inside the app cache
	 * directory; null before start.
	 */
	protected static String _cachePath;

	protected static String getCachePath()
	{
		return _cachePath;
	}

	protected static boolean isStarted()
	{
		return _context != null;
	}

	public static void start(Context context)
	{
		if (isStarted() == false)
		{
			PVCPBenchMark.startTracking("PVCPCache.start");

			try 
			{
				_context = context;

				// Cached objects are deserialized on read, so they live in the app's private cache folder
				File cacheFolder = _context.getCacheDir();

				// Example: an app cache directory C gives the cache folder C/PVCPCache.
				_cachePath = cacheFolder.getAbsolutePath() + "/" + PVCPCache.class.getSimpleName(); 

				File path = new File(getCachePath());

				// A plain file occupying the folder name is removed so mkdirs can create the
				// directory; when nothing is there, the delete just fails and mkdirs follows.
				if (path.isDirectory() == false)
				{
					path.delete();
				}

				if (path.exists() == false)
				{
					path.mkdirs();
				}

				PVCPLog.i("", "Cache initialized");
			}
			catch (Exception ex)
			{
				PVCPLog.e("", "Cache initialization failed");

				ex.printStackTrace();
			}

			// Reached in both the success and the failure case, so the timing started above is
			// always closed.
			PVCPBenchMark.stopTracking("PVCPCache.start");
		}
		else
		{
			// A repeated start keeps the first context and ignores the new one.
			PVCPLog.e("", "Cache already started");
		}
	}

	/**
	 * In debug the raw key and value form the file name. Otherwise both are MD5-hashed to 32
	 * upper-case hex digits, so characters such as slashes in a key never reach the file system.
	 * Example: key "user" and value "42" give <folder>/user.42 in debug. Start is not checked
	 * here.
	 */
	public static String getCacheFilePath(String key, String value)
	{
		String path = null;

		if (PVCPApplicationTools.isDebug() == true)
		{
			path = getCachePath() + "/" + key + "." + value;
		}
		else
		{   
			path = getCachePath() + "/" + PVCPEncoding.upperMD5(key) + "." + PVCPEncoding.upperMD5(value);   
		}

		PVCPLog.d("", "Cached path [" + path + "] for key [" + key + "] and value [" + value + "]");

		return path;
	}

	public static void empty()
	{
		if (isStarted() == true)
		{
			PVCPBenchMark.startTracking("PVCPCache.empty");

			try
			{
				File path = new File(getCachePath());

				// Recursive delete, a plain delete() fails on a non-empty folder
				PVCPFile.empty(path);

				// Recreated after the recursive delete, which removes the folder itself, so later
				// puts find a directory to write into.
				path.mkdirs();
			}

			catch (Exception ex)
			{
				PVCPLog.e("", "Unable to empty cache");

				ex.printStackTrace();
			}

			PVCPBenchMark.stopTracking("PVCPCache.empty");
		}
		else
		{
			PVCPLog.e("", "Cache must be started first (use PVCPCache.start(context))");
		}
	}

	/**
	 * Checks only that the file exists and does not require start; a file that no longer
	 * deserializes still counts as cached.
	 */
	public static boolean isCached(String key, String value)
	{
		return new File(getCacheFilePath(key, value)).exists();
	}

	/**
	 * Returns null when not started, when the key or value is empty, when no file exists, or when
	 * reading fails, and the result does not distinguish these cases.
	 */
	public static Object getObject(String key, String value)
	{
		Object object = null;

		if (isStarted() == true)
		{
			PVCPBenchMark.startTracking("PVCPCache.getObject");

			if (PVCPString.isEmpty(key) == false && PVCPString.isEmpty(value) == false)
			{
				String path = getCacheFilePath(key, value);

				File f = new File(path);

				if (f.exists() == true)
				{
					// The stream is closed even when readObject throws, for example on a class
					// that cannot be found.
					try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(f)))
					{
						object = inputStream.readObject();

						PVCPLog.i("", "Cached object [" + path + "] retrieved for key [" + key + "] and value [" + value + "]");
					} 
					catch (Exception ex) 
					{
						PVCPLog.e("", "Error retrieving object for key [" + key + "] and value [" + value + "]");

						ex.printStackTrace();
					}
				}
				else
				{
					PVCPLog.i("", "No cached object for key [" + key + "] and value [" + value + "]");
				}
			}
			else
			{
				PVCPLog.e("", "Cannot get cached object with empty key or/and value");
			}

			// Outside the key check so every startTracking above has a matching stop.
			PVCPBenchMark.stopTracking("PVCPCache.getObject", "[" + key + "," + value + "]");
		}
		else
		{
			PVCPLog.e("", "Cache must be started first (use PVCPCache.start(context))");
		}

		return object;
	}

	/**
	 * Replaces any existing entry for the same key and value.
	 */
	public static void putObject(Serializable object, String key, String value)
	{
		if (isStarted() == true)
		{
			PVCPBenchMark.startTracking("PVCPCache.putObject");

			if (PVCPString.isEmpty(key) == false && PVCPString.isEmpty(value) == false)
			{
				String path = getCacheFilePath(key, value);

				File f = new File(path);

				try
				{
					// Removing the old file first means that if the write below fails, neither the
					// old entry nor a partial new one remains.
					if (f.exists() == true)
					{
						f.delete();
					}

					// The stream is closed, and therefore flushed, before success is logged.
					try (ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(f)))
					{
						outputStream.writeObject(object);
					}

					PVCPLog.i("", "Object [" + path + "] cached for key [" + key + "] and value [" + value + "]");
				}
				catch (Exception ex)
				{
					// A partly written file is not left to be read as the entry.
					f.delete();

					PVCPLog.e("", "Error caching object for key [" + key + "] and value [" + value + "]");

					ex.printStackTrace();
				}
			}
			else
			{
				PVCPLog.e("", "Cannot cache object with empty key or/and value");
			}

			PVCPBenchMark.stopTracking("PVCPCache.putObject", "[" + key + "," + value + "]");
		}
		else
		{
			PVCPLog.e("", "Cache must be started first (use PVCPCache.start(context))");
		}
	}

	/**
	 * Logs the removal whether or not a file was present.
	 */
	public static void removeObject(String key, String value)
	{
		if (isStarted() == true)
		{
			PVCPBenchMark.startTracking("PVCPCache.removeObject");

			if (PVCPString.isEmpty(key) == false && PVCPString.isEmpty(value) == false)
			{
				String path = getCacheFilePath(key, value);

				try
				{
					File f = new File(path);

					if (f.exists() == true)
					{
						f.delete();
					}

					PVCPLog.i("", "Cached object [" + path + "] removed for key [" + key + "] and value [" + value + "]");
				}
				catch (Exception ex)
				{
					PVCPLog.d("", "Unable to remove cached [" + path + "] object for key [" + key + "] and value [" + value + "]");

					ex.printStackTrace();
				}
			}
			else
			{
				PVCPLog.e("", "Cannot remove cached object with empty key or/and value");
			}

			PVCPBenchMark.stopTracking("PVCPCache.removeObject", "[" + key + "," + value + "]");
		}
		else
		{
			PVCPLog.e("", "Cache must be started first (use PVCPCache.start(context))");
		}
	}

	/**
	 * Returns null for a miss, a failed read or a wrapper holding no bitmap.
	 */
	public static Bitmap getImage(String key, String value)
	{
		Bitmap image = null;

		PVCPBitmap bitmap = getPVCPBitmap(key, value);

		if (bitmap != null)
		{
			image = bitmap.getBitmap();
		}

		return image;
	}
	
	/**
	 * A null bitmap is ignored, leaving any existing entry for the key and value in place.
	 */
	public static void putImage(Bitmap bitmap, String key, String value)
	{
		if (bitmap != null)
		{
			putPVCPBitmap(new PVCPBitmap(bitmap), key, value);
		}
	}
	
	public static PVCPBitmap getPVCPBitmap(String key, String value)
	{
		// The cast throws ClassCastException if the entry holds another type; getObject catches
		// only its own read errors.
		return (PVCPBitmap)getObject(key, value);
	}

	public static void putPVCPBitmap(PVCPBitmap bitmap, String key, String value)
	{
		putObject(bitmap, key, value);
	}
}
