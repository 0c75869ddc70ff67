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

/**
 * Both clients feed the same two handlers, which tell them apart by object identity.
 */
public class HttpRequestHelper {
    protected OkRequest bytesClient;
    protected OkRequest stringClient;
    protected String charsetName;
    protected byte[] responseBytes = null;
    protected Response response = null;
    private StringDispatcher stringListener = null;
    private int stringListenerTag;
    private ByteDispatcher bytesListener = null;
    private int bytesListenerTag;

    /**
     * Both clients get a retry limit of 3 and identical dispatch wiring.
     */
    public HttpRequestHelper() {
        this.bytesClient = new OkRequest();
        this.stringClient = new OkRequest();
        this.charsetName = "";
        this.bytesClient.setMaxRetry(3);
        this.stringClient.setMaxRetry(3);
        this.bytesClient.setBytesDispatcher(new OkRequest.BytesDispatcher() {
            @Override
            public int dispatch(OkRequest client, int requestId, byte[] responseData, Response response, Object requestData, int flags) {
                return HttpRequestHelper.this.onBytesResponse(client, requestId, responseData, response, requestData, flags);
            }
        }, 0);
        this.bytesClient.setFailureDispatcher(new OkRequest.FailureDispatcher() {
            @Override
            public int dispatch(OkRequest httpClient, int flags, Throwable exception, Response response, Object data, int errorCode) {
                return HttpRequestHelper.this.onFailure(httpClient, flags, exception, response, data, errorCode);
            }
        }, 0);
        this.stringClient.setBytesDispatcher(new OkRequest.BytesDispatcher() {
            @Override
            public int dispatch(OkRequest client, int requestId, byte[] responseData, Response response, Object requestData, int flags) {
                return HttpRequestHelper.this.onBytesResponse(client, requestId, responseData, response, requestData, flags);
            }
        }, 0);
        this.stringClient.setFailureDispatcher(new OkRequest.FailureDispatcher() {
            @Override
            public int dispatch(OkRequest httpClient, int flags, Throwable exception, Response response, Object data, int errorCode) {
                return HttpRequestHelper.this.onFailure(httpClient, flags, exception, response, data, errorCode);
            }
        }, 0);
    }

    /**
     * url must be non-null, since it is upper-cased without a check.
     */
    public void request(String url,
                        int method,
                        String paramString,
                        String cookieString,
                        String headerString,
                        boolean useDefaultUserAgent,
                        int userArg1,
                        Object userArg2,
                        String filePath,
                        String fileKey,
                        boolean rawUpload,
                        String mediaType,
                        String mediaData,
                        byte[] extraInt,
                        File extraFile,
                        boolean useShortTimeout) {
        HttpParams httpParams = new HttpParams();
        // The file is attached only when paramString is non-empty and the path exists.
        if (!TextHelper.isEmpty(paramString)) {
            String paramBrief = paramString;
            // A leading "&" is dropped. "a=1&b" then yields a=1 and b with an empty value. Values
            // are form-decoded, so a value holding "&" or "=" comes as %26 or %3D.
            if (paramString.substring(0, 1).equals("&")) {
                paramBrief = StringUtils.substring(paramString, 1);
            }
            String[] paramSegments = StringUtils.split(paramBrief, "&");
            if (!TextHelper.isEmpty(filePath)) {
                if (new File(filePath).exists()) {
                    // A non-empty warning is passed only when rawUpload is false.
                    SystemUtils.warn(rawUpload ? "" : "<参_请求体方式上传>参数值为假，上传文件可能会上传失败。");
                    httpParams.put(fileKey, new File(filePath));
                }
            }
            int paramsCount = paramSegments.length;
            for (int paramIdx = 0; paramIdx < paramsCount; paramIdx++) {
                String[] pair = StringUtils.split(paramSegments[paramIdx], "=");
                // Segments that split into more than two parts are skipped.
                if (pair.length == 2) {
                    // With false, a repeated key keeps its earlier values instead of replacing
                    // them.
                    httpParams.put(pair[0], decodeFormValue(pair[1]), new boolean[]{false});
                } else if (pair.length == 1) {
                    httpParams.put(pair[0], "", new boolean[]{false});
                }
            }
        }
        HttpHeaders headerMap = new HttpHeaders();
        if (!TextHelper.isEmpty(cookieString)) {
            // The prefix check ignores case. "Cookie: x=1" is split into header name and value;
            // any other text becomes the whole Cookie value.
            if (cookieString.toUpperCase().startsWith("Cookie".toUpperCase(), 0) && cookieString.contains(":")) {
                String[] cookieHeader = StringUtils.split(cookieString, ":");
                headerMap.put(cookieHeader[0], cookieHeader[1]);
            } else {
                headerMap.put("Cookie", cookieString);
            }
        }
        if (!TextHelper.isEmpty(headerString)) {
            String[] HeaderList = StringUtils.split(headerString, "\n");
            int headerCount = HeaderList.length;
            for (int headerIdx = 0; headerIdx < headerCount; headerIdx++) {
                String headerName = StringUtils.getPart(HeaderList[headerIdx], ":", 1);
                String headerValue = StringUtils.getSplitPart(HeaderList[headerIdx], ":", 0);
                headerMap.put(headerName, headerValue);
            }
        }
        // This is set after the custom headers, so it replaces any User-Agent given in
        // headerString.
        if (useDefaultUserAgent) {
            headerMap.put("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:12.0) Gecko/20100101 Firefox/21.0");
        }
        String httpUrl = url;
        if (!url.toUpperCase().startsWith("HTTP", 0)) {
            httpUrl = "http://" + url;
        }
        this.bytesClient.execute(httpUrl, method, httpParams, headerMap, -1, -1, userArg2, userArg1, useShortTimeout, rawUpload, mediaType, mediaData, extraInt, extraFile);
    }

    private static String decodeFormValue(String value) {
        try {
            // Every Java platform must support UTF-8, so the catch below is not expected to run.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The listener and tag are read together under the lock, so they always match. The call
     * happens outside the lock, so a listener may re-register without blocking. Returns 0 when no
     * listener is set.
     */
    public int dispatchString(String response, int userCode, Object extraData) {
        StringDispatcher listener;
        int tag;
        synchronized (this) {
            listener = this.stringListener;
            tag = this.stringListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, response, userCode, extraData) : 0;
    }

    /**
     * Same snapshot-then-call rule as dispatchString.
     */
    public int dispatchBytes(byte[] data, int userCode, Object extraData) {
        ByteDispatcher listener;
        int tag;
        synchronized (this) {
            listener = this.bytesListener;
            tag = this.bytesListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, data, userCode, extraData) : 0;
    }

    /**
     * The response is stored before dispatch, so listeners can read it. Null data reaches
     * listeners as "" or an empty array, never as null. This method always returns 0.
     */
    protected int onBytesResponse(OkRequest client, int requestId, byte[] responseData, Response response, Object requestData, int statusCode) {
        this.response = response;
        if (client == this.stringClient) {
            if (responseData == null) {
                dispatchString("", statusCode, requestData);
                return 0;
            }
            dispatchString(TextHelper.decode(responseData, this.charsetName), statusCode, requestData);
        } else if (client == this.bytesClient) {
            if (responseData == null) {
                // responseBytes always mirrors what the bytes listener received.
                this.responseBytes = new byte[0];
                dispatchBytes(new byte[0], statusCode, requestData);
                return 0;
            } else {
                this.responseBytes = responseData;
                dispatchBytes(responseData, statusCode, requestData);
            }
        }
        return 0;
    }

    /**
     * errorCode is forwarded in the status position. A null body is delivered as "" or an empty
     * array, and a non-null body is treated as a byte array.
     */
    protected int onFailure(OkRequest httpClient, int flags, Throwable exception, Response response, Object data, int errorCode) {
        this.response = response;
        if (httpClient == this.stringClient) {
            Object responseByteArr = response.body();
            if (responseByteArr == null) {
                dispatchString("", errorCode, data);
                return 0;
            }
            dispatchString(TextHelper.decode((byte[]) responseByteArr, this.charsetName), errorCode, data);
        } else if (httpClient == this.bytesClient) {
            Object responseByteArr = response.body();
            if (responseByteArr == null) {
                dispatchBytes(new byte[0], errorCode, data);
                return 0;
            } else {
                dispatchBytes((byte[]) responseByteArr, errorCode, data);
            }
        }
        return 0;
    }

    /**
     * Dispatcher and tag are replaced under one lock, so dispatch never pairs a new listener with
     * an old tag.
     */
    public void setStringListener(StringDispatcher dispatcher, int userCode) {
        synchronized (this) {
            this.stringListener = dispatcher;
            this.stringListenerTag = userCode;
        }
    }

    public void setBytesListener(ByteDispatcher dispatcher, int userCode) {
        synchronized (this) {
            this.bytesListener = dispatcher;
            this.bytesListenerTag = userCode;
        }
    }

    /**
     * requestId receives the tag registered through setBytesListener.
     */
    public interface ByteDispatcher {
        int dispatch(HttpRequestHelper client, int requestId, byte[] responseData, int statusCode, Object requestData);
    }

    /**
     * requestId receives the tag registered through setStringListener.
     */
    public interface StringDispatcher {
        int dispatch(HttpRequestHelper client, int requestId, String responseData, int statusCode, Object requestData);
    }
}
