// Stand-in for the app platform's runtime class hsh.anzh.jb.LogUtils (not served by any registry).
package hsh.anzh.jb;

/**
 * Another name for SystemUtils.
 */
public class LogUtils extends SystemUtils
{
}
