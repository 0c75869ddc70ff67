/*
 * Holds one error constant, -1, used to mark a value as invalid.
 */
package app.net.OKHTTPfw;

public class HttpErrorCode {
    /**
     *无效值
     */
    public static final int INVALID_VALUE = -1;

}
