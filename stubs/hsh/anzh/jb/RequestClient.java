// Stand-in for the app platform's runtime class hsh.anzh.jb.RequestClient (not served by any registry).
package hsh.anzh.jb;

/**
 * Another name for HttpClient.
 */
public class RequestClient extends HttpClient
{
	public interface ResponseCallback extends HttpListener<RequestClient>
	{
	}

	public void setResponseCallback(ResponseCallback callback, int tag)
	{
		setHttpListener(callback, tag);
	}
}
