// Stand-in for the app platform's runtime class hsh.Java.gn.JSON.JsonUtils (not served by any registry).
package hsh.Java.gn.JSON;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads one value of a JSON object text by key, over fastjson. Text that is not a JSON object, a
 * missing key and a value of the wrong kind all give the default.
 */
public class JsonUtils
{
	protected static JSONObject parse(String json)
	{
		try
		{
			return JSON.parseObject(json);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	/**
	 * An object or array value gives its JSON text.
	 */
	public static String getString(String json, String key, String defaultValue)
	{
		JSONObject object = parse(json);
		if (object == null || object.get(key) == null)
			return defaultValue;
		return object.getString(key);
	}

	public static int getInt(String json, String key, int defaultValue)
	{
		JSONObject object = parse(json);
		if (object == null || object.get(key) == null)
			return defaultValue;
		try
		{
			return object.getIntValue(key);
		}
		catch (RuntimeException e)
		{
			return defaultValue;
		}
	}

	public static boolean getBoolean(String json, String key, boolean defaultValue)
	{
		JSONObject object = parse(json);
		if (object == null || object.get(key) == null)
			return defaultValue;
		try
		{
			return object.getBooleanValue(key);
		}
		catch (RuntimeException e)
		{
			return defaultValue;
		}
	}
}
