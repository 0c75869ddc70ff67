// Stand-in for the app platform's runtime class android.voldp.support.recyclerview.RecyclerAdapter (not served by any registry).
package android.voldp.support.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the platform's RecyclerView adapters: its rows are RecyclerViewViewHolders.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewViewHolder>
{
	/** A row's view, and in mViewClass the object that holds the row's wrapped views. */
	public static class RecyclerViewViewHolder extends RecyclerView.ViewHolder
	{
		public Object mViewClass;

		public RecyclerViewViewHolder(View itemView)
		{
			super(itemView);
		}
	}
}
