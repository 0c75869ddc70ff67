package anzh.mm.postlist;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.zj.zl.CardLayout;
import hsh.anzh.zj.zl.ViewDecorator;

/**
 * Holds the views of one picture item. createLayout builds a new set on each call, so no view is
 * shared between items.
 */
class PictureListLayout {
    public LinearLayoutView rootLayout;
    public FrameContainerView container;
    public CardLayout listView;
    public TextItemView bottomBar;
    public TextItemView topBar;
    public ImageHolder imageView;
    public TextItemView titleView;
    public TextItemView subtitleView;
    public ViewDecorator layoutHelper;
    
    public static PictureListLayout createLayout(AndroidViewGroup parent){
        PictureListLayout ret=new PictureListLayout();
        
        // Every view is created from the parent's context, so parent.GetView() must not be null.
        ret.rootLayout=LinearLayoutView.sNewInstance(parent.GetView().getContext() ,null);
        ret.rootLayout.setOrientation(1);
        ret.rootLayout.setHorizontalGravity(1);
        ret.rootLayout.setVerticalGravity(48);
        
        ret.imageView=ImageHolder.sNewInstance(parent.GetView().getContext() ,null);
        ret.listView=CardLayout.sNewInstance(parent.GetView().getContext() ,null);
        ret.titleView=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        ret.subtitleView=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        ret.topBar=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        ret.bottomBar=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        
        ret.container=FrameContainerView.sNewInstance(parent.GetView().getContext() ,null);
        ret.listView.addView(ret.container,null);
        
        
        ret.layoutHelper=ViewDecorator.wrap(ret.container);
        ret.layoutHelper.setCornerRadius(0);
        ret.layoutHelper.setElevation(0);
        
        
        ret.rootLayout.addView(ret.listView,null);
        ret.container.addView(ret.imageView,null);
        
        ret.listView.setCardElevation(0);
        ret.container.addView(ret.topBar,null);
        ret.container.addView(ret.bottomBar,null);
        
        // Gravity is set per child, after each bar has been added to container.
        ret.container.setChildGravity(ret.topBar, 3, 48);
        ret.container.setChildGravity(ret.bottomBar,0, 80);
        
        ret.imageView.setLayoutSize(-1,-1);
        ret.listView.setLayoutSize(-1,-1);
        ret.bottomBar.setLayoutSize(-1,-2);
        ret.bottomBar.setMargins(3,3,-1,3);
        
        ret.topBar.setLayoutSize(-2,-2);
        ret.topBar.setMargins(3,3,3,3);
        
        
        // These are added after listView, so the title and subtitle follow the card in
        // rootLayout's child order.
        ret.rootLayout.addView(ret.titleView,null);
        ret.rootLayout.addView(ret.subtitleView,null);

        ret.rootLayout.setLayoutSize(-1,-2);
        ret.rootLayout.setMargins(0,10,0,10);
        
        // Single-line limits keep long text from growing the item's height.
        ret.topBar.setSingleLine(true);
        ret.titleView.setMaxLines(1);
        ret.titleView.setGravity(16);
        ret.subtitleView.setMaxLines(1);
        ret.subtitleView.setGravity(16);
        
        return ret;
    }
}
