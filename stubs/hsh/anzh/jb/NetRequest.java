// Stand-in for the app platform's runtime class hsh.anzh.jb.NetRequest (not served by any registry).
package hsh.anzh.jb;

/**
 * Another name for HttpClient.
 */
public class NetRequest extends HttpClient
{
	public interface ResponseListener extends HttpListener<NetRequest>
	{
	}

	public void setListener(ResponseListener listener, int tag)
	{
		setHttpListener(listener, tag);
	}

	public void send(String url, int method, String postData, String cookies, String headers,
			boolean defaultUserAgent, Object extra, int retries, int timeout, int flags)
	{
		request(url, method, postData, cookies, headers, defaultUserAgent, extra, retries, timeout, flags);
	}
}
