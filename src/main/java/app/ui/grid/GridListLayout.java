package app.ui.grid;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AdvancedRecyclerView under the name the layouts give it.
 */
public class GridListLayout extends AdvancedRecyclerView {

    public GridListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
