// Stand-in for the app platform's runtime class hsh.anzh.dsf.txX5llq.rg_txX5llq (not served by any registry): the X5 browser wrapper, here over the system WebView.
package hsh.anzh.dsf.txX5llq;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebView;

import hsh.anzh.jb.AndroidView;

/**
 * Wraps a WebView: loads addresses, hands out its settings, exposes objects to page script, and
 * reports the addresses it is about to open (n50015) and the pages it has finished (n50030).
 */
public class rg_txX5llq extends AndroidView
{
	/** About to open url: a non-zero answer keeps the web view from opening it. */
	public interface re_n50015
	{
		int dispatch(rg_txX5llq sender, int tag, String url);
	}

	/** The page at url has finished loading. */
	public interface re_n50030
	{
		int dispatch(rg_txX5llq sender, int tag, String url);
	}

	private re_n50015 urlLoadingListener;
	private int urlLoadingTag;
	private re_n50030 pageFinishedListener;
	private int pageFinishedTag;

	public rg_txX5llq()
	{
		super(null, null);
	}

	public rg_txX5llq(Context context, WebView view, Object params)
	{
		super(context, view);
	}

	@Override
	public void onInitControlContent(Object context, Object params)
	{
		super.onInitControlContent(context, params);
		rg_n6164((Context) context, params);
	}

	/** Routes the web view's navigation and page-finished events to the listeners. */
	protected void rg_n6164(Context context, Object params)
	{
		GetWebView().setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url)
			{
				re_n50015 listener;
				int tag;
				synchronized (rg_txX5llq.this)
				{
					listener = urlLoadingListener;
					tag = urlLoadingTag;
				}
				return listener != null && listener.dispatch(rg_txX5llq.this, tag, url) != 0;
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url)
			{
				re_n50030 listener;
				int tag;
				synchronized (rg_txX5llq.this)
				{
					listener = pageFinishedListener;
					tag = pageFinishedTag;
				}
				if (listener != null)
					listener.dispatch(rg_txX5llq.this, tag, url);
			}
		});
	}

	public WebView GetWebView()
	{
		return (WebView) GetView();
	}

	public WebSettings rg_n50071()
	{
		return GetWebView().getSettings();
	}

	/** Loads url; a "javascript:" address runs its script in the current page. */
	public void rg_n50072(String url)
	{
		GetWebView().loadUrl(url);
	}

	/** Makes object callable from page script under name (its @JavascriptInterface methods). */
	public void rg_n50085(Object object, String name)
	{
		GetWebView().addJavascriptInterface(object, name);
	}

	public void rl_txX5llq_n50015(re_n50015 listener, int tag)
	{
		synchronized (this)
		{
			urlLoadingListener = listener;
			urlLoadingTag = tag;
		}
	}

	public void rl_txX5llq_n50030(re_n50030 listener, int tag)
	{
		synchronized (this)
		{
			pageFinishedListener = listener;
			pageFinishedTag = tag;
		}
	}
}
