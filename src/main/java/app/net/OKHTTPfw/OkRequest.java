/*
 * Sends form POSTs with OkHttp and reports each outcome on the main thread. execute builds the
 * headers, a URL-encoded or multipart body and a per-call client from the shared CLIENT, then
 * enqueues a RetryingCallback that holds the call's user data and retry count. That callback
 * resends failed calls up to maxRetry times, turns a non-2xx status into a failure, and posts the
 * result to uiHandler. There the dispatcher and tag are read under the instance lock the setters
 * also take, so a result never pairs one dispatcher with another's tag.
 */
package app.net.OKHTTPfw;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One HTTP client, sending through OkHttp. Every answer reaches the bytes dispatcher, every
 * failure the failure dispatcher, both on the UI thread.
 */
public class OkRequest {
    /**
     * tag is the tag given with the dispatcher; userData and userCode are the user data and
     * user code given to execute.
     */
    public interface BytesDispatcher {
        /**
         * responseData is the whole body, already read and the answer closed; the int returned is
         * not read.
         */
        int dispatch(OkRequest client, int tag, byte[] responseData, Response response, Object userData, int userCode);
    }

    /**
     * tag is the tag given with the dispatcher; userData and userCode are the user data and user
     * code given to execute. response is never null: without an answer it holds only the
     * exception.
     */
    public interface FailureDispatcher {
        /**
         * The int returned is not read.
         */
        int dispatch(OkRequest client, int tag, Throwable exception, Response response, Object userData, int userCode);
    }

    /**
     * One shared client; each execute derives a copy with its own timeouts through newBuilder,
     * which keeps this client's connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Milliseconds, used in place of any negative connect or read timeout, e.g. -1 becomes 30000.
     */
    private static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Content type of a file part whose name suggests none, such as a file without an extension.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Callbacks arrive on OkHttp's threads and are posted here, so dispatchers always run on the
     * main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by RetryingCallback when a failure arrives, so a change also applies to calls already
     * in flight; 0 means no resend.
     */
    private int maxRetry;
    private BytesDispatcher bytesDispatcher;
    private int bytesDispatcherTag;
    private FailureDispatcher failureDispatcher;
    private int failureDispatcherTag;

    /**
     * How many times a request that failed to connect or to read its answer is sent again before
     * the failure is reported. An answer with an error status is not retried.
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /**
     * The dispatcher and tag are set together under the lock the delivery code reads them with.
     */
    public void setBytesDispatcher(BytesDispatcher dispatcher, int tag) {
        synchronized (this) {
            this.bytesDispatcher = dispatcher;
            this.bytesDispatcherTag = tag;
        }
    }

    public void setFailureDispatcher(FailureDispatcher dispatcher, int tag) {
        synchronized (this) {
            this.failureDispatcher = dispatcher;
            this.failureDispatcherTag = tag;
        }
    }

    /**
     * Sends one request as a POST and returns at once. The body is a multipart form of params and
     * their files when there are files or multipart is true, else a URL-encoded form of params.
     * Timeouts are in milliseconds; a negative one takes 30 s. method, shortTimeout, mediaType,
     * mediaData, bodyBytes and bodyFile are not read.
     */
    public void execute(String url, int method, HttpParams params, HttpHeaders headers, int connectTimeout,
                        int readTimeout, Object userData, int userCode, boolean shortTimeout, boolean multipart,
                        String mediaType, String mediaData, byte[] bodyBytes, File bodyFile) {
        Request.Builder request = new Request.Builder();
        // header replaces any earlier value of the same name, so each name goes out once.
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        RequestBody body;
        // Any file forces multipart, as a URL-encoded form cannot carry file contents.
        if (multipart || !params.fileParamsMap.isEmpty()) {
            body = multipartBody(params);
        } else {
            body = formBody(params);
        }
        // Always POST; an invalid url throws IllegalArgumentException here, before anything is
        // sent.
        request.url(url).post(body);
        // newBuilder copies CLIENT's settings; only the two timeouts differ per call.
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(connectTimeout < 0 ? DEFAULT_TIMEOUT : connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout < 0 ? DEFAULT_TIMEOUT : readTimeout, TimeUnit.MILLISECONDS)
                .build();
        // enqueue returns at once; a new RetryingCallback per call keeps retry counts and user
        // data apart between calls.
        client.newCall(request.build()).enqueue(new RetryingCallback(userData, userCode));
    }

    private static RequestBody formBody(HttpParams params) {
        FormBody.Builder form = new FormBody.Builder();
        // A key with several values becomes several fields of the same name, e.g. tag=a&tag=b.
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            for (String value : param.getValue()) {
                form.add(param.getKey(), value);
            }
        }
        return form.build();
    }

    /**
     * Field and file names may be Chinese ("头像"), which OkHttp's own form-data parts refuse in
     * a header, so each part's Content-Disposition is written here; it goes out in UTF-8.
     */
    private static RequestBody multipartBody(HttpParams params) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            for (String value : param.getValue()) {
                // A null media type leaves the text part without a Content-Type header.
                form.addPart(formPart(param.getKey(), null, RequestBody.create(null, value)));
            }
        }
        for (Map.Entry<String, List<File>> param : params.fileParamsMap.entrySet()) {
            for (File file : param.getValue()) {
                // The guess goes by the file's extension, e.g. a.png gives image/png, and is null
                // for unknown ones.
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                MediaType type = contentType == null ? OCTET_STREAM : MediaType.parse(contentType);
                // The file is read when the body is written, so it must still exist when the
                // request goes out, resends included.
                form.addPart(formPart(param.getKey(), file.getName(), RequestBody.create(type, file)));
            }
        }
        return form.build();
    }

    private static MultipartBody.Part formPart(String name, String fileName, RequestBody body) {
        String disposition = "form-data; name=" + quoted(name);
        if (fileName != null) {
            disposition += "; filename=" + quoted(fileName);
        }
        Headers headers = new Headers.Builder().addUnsafeNonAscii("Content-Disposition", disposition).build();
        // Part.create takes these headers as given; they must not hold Content-Type or
        // Content-Length, which come from body.
        return MultipartBody.Part.create(headers, body);
    }

    private static String quoted(String text) {
        // Line breaks and double quotes are percent-encoded so a name cannot end the quoted value
        // or the header line, e.g. a"b becomes "a%22b".
        return "\"" + text.replace("\n", "%0A").replace("\r", "%0D").replace("\"", "%22") + "\"";
    }

    /**
     * Sends the call again on a connection or read failure while retries are left, then hands the
     * outcome to the UI thread.
     */
    private class RetryingCallback implements Callback {
        private final Object userData;
        private final int userCode;
        /**
         * Counts resends, not attempts, and is shared by every clone because the same callback is
         * enqueued again.
         */
        private int retries;

        RetryingCallback(Object userData, int userCode) {
            this.userData = userData;
            this.userCode = userCode;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // With maxRetry 2, the first two failures resend and the third is delivered: three
            // attempts in all.
            if (retries < maxRetry) {
                retries++;
                // A Call runs only once, so clone makes a fresh call of the same request on the
                // same client.
                call.clone().enqueue(this);
                return;
            }
            deliverFailure(e, Response.<byte[]>error(null, e));
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            byte[] bytes;
            try {
                // The whole body is read into memory before anything is delivered.
                bytes = response.body().bytes();
            } catch (IOException e) {
                // A body cut off while reading counts as a connection failure and may be resent.
                onFailure(call, e);
                return;
            } finally {
                // Closing here, success or not, frees the connection; bytes is already in memory
                // and code and message stay readable.
                response.close();
            }
            // A non-2xx status is final: a 404, for example, reaches the failure dispatcher as
            // "HTTP 404 Not Found", and the bytes read above are not passed on.
            if (!response.isSuccessful()) {
                IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                deliverFailure(e, Response.<byte[]>error(response, e));
                return;
            }
            final Response<byte[]> result = Response.success(bytes, response);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    BytesDispatcher dispatcher;
                    int tag;
                    // Read on the main thread at delivery time, so the dispatcher set last before
                    // then gets the answer, with its own tag.
                    synchronized (OkRequest.this) {
                        dispatcher = bytesDispatcher;
                        tag = bytesDispatcherTag;
                    }
                    if (dispatcher != null) {
                        dispatcher.dispatch(OkRequest.this, tag, result.body(), result, userData, userCode);
                    }
                }
            });
        }

        /**
         * Both failure paths come through here, so failures too are dispatched on the main thread.
         */
        private void deliverFailure(final Throwable e, final Response<byte[]> result) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    FailureDispatcher dispatcher;
                    int tag;
                    synchronized (OkRequest.this) {
                        dispatcher = failureDispatcher;
                        tag = failureDispatcherTag;
                    }
                    if (dispatcher != null) {
                        dispatcher.dispatch(OkRequest.this, tag, e, result, userData, userCode);
                    }
                }
            });
        }
    }
}
