/*
 * Static file helpers that read a stream, file or path fully into bytes or text, copy streams and
 * files, total a folder tree's size, delete a file or folder tree, and test for an empty folder.
 * The File and String overloads open and close their own streams and delegate to the InputStream
 * versions, which leave the stream open for the caller.
 */
package com.lanralix.pvcpcore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class PVCPFile 
{
	public static byte[] asBytes(InputStream stream) throws IOException 
	{
		// Reads until end of stream; the stream is not closed here, the File overloads close theirs.
		byte[] buffer = new byte[8192];

		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

		int count = 0;

		while ((count = stream.read(buffer)) != -1) 
		{
			byteStream.write(buffer, 0, count);
		}

		return byteStream.toByteArray();
	}

	public static byte[] asBytes(File file) throws IOException
	{
		try (InputStream stream = new FileInputStream(file))
		{
			return asBytes(stream);
		}
	}

	public static byte[] asBytes(String path) throws IOException
	{
		return asBytes(new File(path));
	}

	/**
	 * Uses the platform default charset and ends every line with "\n", including the last:
	 * "a\r\nb" becomes "a\nb\n". The reader is not closed, so the stream stays open.
	 */
	public static String asString(InputStream stream) throws IOException
	{
		StringBuilder sb = new StringBuilder();

		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));   

		String line = null;

		while ((line = reader.readLine()) != null) 
		{
			sb.append(line + "\n");
		}

		return sb.toString();
	}
	
	public static String asString(File file) throws IOException
	{
		try (InputStream stream = new FileInputStream(file))
		{
			return asString(stream);
		}
	}

	public static String asString(String path) throws IOException
	{
		return asString(new File(path));
	}

	/**
	 * Copies until the end of input without flushing or closing either stream.
	 */
	public static void copy(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];

		int len = 0;

		while ((len = input.read(buffer)) != -1)
		{  
			output.write(buffer, 0, len);  
		}
	}

	public static void copy(File source, File target) throws IOException
	{
		// Both streams are closed, output first, even when copying throws; the target is created
		// or truncated.
		try (InputStream input = new FileInputStream(source); OutputStream output = new FileOutputStream(target))
		{
			copy(input, output);
		}
	}

	public static void copy(String source, String target) throws IOException 
	{ 
		copy(new File(source), new File(target));
	}

	/**
	 * Sums file lengths through all subfolders; folder entries themselves add nothing.
	 */
	private static long directorySize(File folder) 
	{
		long length = 0;

		// listFiles returns null for an unreadable or vanished folder, which counts as empty.
		File[] files = folder.listFiles();

		if (files == null)
		{
			return length;
		}

		for (File file : files) 
		{
			if (file.isDirectory() == true)
			{
				length += directorySize(file);
			}
			else 
			{
				length += file.length();
			}
		}

		return length;
	}

	public static long directorySize(String path) 
	{
		return directorySize(new File(path));
	}

	/**
	 * Removes the given path itself, not just its contents, deleting depth-first so each folder is
	 * empty before its own delete; failed deletes are not reported.
	 */
	public static void empty(File file)
	{
		if (file.isDirectory() == true)
		{
			for (File child : file.listFiles())
			{
				empty(child);
			}
		}

		file.delete();
	}

	/**
	 * Returns false for null, for a plain file or for a missing path; a directory whose listing
	 * comes back null counts as empty.
	 */
	public static boolean isDirectoryEmpty(File directory)
	{
		boolean empty = false;

		if (directory != null && directory.isDirectory() == true)
		{
			File[] files = directory.listFiles();

			if (files == null || files.length == 0)
			{
				empty = true;
			}
		}

		return empty;
	}

	public static boolean isDirectoryEmpty(String path)
	{
		return isDirectoryEmpty(new File(path));
	}
}
