// Stand-in for the app platform's runtime class hsh.anzh.jb.HttpClient (not served by any registry).
package hsh.anzh.jb;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asynchronous HTTP client: request() sends a GET or a POST of form text on a background thread
 * (HttpURLConnection) and hands the answer's bytes to the listener on the main thread, empty bytes
 * when the request fails or the server answers an error status.
 */
public class HttpClient
{
	/**
	 * tag is the one given with the listener; message is the HTTP status text (or the error) and
	 * statusCode the HTTP status (-1 when no answer came).
	 */
	public interface HttpListener
	{
		int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode);
	}

	protected HttpListener listener;
	protected int listenerTag;

	public void setHttpListener(HttpListener listener, int tag)
	{
		this.listener = listener;
		this.listenerTag = tag;
	}

	/**
	 * method 0 is GET, 1 is POST of postData (UTF-8 text such as "a=1&b=2", sent as it is).
	 * timeout is in milliseconds, for connecting and for reading. Every caller passes null, true,
	 * null and 0 for cookies, defaultUserAgent, extra and retries, and the defaults are used.
	 */
	public void request(final String url, final int method, final String postData, String cookies, String headers,
			boolean defaultUserAgent, Object extra, int retries, final int timeout, int flags)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				byte[] data = new byte[0];
				String message;
				int statusCode = -1;
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try
					{
						connection.setConnectTimeout(timeout);
						connection.setReadTimeout(timeout);
						if (method == 1)
						{
							connection.setRequestMethod("POST");
							connection.setDoOutput(true);
							connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
							OutputStream out = connection.getOutputStream();
							if (postData != null)
								out.write(postData.getBytes(StandardCharsets.UTF_8));
							out.close();
						}
						statusCode = connection.getResponseCode();
						message = connection.getResponseMessage();
						if (statusCode >= 200 && statusCode < 300)
							data = readAll(connection.getInputStream());
					}
					finally
					{
						connection.disconnect();
					}
				}
				catch (Exception e)
				{
					message = String.valueOf(e);
				}
				deliver(data, url, message, statusCode);
			}
		}).start();
	}

	protected static byte[] readAll(InputStream in) throws java.io.IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; )
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	protected void deliver(final byte[] data, final String url, final String message, final int statusCode)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (listener != null)
					listener.dispatch(HttpClient.this, listenerTag, data, url, message, statusCode);
			}
		});
	}
}
