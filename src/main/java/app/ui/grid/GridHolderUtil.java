/*
 * Static helpers that read a RecyclerAdapter view holder: the view wrapper found for its itemView,
 * and the view class object it stores.
 */
package app.ui.grid;

import android.voldp.support.recyclerview.RecyclerAdapter;

import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;

/**
 * ViewHolder相关功能和对象
 */
public class GridHolderUtil {

    public static AndroidView getHolderView(RecyclerAdapter.RecyclerViewViewHolder holder) {
        return (AndroidViewGroup) AndroidView.sSafeGetVolView(holder.itemView);
    }

    public static Object getViewClass(RecyclerAdapter.RecyclerViewViewHolder holder) {
        return holder.mViewClass;
    }
}
