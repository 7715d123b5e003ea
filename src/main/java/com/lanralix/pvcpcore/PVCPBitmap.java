/*
 * Wraps an Android Bitmap so it can pass through Java serialization, as the file cache does, and
 * saves it to disk. The private writeObject/readObject pair replaces default field serialization.
 * The bitmap is written as PNG bytes and decoded back straight from the object stream. Static
 * helpers scale a bitmap while keeping its aspect ratio, taking the source by resource id or by
 * drawable name.
 */
package com.lanralix.pvcpcore;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PVCPBitmap implements Serializable 
{
	private static final long serialVersionUID = -6313147654463295321L;

	/**
	 * Because writeObject never calls defaultWriteObject, this field is not serialized by default;
	 * only the PNG bytes written below represent it.
	 */
	protected Bitmap _bitmap = null;

	public PVCPBitmap()
	{
		// Nothing to do here
	}

	public PVCPBitmap(int resource)
	{
		_bitmap = BitmapFactory.decodeResource(PVCPApplicationTools.getApplicationResources(), resource);
	}

	public PVCPBitmap(Bitmap bitmap)
	{
		_bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return _bitmap;
	}

	public void setBitmap(Bitmap bitmap)
	{
		_bitmap = bitmap;
	}

	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException
	{
		// decodeStream returns null when the bytes don't decode, leaving the wrapper empty instead
		// of throwing.
		_bitmap = BitmapFactory.decodeStream(inputStream);
	}

	private void writeObject(ObjectOutputStream outputStream) throws IOException
	{
		// Needs a non-null bitmap; PNG is lossless, so the quality value has no effect on the
		// output.
		_bitmap.compress(CompressFormat.PNG, 100, outputStream);
	}
	
	/**
	 * The try-with-resources closes the file even when compress throws; an existing file at the
	 * path is overwritten.
	 */
	protected void saveAs(String path, CompressFormat format) throws IOException, SecurityException
	{
		try (FileOutputStream outputStream = new FileOutputStream(path))
		{
			_bitmap.compress(format, 100, outputStream);
		}
	}
	
	public void saveAsJpeg(String path) throws IOException, SecurityException
	{
		saveAs(path, CompressFormat.JPEG);
	}
	
	public void saveAsPng(String path) throws IOException, SecurityException
	{
		saveAs(path, CompressFormat.PNG);
	}

	/**
	 * The shorter source side takes its given target size, and the other target argument is
	 * recomputed from the aspect ratio, so the passed value is ignored. Example: a 100x200 source
	 * with width 50 gives height 200/100*50 = 100, so the result is 50x100. A square source takes
	 * the else branch and ends with width equal to height.
	 */
	public static Bitmap scaledBitmap(Bitmap bitmap, int width, int height)
	{
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		if (bmpWidth < bmpHeight)
		{
			// Float division before the int cast keeps the fractional ratio; the result is then
			// truncated.
			height = (int)((float)bmpHeight / bmpWidth * width);
		}
		else 
		{
			width = (int)((float)bmpWidth / bmpHeight * height);
		}

		return Bitmap.createScaledBitmap(bitmap, width, height, false);
	}

	public static Bitmap scaledBitmapFromResource(int resource, int width, int height)
	{
		return scaledBitmap(BitmapFactory.decodeResource(PVCPApplicationTools.getApplicationResources(), resource), width, height);   
	}

	/**
	 * Resolves the drawable name to an id within the application's package, and returns null
	 * without decoding when the package name or the resources are unavailable.
	 */
	public static Bitmap scaledBitmapFromResource(String resource, int width, int height)
	{
		Bitmap bitmap = null;

		String packageName = PVCPApplicationTools.getApplicationPackageName();

		Resources appResources = PVCPApplicationTools.getApplicationResources();

		if (PVCPString.isEmpty(packageName) == false && appResources != null)
		{
			bitmap = scaledBitmapFromResource(appResources.getIdentifier(resource, "drawable", packageName), width, height);
		}   
		
		return bitmap;
	}
}
