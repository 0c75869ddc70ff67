package app.ui.grid;

import android.voldp.support.recyclerview.RecyclerAdapter;

/**
 * GridHolderUtil under the platform's names.
 */
public class rg_gjbxshtl extends GridHolderUtil {

    public static Object rg_n22178(RecyclerAdapter.RecyclerViewViewHolder holder) {
        return getViewClass(holder);
    }
}
