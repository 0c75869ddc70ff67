// Stand-in for the app platform's runtime class hsh.anzh.jb.BaseSplashActivity (not served by any registry).
package hsh.anzh.jb;

/** BaseActivity under the name the entry activity extends. */
public class BaseSplashActivity extends BaseActivity
{
}
