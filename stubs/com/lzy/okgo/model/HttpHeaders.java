// Stand-in for the OkGo library's class com.lzy.okgo.model.HttpHeaders (not served by any registry).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * The request headers, in the order they were put; a name put again takes the new value.
 */
public class HttpHeaders
{
	public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

	public void put(String key, String value)
	{
		if (key != null && value != null)
			headersMap.put(key, value);
	}
}
