// Stand-in for the OkGo library's class com.lzy.okgo.model.Response (not served by any registry).
package com.lzy.okgo.model;

/**
 * What came back for one request. The stand-in keeps only the body, the one thing its callers
 * read; a failed request has none.
 */
public final class Response<T>
{
	private T body;

	public static <T> Response<T> success(T body, okhttp3.Response rawResponse)
	{
		Response<T> response = new Response<>();
		response.body = body;
		return response;
	}

	/**
	 * Both arguments are dropped here, but OkGo's Response keeps the throwable for getException.
	 */
	public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable throwable)
	{
		return new Response<>();
	}

	public T body()
	{
		return body;
	}
}
