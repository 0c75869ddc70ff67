// Stand-in for the app platform's runtime class hsh.anzh.dsf.txX5llq.rg_txX5shzh (not served by any registry): the X5 browser's settings, here over the system WebSettings.
package hsh.anzh.dsf.txX5llq;

import android.webkit.WebSettings;

public class rg_txX5shzh
{
	/** Allows file:// access. */
	public static void rg_n50293(WebSettings settings, boolean enabled)
	{
		settings.setAllowFileAccess(enabled);
	}

	/** Turns on the page's DOM storage (localStorage). */
	public static void rg_n50328(WebSettings settings, boolean enabled)
	{
		settings.setDomStorageEnabled(enabled);
	}

	/** Runs the page's JavaScript. */
	public static void rg_n50333(WebSettings settings, boolean enabled)
	{
		settings.setJavaScriptEnabled(enabled);
	}

	/** Lets page script open windows by itself. */
	public static void rg_n50338(WebSettings settings, boolean enabled)
	{
		settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
	}

	/** Lays the page out to the viewport its meta tag asks for. */
	public static void rg_n50398(WebSettings settings, boolean enabled)
	{
		settings.setUseWideViewPort(enabled);
	}

	/** Allows zooming. */
	public static void rg_n50403(WebSettings settings, boolean enabled)
	{
		settings.setSupportZoom(enabled);
	}
}
