package anzh.mm.postlist;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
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
 * template, itemStyle and textHelper without null checks.
 */
class PostListAdapter extends AdvancedListAdapter {

	protected PictureListView
	            template;
	protected TextItemView
	            textHelper;
	protected PictureListStyle
            itemStyle;
	protected PictureListLayout
                holder;
    protected SizedDrawableLoader
	            htmlTagHandler = new SizedDrawableLoader();

	public PostListAdapter() {
	}

	@Override
	public AndroidView onCreateRow(AndroidViewGroup parent, int viewType, ViewClassHolder vhw) {
		PictureListLayout _layout = PictureListLayout.createLayout(parent);
		vhw.viewClass = _layout;
		return _layout.rootLayout;
	}

	@Override
	public void onBindRow(RecyclerAdapter.RecyclerViewViewHolder holder2, int position) {
		// The holder field is overwritten on every bind, so it only refers to the row most
		// recently bound.
		holder = (PictureListLayout) GridHolderUtil.getViewClass(holder2);

		TemplateItem item = (TemplateItem) getItem(position);

        int id;
        if(itemStyle.showTitle){
            id = DrawableIds.byName("wmmk_ripple_bg");
            holder.rootLayout.setBackgroundResource(id);
        }
        // Each text field is hidden when empty. equals("") would throw on null, so callers must
        // keep the "" defaults rather than assign null.
        if(item.title.equals("")){
            holder.titleView.setVisibility(View.GONE);
        }else{
            if(template.isSelectable()){
                // One loader is shared by title and subtitle, so its size is set just before each
                // fromHtml call. The subtitle uses the right and bottom margins instead.
                htmlTagHandler.width = itemStyle.marginLeft;
                htmlTagHandler.height = itemStyle.marginTop;
                holder.titleView.setSpannedText(Html.fromHtml(item.title, htmlTagHandler, null));
            }else{
                holder.titleView.setText(item.title);
            }
            holder.titleView.setTextSize(itemStyle.titleSize);
            holder.titleView.setSingleLine(template.fastScroll);
            holder.titleView.setTextColor(item.titleColor);
            holder.titleView.setMargins(-1, (int)DensityUtil.dip2px(template.endColumn), -1, itemStyle.borderWidth);
            holder.titleView.setGravity(template.minColumns, template.minRows);
            // Visibility is set explicitly in both branches because a recycled row may still be
            // GONE from an earlier empty title.
            if(itemStyle.titleVisible){
                holder.titleView.setVisibility(View.VISIBLE);
            }else{
                holder.titleView.setVisibility(View.GONE);
            }
            if(template.reverseOrder){
                holder.titleView.setWidthPx(itemStyle.itemWidth);
            }
        }
        if(item.subtitle.equals("")){
            holder.subtitleView.setVisibility(View.GONE);
        }else{
            holder.subtitleView.setSingleLine(template.hasHeader);
            if(template.isSelectable()){
                htmlTagHandler.width = itemStyle.marginRight;
                htmlTagHandler.height = itemStyle.marginBottom;
                holder.subtitleView.setSpannedText(Html.fromHtml(item.subtitle, htmlTagHandler, null));
            }else{
                holder.subtitleView.setText(item.subtitle);
            }
            holder.subtitleView.setTextSize(itemStyle.subtitleSize);
            holder.subtitleView.setTextColor(itemStyle.titleColor);
            holder.subtitleView.setGravity(template.startColumn, template.startRow);
            // Set in both branches so a recycled row hidden for an empty subtitle can become
            // visible again.
            if(itemStyle.showSubtitle){
                holder.subtitleView.setVisibility(View.VISIBLE);
            }else{
                holder.subtitleView.setVisibility(View.GONE);
            }
            holder.subtitleView.setPaddingAll((int)DensityUtil.dip2px(template.itemSpacing));
            if(template.loading){
                holder.subtitleView.setWidthPx(itemStyle.itemWidth);
            }
        }
        if(item.label.equals("")){
            holder.bottomBar.setVisibility(View.GONE);
        }else{
            holder.bottomBar.setText(item.label);
            holder.bottomBar.setTextSize(template.cornerRadius);
            holder.bottomBar.setBackgroundColor(template.titleColor);
            holder.bottomBar.setTextColor(template.borderColor);
            ViewStyler.applyStyle(holder.bottomBar, template.itemHeight);
            holder.bottomBar.setHeightPx(template.currentPosition);
            holder.bottomBar.setGravity(template.maxColumns, template.maxRows);
            if(template.showBorder){
                holder.bottomBar.setVisibility(View.VISIBLE);
            }else{
                holder.bottomBar.setVisibility(View.GONE);
            }

        }
        if(item.description.equals("")){
            holder.topBar.setVisibility(View.GONE);
        }else{
            // The margin arguments mirror the gravity, so the top bar is offset from whichever
            // side it is pinned to.
            if(template.scrollable){
                holder.container.setChildGravity(holder.topBar, Gravity.LEFT, Gravity.TOP);
                holder.topBar.setMargins(itemStyle.paddingTop, itemStyle.paddingLeft, 0, -1);
            }else{
                holder.container.setChildGravity(holder.topBar, Gravity.RIGHT, Gravity.TOP);
                holder.topBar.setMargins(0, itemStyle.paddingLeft, itemStyle.paddingTop, -1);
            }
            holder.topBar.setText(item.description);
            holder.topBar.setTextSize(template.shadowRadius);
            holder.topBar.setBackgroundColor(template.backgroundColor);
            ViewStyler.applyStyle(holder.topBar, template.placeholderSize);
            holder.topBar.setTextColor(template.selectionColor);
            if(template.clipToOutline){
                holder.topBar.setVisibility(View.VISIBLE);
            }else{
                holder.topBar.setVisibility(View.GONE);
            }
        }

		if(item.image == null){
            holder.container.setVisibility(View.GONE);
        }else{
            // Made VISIBLE explicitly because a recycled row may have been hidden when it had no
            // image.
            holder.container.setVisibility(View.VISIBLE);
            holder.imageView.setRoundRadius(itemStyle.offsetX);
            // A Drawable is shown directly. Any other object goes to Glide as its String.valueOf
            // form.
            if(item.image instanceof Drawable){
                holder.imageView.setImageDrawable((Drawable)item.image);
            }else{
                // The two Glide chains differ only in dontAnimate on the non-footer path.
                if(template.hasFooter){
                    GlideRequestHelper.loadInto(GlideRequestHelper.applyPriority(
                            GlideRequestHelper.applyDiskCacheStrategy(Glide.with(holder.imageView.getContext())
                                            .load(String.valueOf(item.image))
                                            .skipMemoryCache(false)
                                    , 0)
                                    .placeholder(template.lastPosition)
                                    .error(template.itemCount)
                            , 1), holder.imageView);
                }else{
                    GlideRequestHelper.loadInto(GlideRequestHelper.applyPriority(
                            GlideRequestHelper.applyDiskCacheStrategy(Glide.with(holder.imageView.getContext())
                                            .load(String.valueOf(item.image))
                                            .skipMemoryCache(false)
                                    , 0)
                                    .placeholder(template.lastPosition)
                                    .error(template.itemCount)
                            , 1).dontAnimate(), holder.imageView);
                }

            }
            int width = (int)DensityUtil.dip2px(itemStyle.itemWidth);
            int height = (int)DensityUtil.dip2px(itemStyle.itemHeight);
            holder.listView.setCardMargins(itemStyle.horizontalSpacing, itemStyle.horizontalPadding, itemStyle.verticalSpacing, itemStyle.verticalPadding);
            holder.listView.setLayoutSize(width, height);
            holder.listView.setCardElevation(itemStyle.scaleFactor);
            holder.listView.setCardRadius(itemStyle.rotation);
        }

		// Zero and negative counts both show "0" and take the second call.
		if(item.count > 0){
			holder.layoutHelper.setText(String.valueOf(item.count));
			holder.layoutHelper.show();
		}else{
			holder.layoutHelper.setText("0");
			holder.layoutHelper.hide();
		}

		holder.rootLayout.setClickable(true);
		holder.rootLayout.setLongClickable(true);
		holder.rootLayout.setLayoutSize(-1, template.itemWidth);

	    holder.rootLayout.setPadding(0, (int)DensityUtil.dip2px(template.paddingLeft),
									   0, (int)DensityUtil.dip2px(template.paddingTop));
	    LinearLayoutView itemView = holder.rootLayout;

        // Fresh listeners are attached on every bind, replacing those from the row's previous
        // item.
        itemView.setClickListener(new AndroidView.ClickListener() {

            @Override
            public int dispatch(AndroidView view, int i) {
                return onTitleClick(view, i);
            }
        }, 0);

        itemView.setLongClickListener(new AndroidView.LongClickListener() {

            @Override
            public int dispatch(AndroidView view, int i) {
                return onContentClick(view, i);
            }
        }, 0);

		// The superclass bind runs last, after all views above are configured.
		super.onBindRow(holder2, position);
	}

    public void setData(PictureListView template, PictureListStyle style) {
        this.template = template;
        this.itemStyle = style;
        // textHelper takes its context from the template's view, so the template must already have
        // one.
        this.textHelper = TextItemView.sNewInstance(this.template.GetView().getContext(), null);
    }

	protected int onTitleClick(AndroidView view, int i) {
		// The position is resolved from the clicked view at click time rather than captured at
		// bind time.
		int groupPos = RowFinder.getPosition(RowFinder.findRow(view));
        if(view instanceof LinearLayoutView){
            TemplateItem item = (TemplateItem) getItem(groupPos);
            String title, subtitle;
            if(template.isSelectable()){
                // Render the HTML through the helper text box so the listener gets plain text
                textHelper.setSpannedText(Html.fromHtml(item.title));
                // The title is read before the subtitle overwrites the same helper text box.
                title = String.valueOf(textHelper.GetTextView().getText());
                textHelper.setSpannedText(Html.fromHtml(item.subtitle));
                subtitle = String.valueOf(textHelper.GetTextView().getText());
            }else{
                title = item.title;
                subtitle = item.subtitle;
            }
            template.notifyItemClick(groupPos, title, subtitle, item, (LinearLayoutView) RowFinder.findRow(view));
        }
		return 0;
	}

	/**
	 * Reports through notifyItemLongClick and returns 1, whereas onTitleClick returns 0.
	 */
	protected int onContentClick(AndroidView view, int i) {
		int groupPos = RowFinder.getPosition(RowFinder.findRow(view));
        if(view instanceof LinearLayoutView){
            TemplateItem item = (TemplateItem) getItem(groupPos);
            String title, subtitle;
            if(template.isSelectable()){
                // Render the HTML through the helper text box so the listener gets plain text
                textHelper.setSpannedText(Html.fromHtml(item.title));
                title = String.valueOf(textHelper.GetTextView().getText());
                textHelper.setSpannedText(Html.fromHtml(item.subtitle));
                subtitle = String.valueOf(textHelper.GetTextView().getText());
            }else{
                title = item.title;
                subtitle = item.subtitle;
            }
            template.notifyItemLongClick(groupPos, title, subtitle, item, (LinearLayoutView) RowFinder.findRow(view));
        }
		return 1;
	}

}
