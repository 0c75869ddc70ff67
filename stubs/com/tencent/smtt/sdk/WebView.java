// Stand-in for the Tencent X5 (TBS) class com.tencent.smtt.sdk.WebView (not served by any registry): the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This renders with the system engine, unlike Tencent's class, which is a FrameLayout hosting the
 * X5 core.
 */
public class WebView extends android.webkit.WebView
{
	public WebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
