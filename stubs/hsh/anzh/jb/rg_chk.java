// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_chk (not served by any registry).
package hsh.anzh.jb;

/** BaseActivity under its platform name. */
public class rg_chk extends BaseActivity
{
}
