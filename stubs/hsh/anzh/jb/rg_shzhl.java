// Stand-in for the app platform's runtime class hsh.anzh.jb.rg_shzhl (not served by any registry).
package hsh.anzh.jb;

/**
 * The platform's name for CountdownTimer.
 */
public class rg_shzhl extends CountdownTimer
{
	public interface re_n15212 extends TickCallback<rg_shzhl>
	{
	}

	/**
	 * Period in milliseconds.
	 */
	public int rg_n15213;

	@Override
	protected int period()
	{
		return rg_n15213;
	}

	public void rl_shzhl_n15212(re_n15212 listener, int tag)
	{
		setTickCallback(listener, tag);
	}

	public void rg_n15219()
	{
		start();
	}

	public void rg_n15220()
	{
		stop();
	}
}
