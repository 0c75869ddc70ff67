/*
 * Wraps an AdvancedRecyclerView as a GridContainer and forwards every RecyclerView scroll
 * callback, with the current scroll state, to one OnScrollListener. Set-up runs through
 * onInitControlContent, which calls a subclass's initContent after the base work, where it
 * installs the layout manager and adapter.
 */
package app.ui.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 高级列表框: a GridContainer over an AdvancedRecyclerView that reports its scrolling to one
 * listener, and lets a subclass set itself up in initContent.
 */
public class AdvancedListView extends GridContainer {
    /**
     * dx and dy are how far the list just scrolled, in pixels; scrollState is its scroll state
     * (RecyclerView.SCROLL_STATE_IDLE, _DRAGGING or _SETTLING).
     */
    public static interface OnScrollListener {
        /**
         * The int returned passes through dispatchScroll; the scroll callback does not read it.
         */
        public int dispatch(AdvancedListView listView, int dx, int dy, int scrollState);
    }

    /**
     * Read and written only under the instance lock.
     */
    private OnScrollListener scrollListener;

    /**
     * A list not yet bound to a view; it reports no scrolling.
     */
    public AdvancedListView() {
        super(null, null);
    }

    /**
     * RecyclerView also reports a scroll of 0, 0 after a layout that changes what can be scrolled,
     * so the listener hears of a list that fits on the screen too.
     */
    public AdvancedListView(Context context, AdvancedRecyclerView view, Object object) {
        super(context, view);
        // Added at construction, so scrolling is reported even before a listener is set;
        // dispatchScroll then returns 0.
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The state is read as the scroll arrives: DRAGGING while a finger moves the list,
                // SETTLING during a fling.
                dispatchScroll(dx, dy, recyclerView.getScrollState());
            }
        });
    }

    /**
     * Calls initContent once the base set-up is done.
     */
    @Override
    public void onInitControlContent(Object context, Object params) {
        super.onInitControlContent(context, params);
        // The cast needs the context argument to be a Context; params goes on unchanged.
        initContent((Context) context, params);
    }

    /**
     * Where a subclass sets up the list (layout manager, adapter, decorations); nothing here.
     */
    protected void initContent(Context context, Object object) {
    }

    /**
     * Replaces the listener. The tag is taken as with every listener, but this dispatch has no
     * place for it.
     */
    public void setOnScrollListener(OnScrollListener listener, int tag) {
        synchronized (this) {
            // Null removes the listener.
            this.scrollListener = listener;
        }
    }

    protected int dispatchScroll(int dx, int dy, int scrollState) {
        OnScrollListener listener;
        synchronized (this) {
            listener = this.scrollListener;
        }
        // The listener runs outside the lock; with none set, 0 is returned.
        return listener != null ? listener.dispatch(this, dx, dy, scrollState) : 0;
    }
}
