/*
 * Declares a public class in this package with no fields or methods.
 */
package app.net.HPSocket;

public class HPSocketUtil {
}
