// Stand-in for the app platform's runtime class hsh.anzh.zj.zl.rg_chkzjzhshq (not served by any registry): ViewDecorator under its platform names.
package hsh.anzh.zj.zl;

import hsh.anzh.jb.AndroidView;

public class rg_chkzjzhshq extends ViewDecorator
{
	protected rg_chkzjzhshq(AndroidView target)
	{
		super(target);
	}

	public static rg_chkzjzhshq rg_n18826(AndroidView target)
	{
		return new rg_chkzjzhshq(target);
	}

	public void rg_n18849()
	{
		rg_n18850();
	}

	public void rg_n18851()
	{
		rg_n18852();
	}
}
