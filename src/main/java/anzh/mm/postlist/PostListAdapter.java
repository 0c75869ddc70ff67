/*
 * Turns TemplateItem records into styled picture rows for a recycler list. onCreateRow builds a
 * PictureListLayout for each row and stores it in the view-class holder. onBindRow fetches that
 * layout back and fills the title, subtitle, top and bottom bars, image, card and badge from the
 * item, with settings taken from listView and itemStyle, then attaches click listeners. Those
 * listeners find the row's position, turn any HTML into plain strings through textHelper, and
 * report back to listView. The holder and htmlImageGetter fields are shared by all binds and
 * overwritten on each one.
 */
package anzh.mm.postlist;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.voldp.support.recyclerview.RecyclerAdapter;

import anzh.mm.picker.DrawableIds;
import anzh.mm.zqzb.ViewStyler;

import com.bumptech.glide.Glide;

import app.image.GlideRequestHelper;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.DensityUtil;
import app.ui.grid.GridHolderUtil;
import app.ui.grid.AdvancedListAdapter;
import app.ui.grid.ViewClassHolder;

/**
 * Binds TemplateItem rows. Call setData before any bind, since binding and click handling read
 * listView, itemStyle and textHelper without null checks.
 */
class PostListAdapter extends AdvancedListAdapter {

	/**
	 * Supplies list-wide settings such as HTML mode, bar colours and row height, and receives
	 * click notifications; only setData assigns it.
	 */
	protected PictureListView
	            listView;
	/**
	 * Text box that is never shown; click handlers use it only to turn HTML into plain text.
	 */
	protected TextItemView
	            textHelper;
	/**
	 * Per-item sizes, margins and visibility flags read during binding.
	 */
	protected PictureListStyle
            itemStyle;
	/**
	 * Layout of the row bound most recently; onBindRow reassigns it on every call, so outside that
	 * call it belongs to no particular row.
	 */
	protected PictureListLayout
                holder;
    /**
     * A single image getter is reused for every Html.fromHtml call during binding; its width and
     * height are set just before each parse, so title and subtitle images each get their own size.
     */
    protected SizedDrawableLoader
	            htmlImageGetter = new SizedDrawableLoader();

	public PostListAdapter() {
	}

	@Override
	public AndroidView onCreateRow(AndroidViewGroup parent, int viewType, ViewClassHolder viewClassHolder) {
		// The layout is stored on the holder so that onBindRow can retrieve it with
		// GridHolderUtil.getViewClass when the row is reused.
		PictureListLayout layout = PictureListLayout.createLayout(parent);
		viewClassHolder.viewClass = layout;
		return layout.rootLayout;
	}

	@Override
	public void onBindRow(RecyclerAdapter.RecyclerViewViewHolder viewHolder, int position) {
		holder = (PictureListLayout) GridHolderUtil.getViewClass(viewHolder);

		// Item strings are compared with equals, so title, subtitle, label and description must be
		// non-null; TemplateItem starts each of them as an empty string.
		TemplateItem item = (TemplateItem) getItem(position);

        if(itemStyle.rippleBackground){
            holder.rootLayout.setBackgroundResource(DrawableIds.byName("wmmk_ripple_bg"));
        }
        // An empty title hides the view; a non-empty title is still hidden when
        // itemStyle.titleVisible is false.
        if(item.title.equals("")){
            holder.titleView.setVisibility(View.GONE);
        }else{
            if(listView.isHtmlEnabled()){
                // These must be set before fromHtml runs, because the same getter later serves the
                // subtitle with different sizes.
                htmlImageGetter.width = itemStyle.titleImageWidth;
                htmlImageGetter.height = itemStyle.titleImageHeight;
                holder.titleView.setSpannedText(Html.fromHtml(item.title, htmlImageGetter, null));
            }else{
                holder.titleView.setText(item.title);
            }
            holder.titleView.setTextSize(itemStyle.titleSize);
            holder.titleView.setSingleLine(listView.titleSingleLine);
            holder.titleView.setTextColor(item.titleColor);
            holder.titleView.setMargins(-1, (int)DensityUtil.dip2px(listView.titleMarginTop), -1, itemStyle.titleMarginBottom);
            holder.titleView.setGravity(listView.titleHorizontalGravity, listView.titleVerticalGravity);
            if(itemStyle.titleVisible){
                holder.titleView.setVisibility(View.VISIBLE);
            }else{
                holder.titleView.setVisibility(View.GONE);
            }
            if(listView.titleFixedWidth){
                holder.titleView.setWidthPx(itemStyle.itemWidth);
            }
        }
        // The subtitle follows the same pattern as the title: empty hides it, otherwise it is
        // styled and showSubtitle decides whether it is visible.
        if(item.subtitle.equals("")){
            holder.subtitleView.setVisibility(View.GONE);
        }else{
            holder.subtitleView.setSingleLine(listView.subtitleSingleLine);
            if(listView.isHtmlEnabled()){
                htmlImageGetter.width = itemStyle.subtitleImageWidth;
                htmlImageGetter.height = itemStyle.subtitleImageHeight;
                holder.subtitleView.setSpannedText(Html.fromHtml(item.subtitle, htmlImageGetter, null));
            }else{
                holder.subtitleView.setText(item.subtitle);
            }
            holder.subtitleView.setTextSize(itemStyle.subtitleSize);
            holder.subtitleView.setTextColor(itemStyle.subtitleColor);
            holder.subtitleView.setGravity(listView.subtitleHorizontalGravity, listView.subtitleVerticalGravity);
            if(itemStyle.showSubtitle){
                holder.subtitleView.setVisibility(View.VISIBLE);
            }else{
                holder.subtitleView.setVisibility(View.GONE);
            }
            holder.subtitleView.setPaddingAll((int)DensityUtil.dip2px(listView.subtitlePadding));
            if(listView.subtitleFixedWidth){
                holder.subtitleView.setWidthPx(itemStyle.itemWidth);
            }
        }
        // The label drives the bottom bar: empty hides it, otherwise its text, colours, alpha,
        // height and gravity come from listView, and bottomBarVisible decides whether it is
        // visible.
        if(item.label.equals("")){
            holder.bottomBar.setVisibility(View.GONE);
        }else{
            holder.bottomBar.setText(item.label);
            holder.bottomBar.setTextSize(listView.bottomBarTextSize);
            holder.bottomBar.setBackgroundColor(listView.bottomBarBackgroundColor);
            holder.bottomBar.setTextColor(listView.bottomBarTextColor);
            ViewStyler.setBackgroundAlpha(holder.bottomBar, listView.bottomBarAlpha);
            holder.bottomBar.setHeightPx(listView.bottomBarHeight);
            holder.bottomBar.setGravity(listView.bottomBarHorizontalGravity, listView.bottomBarVerticalGravity);
            if(listView.bottomBarVisible){
                holder.bottomBar.setVisibility(View.VISIBLE);
            }else{
                holder.bottomBar.setVisibility(View.GONE);
            }

        }
        // The description drives the top bar; topBarOnLeft pins it to the container's top-left
        // with the side margin on the left, otherwise to the top-right with the side margin on the
        // right.
        if(item.description.equals("")){
            holder.topBar.setVisibility(View.GONE);
        }else{
            if(listView.topBarOnLeft){
                holder.container.setChildGravity(holder.topBar, Gravity.LEFT, Gravity.TOP);
                holder.topBar.setMargins(itemStyle.topBarMarginSide, itemStyle.topBarMarginTop, 0, -1);
            }else{
                holder.container.setChildGravity(holder.topBar, Gravity.RIGHT, Gravity.TOP);
                holder.topBar.setMargins(0, itemStyle.topBarMarginTop, itemStyle.topBarMarginSide, -1);
            }
            holder.topBar.setText(item.description);
            holder.topBar.setTextSize(listView.topBarTextSize);
            holder.topBar.setBackgroundColor(listView.topBarBackgroundColor);
            ViewStyler.setBackgroundAlpha(holder.topBar, listView.topBarAlpha);
            holder.topBar.setTextColor(listView.topBarTextColor);
            if(listView.topBarVisible){
                holder.topBar.setVisibility(View.VISIBLE);
            }else{
                holder.topBar.setVisibility(View.GONE);
            }
        }

		// A null image hides the whole container, including the card; otherwise the container is
		// made visible again, which matters because rows are reused.
		if(item.image == null){
            holder.container.setVisibility(View.GONE);
        }else{
            holder.container.setVisibility(View.VISIBLE);
            holder.imageView.setRoundRadius(itemStyle.imageRoundRadius);
            // A Drawable is set directly; any other object is converted with String.valueOf and
            // passed to Glide as the load source, for example a URL string.
            if(item.image instanceof Drawable){
                holder.imageView.setImageDrawable((Drawable)item.image);
            }else{
                // The two Glide chains differ only in dontAnimate when animateImage is false.
                if(listView.animateImage){
                    GlideRequestHelper.loadInto(GlideRequestHelper.applyPriority(
                            GlideRequestHelper.applyDiskCacheStrategy(Glide.with(holder.imageView.getContext())
                                            .load(String.valueOf(item.image))
                                            .skipMemoryCache(false)
                                    , GlideRequestHelper.CACHE_SOURCE)
                                    .placeholder(listView.placeholderRes)
                                    .error(listView.errorRes)
                            , 1), holder.imageView);
                }else{
                    GlideRequestHelper.loadInto(GlideRequestHelper.applyPriority(
                            GlideRequestHelper.applyDiskCacheStrategy(Glide.with(holder.imageView.getContext())
                                            .load(String.valueOf(item.image))
                                            .skipMemoryCache(false)
                                    , GlideRequestHelper.CACHE_SOURCE)
                                    .placeholder(listView.placeholderRes)
                                    .error(listView.errorRes)
                            , 1).dontAnimate(), holder.imageView);
                }

            }
            // Card width and height come from itemStyle through DensityUtil.dip2px, truncated to
            // int.
            int width = (int)DensityUtil.dip2px(itemStyle.itemWidth);
            int height = (int)DensityUtil.dip2px(itemStyle.itemHeight);
            holder.card.setCardMargins(itemStyle.cardMarginLeft, itemStyle.cardMarginTop, itemStyle.cardMarginRight, itemStyle.cardMarginBottom);
            holder.card.setLayoutSize(width, height);
            holder.card.setCardElevation(itemStyle.cardElevation);
            holder.card.setCardRadius(itemStyle.cardRadius);
        }

		// A positive count is shown as badge text, for example 7 becomes "7"; zero or a negative
		// count hides the badge and resets its text to "0".
		if(item.count > 0){
			holder.badge.setText(String.valueOf(item.count));
			holder.badge.show();
		}else{
			holder.badge.setText("0");
			holder.badge.hide();
		}

		holder.rootLayout.setClickable(true);
		holder.rootLayout.setLongClickable(true);
		// Width always fills the parent; the height is listView.rowHeight, passed as is.
		holder.rootLayout.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, listView.rowHeight);

	    holder.rootLayout.setPadding(0, (int)DensityUtil.dip2px(listView.rowPaddingTop),
									   0, (int)DensityUtil.dip2px(listView.rowPaddingBottom));
	    LinearLayoutView itemView = holder.rootLayout;

        // New listeners are created on every bind with tag 0; they do not capture the position,
        // because onRowClick and onRowLongClick work it out from the view at click time.
        itemView.setClickListener(new AndroidView.ClickListener() {

            @Override
            public int dispatch(AndroidView view, int tag) {
                return onRowClick(view, tag);
            }
        }, 0);

        itemView.setLongClickListener(new AndroidView.LongClickListener() {

            @Override
            public int dispatch(AndroidView view, int tag) {
                return onRowLongClick(view, tag);
            }
        }, 0);

		// The base class's bind runs last, after all of the row setup above.
		super.onBindRow(viewHolder, position);
	}

    /**
     * Assigning again replaces listView, itemStyle and textHelper for all later binds and clicks.
     */
    public void setData(PictureListView listView, PictureListStyle style) {
        this.listView = listView;
        this.itemStyle = style;
        // textHelper takes its context from the list's view, so the list must already have
        // one.
        this.textHelper = TextItemView.sNewInstance(this.listView.GetView().getContext(), null);
    }

	/**
	 * Finds the clicked row's adapter position through RowFinder and reports it with plain-text
	 * title and subtitle through notifyItemClick, then returns 0; only LinearLayoutView views are
	 * reported.
	 */
	protected int onRowClick(AndroidView view, int tag) {
		int position = RowFinder.getPosition(RowFinder.findRow(view));
        if(view instanceof LinearLayoutView){
            TemplateItem item = (TemplateItem) getItem(position);
            String title, subtitle;
            if(listView.isHtmlEnabled()){
                // Render the HTML through the helper text box so the listener gets plain text
                textHelper.setSpannedText(Html.fromHtml(item.title));
                // Reading the text back after setSpannedText gives the rendered characters without
                // tags; here fromHtml gets no image getter.
                title = String.valueOf(textHelper.GetTextView().getText());
                textHelper.setSpannedText(Html.fromHtml(item.subtitle));
                subtitle = String.valueOf(textHelper.GetTextView().getText());
            }else{
                title = item.title;
                subtitle = item.subtitle;
            }
            // findRow is called again so the listener receives the row view itself, not just its
            // position.
            listView.notifyItemClick(position, title, subtitle, item, (LinearLayoutView) RowFinder.findRow(view));
        }
		return 0;
	}

	/**
	 * Reports through notifyItemLongClick and returns 1, whereas onRowClick returns 0.
	 */
	protected int onRowLongClick(AndroidView view, int tag) {
		// The position lookup and HTML flattening are the same as in onRowClick.
		int position = RowFinder.getPosition(RowFinder.findRow(view));
        if(view instanceof LinearLayoutView){
            TemplateItem item = (TemplateItem) getItem(position);
            String title, subtitle;
            if(listView.isHtmlEnabled()){
                // Render the HTML through the helper text box so the listener gets plain text
                textHelper.setSpannedText(Html.fromHtml(item.title));
                title = String.valueOf(textHelper.GetTextView().getText());
                textHelper.setSpannedText(Html.fromHtml(item.subtitle));
                subtitle = String.valueOf(textHelper.GetTextView().getText());
            }else{
                title = item.title;
                subtitle = item.subtitle;
            }
            listView.notifyItemLongClick(position, title, subtitle, item, (LinearLayoutView) RowFinder.findRow(view));
        }
		return 1;
	}

}
