// Stand-in for the app platform's runtime class hsh.Java.jb.rg_dxl (not served by any registry).
package hsh.Java.jb;

/**
 * Object functions.
 */
public class rg_dxl
{
	/**
	 * The object as text; null gives "".
	 */
	public static String rg_n52998(Object value)
	{
		return value == null ? "" : value.toString();
	}
}
