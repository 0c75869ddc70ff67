// Stand-in for the app platform's runtime class hsh.anzh.jb.HttpRequester (not served by any registry).
package hsh.anzh.jb;

/**
 * Another name for HttpClient.
 */
public class HttpRequester extends HttpClient
{
	public interface OnResponseListener extends HttpListener<HttpRequester>
	{
	}

	public void setOnResponseListener(OnResponseListener listener, int tag)
	{
		setHttpListener(listener, tag);
	}
}
