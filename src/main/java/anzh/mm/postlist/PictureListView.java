package anzh.mm.postlist;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import hsh.Java.jb.TaskThread;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.DensityUtil;
import hsh.anzh.jb.TextItemView;
import app.ui.grid.AdvancedListView;
import app.ui.grid.AdvancedRecyclerView;
import app.ui.grid.GridLayoutWrapper;
import app.ui.grid.ItemSpacingDecoration;

/**
 * Grid of picture items backed by PostListAdapter. Each listener is stored with an int tag that is
 * handed back on every dispatch.
 */
public class PictureListView extends AdvancedListView {
    private int topReachedListenerTag;
    private OnTopReachedListener topReachedListener;
    private int bottomReachedListenerTag;
    private OnBottomReachedListener bottomReachedListener;
    private int itemLongClickListenerTag;
    private OnItemLongClickListener itemLongClickListener;
    private int itemClickListenerTag;
    private OnItemClickListener itemClickListener;
    /**
     * tag is the value given at registration, and itemPos receives the itemTag passed to
     * notifyItemClick. The returned int becomes notifyItemClick's result.
     */
    public static interface OnItemClickListener{
        public int dispatch(PictureListView listView,int tag,int itemPos,String label,String title,TemplateItem item,LinearLayoutView labelView);
    }
    public static interface OnItemLongClickListener{
        public int dispatch(PictureListView listView,int tag,int itemPos,String label,String title,TemplateItem item,LinearLayoutView labelView);
    }

    public static interface OnTopReachedListener{
        public int dispatch(PictureListView listView,int tag);
    }

    public static interface OnBottomReachedListener{
        public int dispatch(PictureListView listView,int tag);
    }





    public int currentPosition;
    public int lastPosition;
    public int itemCount;
    protected TextItemView emptyView;
    protected GridLayoutWrapper layoutManager;
        
    protected PostListAdapter adapter = new PostListAdapter();
    protected ItemSpacingDecoration spacing = new ItemSpacingDecoration();

    protected PictureListStyle style=new PictureListStyle();

    public int paddingLeft=5;
    public int paddingTop=5;
    public int itemWidth=-2;
    public int itemSpacing=10;
    public int itemHeight=150;
    public int titleColor=0xFF262626;
    public int borderColor=0xFFC8C8C8;    
    public double cornerRadius=10.0;
    public boolean showBorder=true;
    public int placeholderSize=150;
    public int backgroundColor=0xFFF14E0E;
    public int selectionColor=0xFFFFFFFF;
    public double shadowRadius=10.0;
    public boolean clipToOutline=true;
    public boolean scrollable=true;
    
    
    public boolean loading=false;
    public int startColumn=1;
    public int startRow=16;
    
    public int endColumn=0;
    public boolean reverseOrder=false;
    public boolean fastScroll=false;
    public int minColumns=1;
    public int minRows=16;
    public int maxColumns=1;
    public int maxRows=16;
    public boolean hasHeader=false;
    public boolean hasFooter=true;

    
    public PictureListView()
    {
        spacing.setLeftSpacing(0);
        spacing.setTopSpacing(0);
        spacing.setRightSpacing(0);
        spacing.setBottomSpacing(0);
        setOnScrollListener(new OnScrollListener(){@Override
            public int dispatch(AdvancedListView listView,int x_dst,int y_dst,int mode)
            {
                return PictureListView.this.checkScrollEdges((AdvancedListView) listView, x_dst, y_dst, mode);
            }
        }, 0);
    }
    
    

    public PictureListView(Context context, AdvancedRecyclerView a)
    {
        this(context, a, null);
    }
	
    /**
     * Like the no-argument constructor, this zeroes every side of the spacing decoration and
     * routes scroll events to checkScrollEdges.
     */
    public PictureListView(Context context, AdvancedRecyclerView atuPianLieBiaoKuang, Object object)
    {
        super(context, atuPianLieBiaoKuang, object);
        spacing.setLeftSpacing(0);
        spacing.setTopSpacing(0);
        spacing.setRightSpacing(0);
        spacing.setBottomSpacing(0);
        setOnScrollListener(new OnScrollListener(){@Override
            public int dispatch(AdvancedListView listView,int x_dst,int y_dst,int mode)
            {
                return PictureListView.this.checkScrollEdges((AdvancedListView) listView, x_dst, y_dst, mode);
            }
        }, 0);
    }

    public static PictureListView sNewInstance(Context context)
    {
        return sNewInstance(context, null);
    }

    public static PictureListView sNewInstance(Context context, Object object)
    {
        AdvancedRecyclerView atuPianLieBiaoKuang = new AdvancedRecyclerView(context);

        return sNewInstanceAndAttachView(context, atuPianLieBiaoKuang, object);
    }

    public static PictureListView sNewInstanceAndAttachView(Context context, AdvancedRecyclerView atuPianLieBiaoKuang)
    {
        return sNewInstanceAndAttachView(context, atuPianLieBiaoKuang, null);
    }

    /**
     * onInitControlContent runs only after the constructor has finished, on the new instance.
     */
    public static PictureListView sNewInstanceAndAttachView(Context context, AdvancedRecyclerView atuPianLieBiaoKuang, Object object)
    {
        PictureListView tuPianLieBiaoKuang = new PictureListView(context, atuPianLieBiaoKuang, object);
        tuPianLieBiaoKuang.onInitControlContent(context, object);
        return tuPianLieBiaoKuang;
    }

    public AdvancedRecyclerView Getvol_TuPianLieBiaoKuang()
    {
        return (AdvancedRecyclerView) this.GetView();
    }

    @Override
    protected void initContent(Context context, Object object)
    {
        // Starts with three columns. setColumnCount changes the count later.
        layoutManager=GridLayoutWrapper.newInstance(context,3,1, false); 
        layoutManager.setSpanCount2(3);
        emptyView = TextItemView.sNewInstance(this.GetView().getContext(), null);
        

        setOnScrollListener( new OnScrollListener() { public int dispatch(AdvancedListView listView,int x_dst, int y_dst, int mode) 
            { return PictureListView.this.checkScrollEdges((AdvancedListView) listView, x_dst, y_dst, mode);}},0);

        setBackgroundColor(-1);
        this.setLayoutManager(layoutManager);
        this.setAdapter(adapter);
        this.addItemDecoration(spacing);
        // The adapter gets this view and the style object. setSpacing and setItemSize change that
        // style and then refresh.
        adapter.setData(this, style);
        
        setLayoutSize(-1, -2);
        
    }
    
    public boolean isSelectable() 
    { return style.selectable; }

    public void setColumnCount(int count)
    {
        ((GridLayoutWrapper)layoutManager).setSpanCount2(count);
    }
    
    /**
     * Glide rejects clearDiskCache on the main thread, so this must run as a background task.
     * Always returns 0.
     */
    protected int clearDiskCache2(TaskThread sender, int aniId, Object obj1, Object obj2)
    {
        Glide.get(this.getContext()).clearDiskCache();
        return 0;
    }
    
    /**
     * p goes to horizontalPadding, s to verticalPadding, left to horizontalSpacing and top to
     * verticalSpacing. For example, setSpacing(15, 10, 0, 0) restores the style defaults. Every
     * item is rebound.
     */
    public void setSpacing(int p,int s,int left,int top)
    {
        style.horizontalSpacing=left;
        style.verticalSpacing=top;
        style.horizontalPadding=p;
        style.verticalPadding=s;
        adapter.notifyDataSetChanged();
    }
    
    public void setItemSize(int w,int h)
    {
        style.itemWidth=w;
        style.itemHeight=h;
        adapter.notifyDataSetChanged();
    }
    
    /**
     * index must be a valid adapter position holding a TemplateItem. Returns true whenever it does
     * not throw, and only that item is rebound.
     */
    public boolean setItemDrawable(int index,Drawable drawable){
        TemplateItem item=(TemplateItem)adapter.getItem(index);
        item.image=drawable;
        adapter.notifyItemChanged(index);
        return true;
    }
    
    public void setItemDrawableRes(int index,int res){
        setItemDrawable(index,DensityUtil.getDrawable(res));
    }
    
    /**
     * tag is stored as the item's title color.
     */
    public boolean setItemValue(int index,int tag){
        TemplateItem item=(TemplateItem)adapter.getItem(index);
        item.titleColor=tag;
        adapter.notifyItemChanged(index);
        return true;
    }
    
    public void refreshItems(){
        getAdapter().notifyDataSetChanged();
    }
    
    public void addItemRes(int image, String label,
                        int labelColor, String description, String value,
                        String lock, int tag, Object lockFilePath,
                        boolean taskFlag)
    {
        addItem(DensityUtil.getDrawable(image),label,labelColor,description,value,lock,tag,lockFilePath,taskFlag);
    } 
    
    /**
     * Arguments land under other names: lock goes to label, value to description, description to
     * subtitle, lockFilePath to lock and labelColor to titleColor. tag and taskFlag go only to the
     * adapter.
     */
    public void addItem(Drawable image, String label,
                        int labelColor, String description, String value,
                        String lock, int tag, Object lockFilePath,
                        boolean taskFlag)
    {
        TemplateItem i = new TemplateItem();
        i.image = image;
        i.title = label;
        i.titleColor = labelColor;
        i.subtitle = description;
        i.label = lock;
        i.description = value;
        i.lock = lockFilePath;
        adapter.addItem(i, tag, taskFlag);

    }

    
    /**
     * Listener and tag are read together under the lock, so a concurrent setter cannot pair a new
     * listener with an old tag. The callback runs outside the lock. Returns 0 when no listener is
     * set.
     */
    public int notifyItemClick(int itemTag,String label,String title,TemplateItem item,LinearLayoutView labelView ){
        OnItemClickListener listener=null;
        int tag=0;
        synchronized(this){
            listener=itemClickListener;
            tag=itemClickListenerTag;
        }
        int ret=0;
        if(listener!=null){
            ret=listener.dispatch(this,tag,itemTag,label,title,item,labelView);
        }
        return ret;
    }

    public int notifyItemLongClick(int itemTag,String label,String title,TemplateItem item,LinearLayoutView labelView ){
        OnItemLongClickListener listener=null;
        int tag=0;
        synchronized(this){
            listener=itemLongClickListener;
            tag=itemLongClickListenerTag;
        }
        int ret=0;
        if(listener!=null){
            ret=listener.dispatch(this,tag,itemTag,label,title,item,labelView);
        }
        return ret;
    }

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
     * Top is checked first, so when the content fits without scrolling only notifyTopReached
     * fires. The check runs on every scroll event, so a listener can be called repeatedly while
     * the list sits at an edge.
     */
    protected int checkScrollEdges(AdvancedListView view,int x_dst,int y_dst,int mode){
        if (!view.GetView().canScrollVertically(-1)) {
            notifyTopReached();
        } else if (!view.GetView().canScrollVertically(1)) {
            notifyBottomReached();
        }
        return 0;
    }
    
    /**
     * Writes the listener and tag under the same lock the notify methods read them with. Passing
     * null makes notifications return 0.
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
