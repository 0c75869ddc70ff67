// Stand-in for the app platform's runtime class hsh.anzh.dsf.txX5llq.X5Browser (not served by any registry): the X5 browser wrapper, here over the system WebView.
package hsh.anzh.dsf.txX5llq;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebView;

import hsh.anzh.jb.AndroidView;

/**
 * Wraps a WebView: loads addresses, hands out its settings, exposes objects to page script, and
 * reports the addresses it is about to open and the pages it has finished.
 */
public class X5Browser extends AndroidView
{
	/** About to open url: a non-zero answer keeps the web view from opening it. */
	public interface UrlLoadingListener
	{
		int dispatch(X5Browser sender, int tag, String url);
	}

	/** The page at url has finished loading. */
	public interface PageFinishedListener
	{
		int dispatch(X5Browser sender, int tag, String url);
	}

	private UrlLoadingListener urlLoadingListener;
	private int urlLoadingTag;
	private PageFinishedListener pageFinishedListener;
	private int pageFinishedTag;

	public X5Browser()
	{
		super(null, null);
	}

	public X5Browser(Context context, WebView view, Object params)
	{
		super(context, view);
	}

	@Override
	public void onInitControlContent(Object context, Object params)
	{
		super.onInitControlContent(context, params);
		initWebView((Context) context, params);
	}

	/** Routes the web view's navigation and page-finished events to the listeners. */
	protected void initWebView(Context context, Object params)
	{
		GetWebView().setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url)
			{
				UrlLoadingListener listener;
				int tag;
				synchronized (X5Browser.this)
				{
					listener = urlLoadingListener;
					tag = urlLoadingTag;
				}
				return listener != null && listener.dispatch(X5Browser.this, tag, url) != 0;
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url)
			{
				PageFinishedListener listener;
				int tag;
				synchronized (X5Browser.this)
				{
					listener = pageFinishedListener;
					tag = pageFinishedTag;
				}
				if (listener != null)
					listener.dispatch(X5Browser.this, tag, url);
			}
		});
	}

	public WebView GetWebView()
	{
		return (WebView) GetView();
	}

	public WebSettings getSettings()
	{
		return GetWebView().getSettings();
	}

	/** Loads url; a "javascript:" address runs its script in the current page. */
	public void loadUrl(String url)
	{
		GetWebView().loadUrl(url);
	}

	/** Makes object callable from page script under name (its @JavascriptInterface methods). */
	public void addJavascriptInterface(Object object, String name)
	{
		GetWebView().addJavascriptInterface(object, name);
	}

	public void setUrlLoadingListener(UrlLoadingListener listener, int tag)
	{
		synchronized (this)
		{
			urlLoadingListener = listener;
			urlLoadingTag = tag;
		}
	}

	public void setPageFinishedListener(PageFinishedListener listener, int tag)
	{
		synchronized (this)
		{
			pageFinishedListener = listener;
			pageFinishedTag = tag;
		}
	}
}
