// Stand-in for the app platform's runtime class hsh.Java.jb.ListUtils (not served by any registry).
package hsh.Java.jb;

import java.util.List;

/**
 * List functions.
 */
public class ListUtils
{
	public static <T> void addToList(List<T> list, T value)
	{
		list.add(value);
	}
}
