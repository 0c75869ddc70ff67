/*
 * Builds the view tree for one picture-list item and returns every view through public fields, so
 * a caller can fill and style them. A vertical root holds a card, then a title, then a subtitle.
 * The card holds a frame container that stacks three children: an image that fills it, a top bar
 * pinned to the top-left, and a full-width bottom bar pinned to the bottom. The parent is used
 * only for its context, and the root is never added to it here.
 */
package anzh.mm.postlist;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.zj.zl.CardLayout;
import hsh.anzh.zj.zl.ViewDecorator;

class PictureListLayout {
    public LinearLayoutView rootLayout;
    public FrameContainerView container;
    public CardLayout card;
    public TextItemView bottomBar;
    public TextItemView topBar;
    public ImageHolder imageView;
    public TextItemView titleView;
    public TextItemView subtitleView;
    public ViewDecorator badge;
    
    /**
     * Every view is created from the parent's context with a null second argument. rootLayout
     * comes back detached from parent.
     */
    public static PictureListLayout createLayout(AndroidViewGroup parent){
        PictureListLayout ret=new PictureListLayout();
        
        ret.rootLayout=LinearLayoutView.sNewInstance(parent.GetView().getContext() ,null);
        ret.rootLayout.setOrientation(LinearLayout.VERTICAL);
        ret.rootLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        ret.rootLayout.setVerticalGravity(Gravity.TOP);
        
        ret.imageView=ImageHolder.sNewInstance(parent.GetView().getContext() ,null);
        ret.card=CardLayout.sNewInstance(parent.GetView().getContext() ,null);
        ret.titleView=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        ret.subtitleView=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        ret.topBar=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        ret.bottomBar=TextItemView.sNewInstance(parent.GetView().getContext() ,null);
        
        ret.container=FrameContainerView.sNewInstance(parent.GetView().getContext() ,null);
        ret.card.addView(ret.container,null);
        
        
        // The badge wraps the container, not the card, and starts flat with square corners. The
        // card's own elevation is also set to zero a few lines below.
        ret.badge=ViewDecorator.wrap(ret.container);
        ret.badge.setCornerRadius(0);
        ret.badge.setElevation(0);
        
        
        ret.rootLayout.addView(ret.card,null);
        ret.container.addView(ret.imageView,null);
        
        ret.card.setCardElevation(0);
        // Both bars are added after the image, so the container's children run image, top bar,
        // bottom bar.
        ret.container.addView(ret.topBar,null);
        ret.container.addView(ret.bottomBar,null);
        
        ret.container.setChildGravity(ret.topBar, Gravity.LEFT, Gravity.TOP);
        // The bottom bar needs no horizontal gravity, because its MATCH_PARENT width already spans
        // the container.
        ret.container.setChildGravity(ret.bottomBar,Gravity.NO_GRAVITY, Gravity.BOTTOM);
        
        ret.imageView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ret.card.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ret.bottomBar.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ret.bottomBar.setMargins(3,3,-1,3);
        
        ret.topBar.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ret.topBar.setMargins(3,3,3,3);
        
        
        // These are added after card, so the title and subtitle follow the card in
        // rootLayout's child order.
        ret.rootLayout.addView(ret.titleView,null);
        ret.rootLayout.addView(ret.subtitleView,null);

        ret.rootLayout.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ret.rootLayout.setMargins(0,10,0,10);
        
        // The top bar is single-line, while the title and subtitle are each capped at one line and
        // centred vertically within their own height.
        ret.topBar.setSingleLine(true);
        ret.titleView.setMaxLines(1);
        ret.titleView.setGravity(Gravity.CENTER_VERTICAL);
        ret.subtitleView.setMaxLines(1);
        ret.subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        
        return ret;
    }
}
