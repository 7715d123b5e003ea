/*
 * String helpers: a null-safe emptiness test, a signed decimal-number pattern check, and a split
 * on literal delimiter text with no regular expression.
 */
package com.lanralix.pvcpcore;

public class PVCPString 
{
	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0 ? true : false;
	}
	
	public static boolean isNumber(String text)
	{
		// At least one digit, so neither the empty string nor a lone sign such as "+" is a number.
		// A null text throws.
		return text.matches("[+-]?(\\d+|\\d*\\.\\d+)");
	}
	
	/**
	 * Works in two passes over the same text: the first counts delimiters to size the array, the
	 * second cuts the pieces between them. One leading delimiter is dropped and a trailing one is
	 * added if missing, so each piece ends at a delimiter. Example: ",a,,b" with "," becomes
	 * "a,,b," and yields "a", "" and "b"; empty input becomes "," and yields one empty string.
	 */
	public static String[] split(String input, String delimiter) 
	{
		if (input == null)
		{
			throw new NullPointerException("Input string cannot be null.");
		}

		if (isEmpty(delimiter))
		{
			throw new NullPointerException("Delimeter cannot be null or empty.");
		}

		int index = 0, dcount = 0;

		if (input.startsWith(delimiter))
		{
			input = input.substring(delimiter.length());
		}

		if (input.endsWith(delimiter) == false)
		{
			input += delimiter;
		}

		while (true)
		{
			index = input.indexOf(delimiter, index);

			if (index == -1)
			{
				break;
			}

			dcount++;
			// Advancing by the full delimiter length keeps matches from overlapping, and the
			// second pass does the same, so the array is filled exactly.
			index += delimiter.length();
		}

		index = 0;

		int count = 0;
		int i = 0;

		String[] splitArray = new String[dcount];

		while (true)
		{
			index = input.indexOf(delimiter, index);

			if (index == -1)
			{
				break;
			}

			splitArray[count++] = input.substring(i, index);

			i = index + delimiter.length();

			index = i;
		}
		
		return splitArray;
	}
}
