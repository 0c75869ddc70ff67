/*
 * A RecyclerView subclass with only the two usual constructors, a distinct view type for
 * AdvancedListView to wrap.
 */
package app.ui.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView an AdvancedListView wraps.
 */
public class AdvancedRecyclerView extends RecyclerView {

    public AdvancedRecyclerView(Context context) {
        this(context, null);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
