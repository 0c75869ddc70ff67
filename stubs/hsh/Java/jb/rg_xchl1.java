// Stand-in for the app platform's runtime class hsh.Java.jb.rg_xchl1 (not served by any registry).
package hsh.Java.jb;

/**
 * Background task: rg_n55952 starts a new thread that runs the registered listener with the two
 * objects it was given. TaskThread is the same class under another name.
 */
public class rg_xchl1
{
	public interface re_n55955
	{
		int dispatch(rg_xchl1 sender, int tag, Object arg1, Object arg2);
	}

	protected re_n55955 listener;
	protected int listenerTag;

	public void rl_xchl1_n55955(re_n55955 listener, int tag)
	{
		this.listener = listener;
		this.listenerTag = tag;
	}

	public void rg_n55952(final Object arg1, final Object arg2)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				if (listener != null)
					listener.dispatch(rg_xchl1.this, listenerTag, arg1, arg2);
			}
		}).start();
	}
}
