/*
 * Tests the payment web page screen, opened with an address in the 充值地址 extra. Scripts do not run
 * under Robolectric, so showPage plays the page's part. It fires the page-finished hook, fetches
 * the page from the backend itself and hands the page text to the JavaScript interface the screen
 * registered. Other checks cover which links the web view keeps, which go to another app, and the
 * close button.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.x5.JsX5WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class RechargeTest extends AppTestBase
{
	static final String PHONE = "13800000002";

	/**
	 * Finishes loading url in the payment page's web view, as the page would: the page-finished
	 * hook asks for the page text, and (script does not run here) the text the backend serves at
	 * url goes back through the JavaScript interface the view registered.
	 */
	static void showPage(RechargeActivity page, String url) throws Exception
	{
		WebView view = page.findViewById(R.id.rg_n166);
		ShadowWebView web = shadowOf(view);
		web.getWebViewClient().onPageFinished(view, url);
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:x5getText("));
		// The address holds non-ASCII query text, so it is percent-encoded before being opened.
		HttpURLConnection get = (HttpURLConnection) new URI(new URI(url).toASCIIString()).toURL().openConnection();
		String html;
		try (InputStream in = get.getInputStream())
		{
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Drops the head section and turns every tag into a line break, giving roughly the visible
		// text a page script would read.
		String text = html.replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]+>", "\n").trim();
		((JsX5WebView) web.getJavascriptInterface("vol_x5WebView")).x5getText(view.getTitle(), url, text);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a request the app sent come back when nothing on screen tells that it has. */
	static void settle()
	{
		// Fifteen rounds of draining the main looper with 20 ms sleeps give a background request
		// about 300 ms to answer. An interrupt is passed on rather than swallowed.
		for (int i = 0; i < 15; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	static RechargeActivity openPage(String url)
	{
		Bundle extras = new Bundle();
		extras.putString("充值地址", url);
		return launch(RechargeActivity.class, extras);
	}

	@Test
	public void thePageStaysWhileItSaysUnpaid() throws Exception
	{
		backend.register(PHONE, "abc123", "小明", "男");
		String url = ServerConfig.baseUrl + "/pay/api/zc/zf?user=" + PHONE + "&fs=支付宝支付";
		GlobalFlags.loggedIn = true;
		RechargeActivity page = openPage(url);
		// Opening the page clears the logged-in flag. Showing the unpaid page must neither set it
		// again nor close the screen.
		assertFalse(GlobalFlags.loggedIn);
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.rg_n166)).getLastLoadedUrl());
		showPage(page, url);
		assertFalse(page.isFinishing());
		assertFalse(GlobalFlags.loggedIn);

		// The web view reports the address percent-encoded; the page script gets it so once the
		// loader has decoded the javascript: address.
		String reported = new URI(url).toASCIIString();
		WebView view = page.findViewById(R.id.rg_n166);
		shadowOf(view).getWebViewClient().onPageFinished(view, reported);
		// The decoded script address must end with the reported address as its last, quoted
		// argument.
		assertTrue(Uri.decode(shadowOf(view).getLastLoadedUrl()).endsWith(",\"" + reported + "\");"));
	}

	@Test
	public void webLinksStayOtherSchemesGoToAnAppAndBackCloses()
	{
		RechargeActivity page = openPage(ServerConfig.baseUrl + "/pay/api/zc/zf?user=" + PHONE + "&fs=微信支付");
		WebView view = page.findViewById(R.id.rg_n166);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// Web addresses return false, so the web view loads them itself.
		assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1/next"));
		assertFalse(client.shouldOverrideUrlLoading(view, "https://pay.example/next"));

		// Any other scheme is handed to the system as a browsable view intent. The hook returns
		// true so the web view does not load it.
		assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?order=1"));
		Intent outside = shadowOf(page).getNextStartedActivity();
		assertEquals("weixin://wap/pay?order=1", outside.getDataString());
		assertTrue(outside.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("开始支付", lastToast());

		// With activity checking on, Robolectric refuses an intent that no activity can handle, so
		// the app's not-found toast path runs and the page stays open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp"));
		assertEquals("未检测到指定软件", lastToast());
		assertFalse(page.isFinishing());

		click(page, R.id.rg_n164);
		assertTrue(page.isFinishing());
	}
}
