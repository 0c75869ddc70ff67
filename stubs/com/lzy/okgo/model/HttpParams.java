// Stand-in for the OkGo library's class com.lzy.okgo.model.HttpParams (not served by any registry).
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The form fields and the files of a request, in the order they were put. A key may hold several
 * values.
 */
public class HttpParams
{
	public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
	public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

	/**
	 * isReplace (true when left out) drops the key's earlier values; false adds to them.
	 */
	public void put(String key, String value, boolean... isReplace)
	{
		if (key == null || value == null)
			return;
		boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
		List<String> values = urlParamsMap.get(key);
		if (values == null)
		{
			values = new ArrayList<>();
			urlParamsMap.put(key, values);
		}
		if (replace)
			values.clear();
		values.add(value);
	}

	public void put(String key, File file)
	{
		if (key == null || file == null)
			return;
		List<File> files = fileParamsMap.get(key);
		if (files == null)
		{
			files = new ArrayList<>();
			fileParamsMap.put(key, files);
		}
		files.add(file);
	}
}
