/*
 * Forwards layout manager, adapter and decoration calls to the RecyclerView this wrapper holds,
 * which recyclerView() recovers by casting GetView().
 */
package app.ui.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import hsh.anzh.jb.AndroidViewGroup;

/**
 * 表格容器: the wrapper of a RecyclerView, which lays out the items of its adapter with a
 * GridLayoutBase's layout manager.
 */
public class GridContainer extends AndroidViewGroup {

    public GridContainer(Context context, RecyclerView view) {
        super(context, view);
    }

    protected RecyclerView recyclerView() {
        // Assumes GetView() is still the RecyclerView given to the constructor.
        return (RecyclerView) GetView();
    }

    public void setLayoutManager(GridLayoutBase layout) {
        // Installs layout.layoutObj, so the subclass must have created it first.
        recyclerView().setLayoutManager(layout.layoutObj);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView().setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView().getAdapter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Decorations add up: each call adds one more, and their offsets are summed.
        recyclerView().addItemDecoration(decoration);
    }
}
