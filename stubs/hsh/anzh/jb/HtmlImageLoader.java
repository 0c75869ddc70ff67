// Stand-in for the app platform's runtime class hsh.anzh.jb.HtmlImageLoader (not served by any registry).
package hsh.anzh.jb;

import android.text.Html;

/**
 * Image source for Html.fromHtml; a subclass says how an image is loaded.
 */
public abstract class HtmlImageLoader implements Html.ImageGetter
{
}
