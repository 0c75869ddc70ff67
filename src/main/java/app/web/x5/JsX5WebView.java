package app.web.x5;

import android.content.Context;
import android.webkit.JavascriptInterface;

import hsh.anzh.dsf.txX5llq.X5Browser;
import hsh.anzh.jb.AppUtils;

/**
 * X5 browser that exposes itself to JavaScript as "vol_x5WebView" and passes
 * the page's HTML and text to the registered callbacks.
 */
public class JsX5WebView extends X5Browser {

    /**
     * The page-side helper reports back through the object named vol_x5WebView, so this string
     * must match the name registered in initWebView.
     */
    protected static final String htmlScript = "javascript:function x5getHtml(bt,dz){\nvol_x5WebView.x5getHtml(bt,dz,document.documentElement.outerHTML)\n};";
    protected static final String textScript = "javascript:function x5getText(bt,dz){\nvol_x5WebView.x5getText(bt,dz,document.documentElement.innerText)\n};";
    private TextCallback textCallback; private int textCallbackTag;
    private HtmlCallback htmlCallback; private int htmlCallbackTag;

    public JsX5WebView() {
        setPageFinishedListener(
            new PageFinishedListener() {
                @Override
                public int dispatch(X5Browser browser, int tag, String url) {
                    return handleInjectedPage(browser, tag, url);
                }
            }, 0);
    }
    public JsX5WebView(Context context, X5WebViewShell view) { this(context, view, null); }
    /**
     * Both constructors register handleInjectedPage through setPageFinishedListener with 0.
     */
    public JsX5WebView(Context context, X5WebViewShell view, Object obj) {
            super(context, view, obj);
    setPageFinishedListener(
        new PageFinishedListener() {
        @Override
        public int dispatch(X5Browser browser, int tag, String url) {
            return handleInjectedPage(browser, tag, url);
        }
        }, 0); }

    public static JsX5WebView sNewInstance(Context context) { return sNewInstance(context, null);}
    public static JsX5WebView sNewInstance(Context context, Object param) { return sNewInstanceAndAttachView(context, new X5WebViewShell(context), param); }

    public static JsX5WebView sNewInstanceAndAttachView(Context context, X5WebViewShell viewShell)
    { return sNewInstanceAndAttachView(context, viewShell, null); }

    /**
     * The factories call onInitControlContent after construction; the constructors here do not.
     */
    public static JsX5WebView sNewInstanceAndAttachView(Context context, X5WebViewShell viewShell, Object param) {
        final JsX5WebView ret = new JsX5WebView(context, viewShell, param);
        ret.onInitControlContent(context, param);
        return ret;
    }
    public X5WebViewShell getWebViewShell() {
        // The cast assumes the view is an X5WebViewShell; the factory methods always supply one.
        return (X5WebViewShell) GetView();
    }

    @Override
    protected void initWebView(Context context, Object params) {
        super.initWebView(context, params);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setUseWideViewPort(true);

        setFocusable(true);
        setFocusableInTouchMode(true);

        setPageFinishedListener(
                new PageFinishedListener() {
                    @Override
                    public int dispatch(X5Browser browser, int tag, String url) {
                        return handleInjectedPage(browser, tag, url);
                    }
                }, 0);

        // This name must match the object used inside htmlScript and textScript.
        addJavascriptInterface(this, "vol_x5WebView");
    }
    public int dispatchTextCallback(String title, String address, String content) {
        TextCallback textCallback; int textCallbackTag;
        // Callback and tag are read as a pair under the lock, and the callback runs after the lock
        // is released.
        synchronized (this) {
            textCallback = this.textCallback; textCallbackTag = this.textCallbackTag;
        }
        // Returns 0 when no callback is set.
        return (null != textCallback) ? textCallback.dispatch(this, textCallbackTag, title, address, content) : 0;
    }

    public int dispatchHtmlCallback(String title, String address, String content) {
        HtmlCallback htmlCallback; int htmlCallbackTag;
        synchronized (this) {
            htmlCallback = this.htmlCallback; htmlCallbackTag = this.htmlCallbackTag;
        }
        return (null != htmlCallback) ? htmlCallback.dispatch(this, htmlCallbackTag, title, address, content) : 0;
    }

    public void evaluateScript(String script) {
        loadUrl("javascript:" + script);
    }

    public void requestHtml(String title, String address) {
        // The helper is redefined only when the given title differs from the current page title. A
        // null title throws NullPointerException here.
        if(!title.equals(GetWebView().getTitle())) loadUrl(htmlScript);
        evaluateScript("x5getHtml(\"" + escapeJs(title) + "\",\"" + escapeJs(address) + "\");");
    }

    public void requestText(String title, String address) {
        if(!title.equals(GetWebView().getTitle())) loadUrl(textScript);
        evaluateScript("x5getText(\"" + escapeJs(title) + "\",\"" + escapeJs(address) + "\");");
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal of a "javascript:"
    // address
    private static String escapeJs(String value) {
        // Null gives the bare word null, which the surrounding quotes in requestHtml turn into the
        // string "null".
        if (value == null) return "null";
        // Backslashes are doubled first; otherwise the backslash added before a quote would be
        // doubled too, so a"b would become a\\"b and end the literal early. The loader
        // percent-decodes the address before the script runs, so % goes as %25.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("%", "%25");
    }

    // Defines the JavaScript helpers on the page and requests its HTML and text
    protected int handleInjectedPage(X5Browser browser, int tag, String url) {
        // Each helper is defined before its request, and the current page title is passed, so the
        // request does not define the helper again. url is passed on as the address.
        browser.loadUrl(htmlScript);
        requestHtml(
            browser.GetWebView().getTitle(), url);
        browser.loadUrl(textScript);
        requestText(
            browser.GetWebView().getTitle(), url);
        return 0;
    }
    public interface TextCallback {
        int dispatch(JsX5WebView webView, int tag, String title, String address, String content);
    }
    public void setTextCallback(TextCallback textCallback, int textCallbackTag) {
        synchronized (this) {
            this.textCallback = textCallback; this.textCallbackTag = textCallbackTag;
        }
    }
    public interface HtmlCallback {
        int dispatch(JsX5WebView webView, int tag, String title, String address, String content);
    }
    public void setHtmlCallback(HtmlCallback htmlCallback, int htmlCallbackTag) {
        synchronized (this) {
            this.htmlCallback = htmlCallback; this.htmlCallbackTag = htmlCallbackTag;
        }
    }

    /**
     * The annotation makes this method callable from page script. Title and address come back as
     * they were passed to x5getHtml.
     */
    @JavascriptInterface
    public void x5getHtml(final String title, final String address, final String html) {
        // Dispatch is posted through sRunOnUiThread rather than run on the calling thread.
        AppUtils.sRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchHtmlCallback(title, address, html);
            }
        });
    }

    @JavascriptInterface
    public void x5getText(final String title, final String address, final String text) {
        AppUtils.sRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchTextCallback(title, address, text);
            }
        });
    }
}
