// Stand-in for the app platform's runtime class hsh.Java.jb.TextHelper (not served by any registry).
package hsh.Java.jb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text functions.
 */
public class TextHelper
{
	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0;
	}

	/**
	 * Text that is not a whole number, "" included, gives 0.
	 */
	public static int parseInt(String text)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * The last count characters of text.
	 */
	public static String lastChars(String text, int count)
	{
		return text.substring(text.length() - count);
	}

	/**
	 * An empty charset name means UTF-8.
	 */
	public static String decode(byte[] data, String charsetName)
	{
		return new String(data, isEmpty(charsetName) ? StandardCharsets.UTF_8 : Charset.forName(charsetName));
	}

	public static String bytesToString(byte[] data)
	{
		return decode(data, "");
	}
}
