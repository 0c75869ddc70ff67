// Stand-in for the app platform's runtime class hsh.Java.jb.TaskThread (not served by any registry).
package hsh.Java.jb;

/**
 * Another name for rg_xchl1.
 */
public class TaskThread extends rg_xchl1
{
}
