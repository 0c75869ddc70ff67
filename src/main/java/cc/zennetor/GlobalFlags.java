/*
 * Holds one static mutable flag, false until some code sets it.
 */
package cc.zennetor;

public class GlobalFlags {
    public static boolean loggedIn = false;
}
