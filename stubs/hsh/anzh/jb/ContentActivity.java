// Stand-in for the app platform's runtime class hsh.anzh.jb.ContentActivity (not served by any registry).
package hsh.anzh.jb;

/** BaseActivity under another name. */
public class ContentActivity extends BaseActivity
{
}
