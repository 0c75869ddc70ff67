/*
 * A scrollable grid of picture cards built on AdvancedListView. It uses a three-column grid layout
 * manager, a PostListAdapter and a spacing decoration whose four sides are zero. Items are
 * TemplateItem objects kept by the adapter: per-item setters change one item and rebind only its
 * position, while style setters change the shared PictureListStyle and rebind everything. Clicks
 * arrive through notifyItemClick and notifyItemLongClick, and scroll events through
 * checkScrollEdges. Each of these forwards to a single registered listener of its kind, together
 * with that listener's tag. Listener and tag pairs are read and written under the object's lock,
 * and the listener itself runs after the lock is released.
 */
package anzh.mm.postlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import hsh.Java.jb.TaskThread;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.DensityUtil;
import hsh.anzh.jb.TextItemView;
import app.ui.grid.AdvancedListView;
import app.ui.grid.AdvancedRecyclerView;
import app.ui.grid.GridLayoutWrapper;
import app.ui.grid.ItemSpacingDecoration;

public class PictureListView extends AdvancedListView {
    /**
     * Each listener is stored with the int tag given at registration and gets that tag back on
     * every dispatch. Each pair is replaced as a unit under the lock.
     */
    private int topReachedListenerTag;
    private OnTopReachedListener topReachedListener;
    private int bottomReachedListenerTag;
    private OnBottomReachedListener bottomReachedListener;
    private int itemLongClickListenerTag;
    private OnItemLongClickListener itemLongClickListener;
    private int itemClickListenerTag;
    private OnItemClickListener itemClickListener;
    /**
     * tag is the value given at registration, and position receives the position passed to
     * notifyItemClick. The returned int becomes notifyItemClick's result.
     */
    public static interface OnItemClickListener{
        public int dispatch(PictureListView listView,int tag,int position,String title,String subtitle,TemplateItem item,LinearLayoutView rowView);
    }
    /**
     * Same contract as OnItemClickListener, driven by notifyItemLongClick.
     */
    public static interface OnItemLongClickListener{
        public int dispatch(PictureListView listView,int tag,int position,String title,String subtitle,TemplateItem item,LinearLayoutView rowView);
    }

    /**
     * Called from checkScrollEdges when the list can no longer scroll up. The int it returns is
     * dropped there.
     */
    public static interface OnTopReachedListener{
        public int dispatch(PictureListView listView,int tag);
    }

    public static interface OnBottomReachedListener{
        public int dispatch(PictureListView listView,int tag);
    }





    public int bottomBarHeight;
    public int placeholderRes;
    public int errorRes;
    protected TextItemView emptyView;
    protected GridLayoutWrapper layoutManager;
        
    /**
     * Created at field initialisation, so it already exists when initContent registers it and
     * hands it the style.
     */
    protected PostListAdapter adapter = new PostListAdapter();
    protected ItemSpacingDecoration spacing = new ItemSpacingDecoration();

    protected PictureListStyle style=new PictureListStyle();

    public int rowPaddingTop=5;
    public int rowPaddingBottom=5;
    public int rowHeight=ViewGroup.LayoutParams.WRAP_CONTENT;
    public int subtitlePadding=10;
    public int bottomBarAlpha=150;
    public int bottomBarBackgroundColor=0xFF262626;
    public int bottomBarTextColor=0xFFC8C8C8;    
    public double bottomBarTextSize=10.0;
    public boolean bottomBarVisible=true;
    public int topBarAlpha=150;
    public int topBarBackgroundColor=0xFFF14E0E;
    public int topBarTextColor=Color.WHITE;
    public double topBarTextSize=10.0;
    public boolean topBarVisible=true;
    public boolean topBarOnLeft=true;
    
    
    public boolean subtitleFixedWidth=false;
    public int subtitleHorizontalGravity=Gravity.CENTER_HORIZONTAL;
    public int subtitleVerticalGravity=Gravity.CENTER_VERTICAL;
    
    public int titleMarginTop=0;
    public boolean titleFixedWidth=false;
    public boolean titleSingleLine=false;
    public int titleHorizontalGravity=Gravity.CENTER_HORIZONTAL;
    public int titleVerticalGravity=Gravity.CENTER_VERTICAL;
    public int bottomBarHorizontalGravity=Gravity.CENTER_HORIZONTAL;
    public int bottomBarVerticalGravity=Gravity.CENTER_VERTICAL;
    public boolean subtitleSingleLine=false;
    public boolean animateImage=true;

    
    /**
     * Only sets the spacing and registers the edge check with tag 0. The layout manager and empty
     * view are assigned only in initContent.
     */
    public PictureListView()
    {
        spacing.setLeftSpacing(0);
        spacing.setTopSpacing(0);
        spacing.setRightSpacing(0);
        spacing.setBottomSpacing(0);
        setOnScrollListener(new OnScrollListener(){@Override
            public int dispatch(AdvancedListView listView,int dx,int dy,int scrollState)
            {
                return PictureListView.this.checkScrollEdges(listView, dx, dy, scrollState);
            }
        }, 0);
    }
    
    

    public PictureListView(Context context, AdvancedRecyclerView recyclerView)
    {
        this(context, recyclerView, null);
    }
	
    /**
     * Calls the superclass first, then applies the same zero spacing and edge-check registration
     * as the no-argument constructor.
     */
    public PictureListView(Context context, AdvancedRecyclerView recyclerView, Object object)
    {
        super(context, recyclerView, object);
        spacing.setLeftSpacing(0);
        spacing.setTopSpacing(0);
        spacing.setRightSpacing(0);
        spacing.setBottomSpacing(0);
        setOnScrollListener(new OnScrollListener(){@Override
            public int dispatch(AdvancedListView listView,int dx,int dy,int scrollState)
            {
                return PictureListView.this.checkScrollEdges(listView, dx, dy, scrollState);
            }
        }, 0);
    }

    public static PictureListView sNewInstance(Context context)
    {
        return sNewInstance(context, null);
    }

    public static PictureListView sNewInstance(Context context, Object object)
    {
        // Wraps a fresh AdvancedRecyclerView made from the same context.
        return sNewInstanceAndAttachView(context, new AdvancedRecyclerView(context), object);
    }

    public static PictureListView sNewInstanceAndAttachView(Context context, AdvancedRecyclerView recyclerView)
    {
        return sNewInstanceAndAttachView(context, recyclerView, null);
    }

    public static PictureListView sNewInstanceAndAttachView(Context context, AdvancedRecyclerView recyclerView, Object object)
    {
        // Construction and onInitControlContent happen in this order here. Calling a constructor
        // directly skips the second step.
        PictureListView listView = new PictureListView(context, recyclerView, object);
        listView.onInitControlContent(context, object);
        return listView;
    }

    public AdvancedRecyclerView getRecyclerView()
    {
        // The cast throws ClassCastException if the wrapped view is not an AdvancedRecyclerView.
        return (AdvancedRecyclerView) this.GetView();
    }

    @Override
    protected void initContent(Context context, Object object)
    {
        // The span count of 3 is given at creation and set again on the next line, so both agree.
        layoutManager=GridLayoutWrapper.newInstance(context,3,GridLayoutManager.VERTICAL, false); 
        layoutManager.setSpanCount(3);
        emptyView = TextItemView.sNewInstance(this.GetView().getContext(), null);
        

        // Registers the same edge check as the constructors, again with tag 0.
        setOnScrollListener( new OnScrollListener() { public int dispatch(AdvancedListView listView,int dx, int dy, int scrollState) 
            { return PictureListView.this.checkScrollEdges(listView, dx, dy, scrollState);}},0);

        setBackgroundColor(Color.WHITE);
        // The layout manager, adapter and decoration are attached in that order before the adapter
        // receives its data.
        this.setLayoutManager(layoutManager);
        this.setAdapter(adapter);
        this.addItemDecoration(spacing);
        // The adapter gets this view and the style object. setCardMargins and setItemSize change that
        // style and then refresh.
        adapter.setData(this, style);
        
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
    }
    
    public boolean isHtmlEnabled() 
    { return style.htmlEnabled; }

    /**
     * layoutManager is assigned only in initContent, so calling this earlier throws
     * NullPointerException.
     */
    public void setColumnCount(int count)
    {
        layoutManager.setSpanCount(count);
    }
    
    /**
     * The sender, tag and argument parameters are all ignored. Glide requires clearDiskCache to
     * run on a background thread, so this belongs on a worker task; it always returns 0.
     */
    protected int clearDiskCache(TaskThread sender, int tag, Object arg1, Object arg2)
    {
        Glide.get(this.getContext()).clearDiskCache();
        return 0;
    }
    
    /**
     * The card margins in dp, in the order top, bottom, left, right. For example,
     * setCardMargins(15, 10, 0, 0) restores the style defaults. Every item is rebound.
     */
    public void setCardMargins(int marginTop,int marginBottom,int marginLeft,int marginRight)
    {
        style.cardMarginLeft=marginLeft;
        style.cardMarginRight=marginRight;
        style.cardMarginTop=marginTop;
        style.cardMarginBottom=marginBottom;
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Values are stored in the shared style and every item is rebound. For example,
     * setItemSize(50, 50) restores the defaults.
     */
    public void setItemSize(int width,int height)
    {
        style.itemWidth=width;
        style.itemHeight=height;
        adapter.notifyDataSetChanged();
    }
    
    /**
     * index must be a valid adapter position, and the item there must be a TemplateItem. Only that
     * position is rebound, and the result is always true.
     */
    public boolean setItemDrawable(int index,Drawable drawable){
        TemplateItem item=(TemplateItem)adapter.getItem(index);
        item.image=drawable;
        adapter.notifyItemChanged(index);
        return true;
    }
    
    public void setItemDrawableRes(int index,int resId){
        // The resource id is resolved through DensityUtil before the drawable path is taken.
        setItemDrawable(index,DensityUtil.getDrawable(resId));
    }
    
    /**
     * Sets the item's title color.
     */
    public boolean setItemTitleColor(int index,int titleColor){
        // Same contract as setItemDrawable: index must be valid, only that item is rebound, and
        // true is returned.
        TemplateItem item=(TemplateItem)adapter.getItem(index);
        item.titleColor=titleColor;
        adapter.notifyItemChanged(index);
        return true;
    }
    
    public void refreshItems(){
        // Goes through getAdapter(), which returns the adapter registered in initContent, and
        // rebinds every item.
        getAdapter().notifyDataSetChanged();
    }
    
    public void addItemRes(int image, String title,
                        int titleColor, String subtitle, String description,
                        String label, int position, Object userData,
                        boolean notify)
    {
        // Resolves the image resource first, then passes every other argument through unchanged.
        addItem(DensityUtil.getDrawable(image),title,titleColor,subtitle,description,label,position,userData,notify);
    } 
    
    /**
     * Each argument goes to the TemplateItem field of its name. position and notify go only to the
     * adapter.
     */
    public void addItem(Drawable image, String title,
                        int titleColor, String subtitle, String description,
                        String label, int position, Object userData,
                        boolean notify)
    {
        TemplateItem item = new TemplateItem();
        item.image = image;
        item.title = title;
        item.titleColor = titleColor;
        item.subtitle = subtitle;
        item.label = label;
        item.description = description;
        item.userData = userData;
        adapter.addItem(item, position, notify);

    }

    
    /**
     * The listener and tag are copied under the lock and dispatched after it is released, so a
     * slow listener never blocks registration from another thread. With no listener registered,
     * the result is 0.
     */
    public int notifyItemClick(int position,String title,String subtitle,TemplateItem item,LinearLayoutView rowView ){
        OnItemClickListener listener=null;
        int tag=0;
        synchronized(this){
            listener=itemClickListener;
            tag=itemClickListenerTag;
        }
        int ret=0;
        if(listener!=null){
            ret=listener.dispatch(this,tag,position,title,subtitle,item,rowView);
        }
        return ret;
    }

    public int notifyItemLongClick(int position,String title,String subtitle,TemplateItem item,LinearLayoutView rowView ){
        OnItemLongClickListener listener=null;
        int tag=0;
        synchronized(this){
            listener=itemLongClickListener;
            tag=itemLongClickListenerTag;
        }
        int ret=0;
        if(listener!=null){
            ret=listener.dispatch(this,tag,position,title,subtitle,item,rowView);
        }
        return ret;
    }

    /**
     * Same snapshot-then-dispatch pattern as notifyItemClick, returning 0 when no listener is set.
     */
    public int notifyTopReached(){
        OnTopReachedListener listener=null;
        int tag=0;
        synchronized(this){
            listener=topReachedListener;
            tag=topReachedListenerTag;
        }
        int ret=0;
        if(listener!=null){
            ret=listener.dispatch(this,tag);
        }
        return ret;
    }
    
    public int notifyBottomReached(){
        OnBottomReachedListener listener=null;
        int tag=0;
        synchronized(this){
            listener=bottomReachedListener;
            tag=bottomReachedListenerTag;
        }
        int ret=0;
        if(listener!=null){
            ret=listener.dispatch(this,tag);
        }
        return ret;
    }
    
    /**
     * Runs on every scroll callback; dx, dy and scrollState are ignored. canScrollVertically(-1)
     * being false means the list is at the top. The bottom is checked only otherwise, so a list
     * too short to scroll reports the top and never the bottom. Nothing limits repeats, so a
     * listener can be called once for each event received while the list rests at an edge. It
     * always returns 0.
     */
    protected int checkScrollEdges(AdvancedListView view,int dx,int dy,int scrollState){
        if (!view.GetView().canScrollVertically(-1)) {
            notifyTopReached();
        } else if (!view.GetView().canScrollVertically(1)) {
            notifyBottomReached();
        }
        return 0;
    }
    
    /**
     * Passing null removes the click listener, and notifyItemClick then returns 0. The tag is
     * replaced together with the listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener,int tag){
        synchronized(this){
            itemClickListener=listener;
            itemClickListenerTag=tag;
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener,int tag){
        synchronized(this){
            itemLongClickListener=listener;
            itemLongClickListenerTag=tag;
        }
    }


    /**
     * Passing null stops top-edge notifications. The new tag takes effect for the next scroll
     * event.
     */
    public void setOnTopReachedListener(OnTopReachedListener listener,int tag){
        synchronized(this){
            topReachedListener=listener;
            topReachedListenerTag=tag;
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener,int tag){
        synchronized(this){
            bottomReachedListener=listener;
            bottomReachedListenerTag=tag;
        }
    }



    
    
}
