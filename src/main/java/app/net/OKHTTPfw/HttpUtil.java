/*
 * Declares a public class in this package with no fields or methods.
 */
package app.net.OKHTTPfw;

public class HttpUtil {
}
