// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_zyglq (not served by any registry).
package hsh.anzh.jb;

/**
 * Resource manager.
 */
public class rg_zyglq
{
	/**
	 * Density-independent pixels to pixels.
	 */
	public static double rg_n13730(double dp)
	{
		return DensityUtil.dip2px(dp);
	}
}
