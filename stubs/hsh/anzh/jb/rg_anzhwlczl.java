// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_anzhwlczl (not served by any registry).
package hsh.anzh.jb;

/**
 * The platform's name for HttpClient.
 */
public class rg_anzhwlczl extends HttpClient
{
	public interface re_n12310 extends HttpListener<rg_anzhwlczl>
	{
	}

	public void rl_anzhwlczl_n12310(re_n12310 listener, int tag)
	{
		setHttpListener(listener, tag);
	}

	public void rg_n12289(String url, int method, String postData, String cookies, String headers,
			boolean defaultUserAgent, Object extra, int retries, int timeout, int flags)
	{
		request(url, method, postData, cookies, headers, defaultUserAgent, extra, retries, timeout, flags);
	}
}
