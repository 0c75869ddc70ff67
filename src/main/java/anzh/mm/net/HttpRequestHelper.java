/*
 * Sends HTTP requests built from flat text inputs and hands each reply to a registered listener.
 * request turns an "&"-joined parameter string, a cookie string and newline-separated header lines
 * into OkGo params and headers, then executes the request on bytesClient. Both OkRequest clients
 * route success and failure to onBytesResponse and onFailure. Those two methods record the
 * Response and choose dispatchString or dispatchBytes by which client replied. Listeners and their
 * tags are set with setStringListener and setBytesListener and read under the instance lock, so
 * they can be swapped while requests are in flight.
 */
package anzh.mm.net;

import anzh.mm.strings.StringUtils;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.SystemUtils;
import app.net.OKHTTPfw.OkRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HttpRequestHelper {
    protected OkRequest bytesClient;
    protected OkRequest stringClient;
    protected String charsetName;
    /**
     * Last body from bytesClient. A null body is stored as an empty array, and failures leave it
     * unchanged.
     */
    protected byte[] responseBytes = null;
    /**
     * Response of the latest success or failure from either client, overwritten on each callback.
     */
    protected Response response = null;
    /**
     * Each listener and its tag are written and read together under the instance lock.
     */
    private StringDispatcher stringListener = null;
    private int stringListenerTag;
    private ByteDispatcher bytesListener = null;
    private int bytesListenerTag;

    /**
     * Both clients get a maximum retry of 3 and share the same two handlers, registered with tag
     * 0. The handlers tell the clients apart by reference.
     */
    public HttpRequestHelper() {
        this.bytesClient = new OkRequest();
        this.stringClient = new OkRequest();
        this.charsetName = "";
        this.bytesClient.setMaxRetry(3);
        this.stringClient.setMaxRetry(3);
        this.bytesClient.setBytesDispatcher(new OkRequest.BytesDispatcher() {
            @Override
            public int dispatch(OkRequest client, int tag, byte[] responseData, Response response, Object userData, int userCode) {
                return HttpRequestHelper.this.onBytesResponse(client, tag, responseData, response, userData, userCode);
            }
        }, 0);
        this.bytesClient.setFailureDispatcher(new OkRequest.FailureDispatcher() {
            @Override
            public int dispatch(OkRequest client, int tag, Throwable exception, Response response, Object userData, int userCode) {
                return HttpRequestHelper.this.onFailure(client, tag, exception, response, userData, userCode);
            }
        }, 0);
        this.stringClient.setBytesDispatcher(new OkRequest.BytesDispatcher() {
            @Override
            public int dispatch(OkRequest client, int tag, byte[] responseData, Response response, Object userData, int userCode) {
                return HttpRequestHelper.this.onBytesResponse(client, tag, responseData, response, userData, userCode);
            }
        }, 0);
        this.stringClient.setFailureDispatcher(new OkRequest.FailureDispatcher() {
            @Override
            public int dispatch(OkRequest client, int tag, Throwable exception, Response response, Object userData, int userCode) {
                return HttpRequestHelper.this.onFailure(client, tag, exception, response, userData, userCode);
            }
        }, 0);
    }

    public void request(String url,
                        int method,
                        String paramString,
                        String cookieString,
                        String headerString,
                        boolean useDefaultUserAgent,
                        int userCode,
                        Object userData,
                        String filePath,
                        String fileKey,
                        boolean rawUpload,
                        String mediaType,
                        String mediaData,
                        byte[] bodyBytes,
                        File bodyFile,
                        boolean useShortTimeout) {
        // Parameters are parsed only when paramString is non-empty, so a file upload is attached
        // only when at least one parameter is also given.
        HttpParams httpParams = new HttpParams();
        if (!TextHelper.isEmpty(paramString)) {
            String trimmedParams = paramString;
            // A leading "&" is dropped. "a=1&b" then yields a=1 and b with an empty value. Values
            // are form-decoded, so a value holding "&" or "=" comes as %26 or %3D.
            if (paramString.substring(0, 1).equals("&")) {
                trimmedParams = StringUtils.substring(paramString, 1);
            }
            String[] paramSegments = StringUtils.split(trimmedParams, "&");
            // The file goes in under fileKey only if it exists on disk; a missing file is skipped
            // silently. The warning text is empty when rawUpload is true.
            if (!TextHelper.isEmpty(filePath)) {
                if (new File(filePath).exists()) {
                    SystemUtils.warn(rawUpload ? "" : "<参_请求体方式上传>参数值为假，上传文件可能会上传失败。");
                    httpParams.put(fileKey, new File(filePath));
                }
            }
            int paramsCount = paramSegments.length;
            for (int paramIdx = 0; paramIdx < paramsCount; paramIdx++) {
                // The false flag asks OkGo to append rather than replace, so "a=1&a=2" keeps both
                // values. A segment whose split yields any count other than one or two is skipped.
                String[] pair = StringUtils.split(paramSegments[paramIdx], "=");
                if (pair.length == 2) {
                    httpParams.put(pair[0], decodeFormValue(pair[1]), new boolean[]{false});
                } else if (pair.length == 1) {
                    httpParams.put(pair[0], "", new boolean[]{false});
                }
            }
        }
        HttpHeaders headerMap = new HttpHeaders();
        // A cookieString that starts with "cookie" in any case and holds a colon is taken as a
        // full header line, so "Cookie:a=1" gives name "Cookie" and value "a=1". Anything else,
        // such as "a=1; b=2", becomes the Cookie header value as is.
        if (!TextHelper.isEmpty(cookieString)) {
            if (cookieString.toUpperCase().startsWith("Cookie".toUpperCase(), 0) && cookieString.contains(":")) {
                String[] cookieHeader = StringUtils.split(cookieString, ":");
                headerMap.put(cookieHeader[0], cookieHeader[1]);
            } else {
                headerMap.put("Cookie", cookieString);
            }
        }
        // Header lines are added after the cookie and before the default User-Agent. OkGo
        // HttpHeaders.put replaces an existing key, so a header line can override the cookie
        // entry, and useDefaultUserAgent overrides any User-Agent line.
        if (!TextHelper.isEmpty(headerString)) {
            String[] headerLines = StringUtils.split(headerString, "\n");
            int headerCount = headerLines.length;
            for (int headerIdx = 0; headerIdx < headerCount; headerIdx++) {
                String headerName = StringUtils.textBefore(headerLines[headerIdx], ":", 1);
                String headerValue = StringUtils.textAfter(headerLines[headerIdx], ":", 0);
                headerMap.put(headerName, headerValue);
            }
        }
        if (useDefaultUserAgent) {
            headerMap.put("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:12.0) Gecko/20100101 Firefox/21.0");
        }
        String httpUrl = url;
        if (!url.toUpperCase().startsWith("HTTP", 0)) {
            httpUrl = "http://" + url;
        }
        // Every request goes through bytesClient, so its reply reaches listeners through
        // dispatchBytes.
        this.bytesClient.execute(httpUrl, method, httpParams, headerMap, -1, -1, userData, userCode, useShortTimeout, rawUpload, mediaType, mediaData, bodyBytes, bodyFile);
    }

    /**
     * UTF-8 is always supported, so the checked exception cannot occur and is rethrown unchecked.
     * "+" decodes to a space and "%3D" to "=". A malformed escape such as "%G1" makes URLDecoder
     * throw IllegalArgumentException, which propagates out of request.
     */
    private static String decodeFormValue(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The listener and tag are copied under the lock and the listener is called outside it. A
     * callback can therefore re-register without holding the lock, and the tag passed always
     * belongs to the listener called. Returns the listener's result, or 0 when none is set.
     */
    public int dispatchString(String response, int userCode, Object userData) {
        StringDispatcher listener;
        int tag;
        synchronized (this) {
            listener = this.stringListener;
            tag = this.stringListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, response, userCode, userData) : 0;
    }

    /**
     * Same snapshot scheme as dispatchString, applied to the byte listener.
     */
    public int dispatchBytes(byte[] data, int userCode, Object userData) {
        ByteDispatcher listener;
        int tag;
        synchronized (this) {
            listener = this.bytesListener;
            tag = this.bytesListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, data, userCode, userData) : 0;
    }

    /**
     * Always returns 0, ignoring the listener's result. A null body still notifies the listener,
     * with "" on the string path or an empty array on the byte path. The string path decodes the
     * body with charsetName.
     */
    protected int onBytesResponse(OkRequest client, int tag, byte[] responseData, Response response, Object userData, int userCode) {
        this.response = response;
        if (client == this.stringClient) {
            if (responseData == null) {
                dispatchString("", userCode, userData);
                return 0;
            }
            dispatchString(TextHelper.decode(responseData, this.charsetName), userCode, userData);
        } else if (client == this.bytesClient) {
            if (responseData == null) {
                this.responseBytes = new byte[0];
                dispatchBytes(new byte[0], userCode, userData);
                return 0;
            } else {
                this.responseBytes = responseData;
                dispatchBytes(responseData, userCode, userData);
            }
        }
        return 0;
    }

    /**
     * userCode is forwarded as on success. A null body is delivered as "" or an empty
     * array, and a non-null body is treated as a byte array.
     */
    protected int onFailure(OkRequest client, int tag, Throwable exception, Response response, Object userData, int userCode) {
        // Records the failed Response the same way as a success. Unlike onBytesResponse, this
        // method does not touch responseBytes, so after a failure it still holds the previous
        // successful body.
        this.response = response;
        if (client == this.stringClient) {
            Object body = response.body();
            if (body == null) {
                dispatchString("", userCode, userData);
                return 0;
            }
            dispatchString(TextHelper.decode((byte[]) body, this.charsetName), userCode, userData);
        } else if (client == this.bytesClient) {
            Object body = response.body();
            if (body == null) {
                dispatchBytes(new byte[0], userCode, userData);
                return 0;
            } else {
                dispatchBytes((byte[]) body, userCode, userData);
            }
        }
        return 0;
    }

    /**
     * Passing null removes the listener; dispatchString then returns 0 without calling anything.
     */
    public void setStringListener(StringDispatcher dispatcher, int tag) {
        synchronized (this) {
            this.stringListener = dispatcher;
            this.stringListenerTag = tag;
        }
    }

    /**
     * Passing null removes the listener; dispatchBytes then returns 0 without calling anything.
     */
    public void setBytesListener(ByteDispatcher dispatcher, int tag) {
        synchronized (this) {
            this.bytesListener = dispatcher;
            this.bytesListenerTag = tag;
        }
    }

    /**
     * tag receives the tag registered through setBytesListener; userCode and userData are the
     * ones given to request.
     */
    public interface ByteDispatcher {
        /**
         * dispatchBytes returns the int result, but onBytesResponse and onFailure discard it.
         */
        int dispatch(HttpRequestHelper client, int tag, byte[] responseData, int userCode, Object userData);
    }

    /**
     * tag receives the tag registered through setStringListener; userCode and userData are the
     * ones given to request.
     */
    public interface StringDispatcher {
        /**
         * dispatchString returns the int result, but onBytesResponse and onFailure discard it.
         */
        int dispatch(HttpRequestHelper client, int tag, String responseData, int userCode, Object userData);
    }
}
