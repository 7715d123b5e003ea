/*
 * Computes the MD5 digest of a text's UTF-8 bytes as a 32-digit hexadecimal string, returned in
 * lower or upper case.
 */
package com.lanralix.pvcpcore;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class PVCPEncoding 
{
	protected static String md5(String text)
	{
		String md5 = null;

		MessageDigest digest = null;

		try 
		{
			digest = MessageDigest.getInstance("MD5");
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}

		if (digest != null)
		{
			try 
			{
				// UTF-8 encodes every character, so distinct texts hash apart.
				digest.update(text.getBytes("UTF-8"));
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}

			byte[] md5Bytes = digest.digest();

			// Signum 1 reads the digest as a positive number, but toString(16) drops leading
			// zeros, which the loop restores to keep exactly 32 digits. Example: a digest whose
			// first byte is 0x0A prints with 31 digits starting "a", and one "0" is prepended.
			md5 = new BigInteger(1, md5Bytes).toString(16);

			while (md5.length() < 32)
			{
				md5 = "0" + md5;
			}
		}

		return md5;
	}

	public static String lowerMD5(String text)
	{
		return md5(text).toLowerCase(Locale.getDefault());
	}

	public static String upperMD5(String text)
	{
		return md5(text).toUpperCase(Locale.getDefault());
	}
}
