/*
 * Extends the X5 SDK WebView without adding behaviour; the one- and two-argument constructors
 * chain down, filling in null attributes and default style 0.
 */
package app.web.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class X5WebViewShell extends WebView {

    public X5WebViewShell(Context context) {
        this(context, null);
    }

    public X5WebViewShell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X5WebViewShell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
