/*
 * Renders one conversation row. onCreateLayout inflates the row layout and wraps its avatar, name,
 * time and unread views, then bindData copies a ConversationItem into them. The avatar is loaded
 * as a circle with a default drawable, and the unread count drives a badge wrapped around the
 * unread text view.
 */
package cc.zennetor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import hsh.anzh.jb.AndroidLayout;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.zj.zl.ViewDecorator;

public class ConversationItemLayout extends AndroidLayout {
    /**
     * The default drawable passed to ImageLoader.loadCircleImage along with each avatar URL.
     */
    protected int defaultAvatarRes = R.drawable.txyt;
    protected LinearLayoutView itemRoot;
    protected ImageHolder avatarView;
    protected FrameContainerView contentFrame;
    protected TextItemView nameView;
    protected TextItemView timeView;
    protected TextItemView unreadView;
    protected ViewDecorator unreadBadge;
    protected ConversationItem item = new ConversationItem();

    @Override
    protected LinearLayout onCreateLayout() {
        View view;
        try {
            view = LayoutInflater.from(this.m_context).inflate(R.layout.rg_ltlbbj, null);
        } catch (Exception e) {
            return null;
        }
        if (view == null || !(view instanceof LinearLayout)) {
            return null;
        }
        LinearLayout linearLayout = (LinearLayout) view;
        this.itemRoot = new LinearLayoutView(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n323));
        this.itemRoot.onInitControlContent(this.m_context, null);
        this.avatarView = new ImageHolder(this.m_context, (ImageView) linearLayout.findViewById(R.id.rg_n324));
        this.avatarView.onInitControlContent(this.m_context, null);
        this.avatarView.setImageResource(R.drawable.txyt);
        this.contentFrame = new FrameContainerView(this.m_context, (FrameLayout) linearLayout.findViewById(R.id.rg_n325));
        this.contentFrame.onInitControlContent(this.m_context, null);
        this.nameView = new TextItemView(this.m_context, (TextView) linearLayout.findViewById(R.id.rg_n326));
        this.nameView.onInitControlContent(this.m_context, null);
        this.timeView = new TextItemView(this.m_context, (TextView) linearLayout.findViewById(R.id.rg_n327));
        this.timeView.onInitControlContent(this.m_context, null);
        this.unreadView = new TextItemView(this.m_context, (TextView) linearLayout.findViewById(R.id.rg_n328));
        this.unreadView.onInitControlContent(this.m_context, null);
        return linearLayout;
    }

    @Override
    public void bindData(AndroidViewGroup sender, Object data, Object extra) {
        super.bindData(sender, data, extra);
        this.item = (ConversationItem) data;
        ImageLoader.loadCircleImage(getContext(), this.item.avatarUrl, this.defaultAvatarRes, this.avatarView);
        this.nameView.setText(this.item.peerName);
        this.timeView.setText(this.item.sendTime);
        // A new decorator wraps unreadView on every bind.
        this.unreadBadge = ViewDecorator.wrap(this.unreadView);
        // Example: a count of 5 shows "5" with the badge, 150 shows "99+", and 0 or below hides
        // the badge.
        this.unreadBadge.setText(String.valueOf(this.item.unreadCount));
        if (this.item.unreadCount > 99) {
            this.unreadBadge.setText("99+");
        }
        if (this.item.unreadCount > 0) {
            this.unreadBadge.show();
        } else {
            this.unreadBadge.hide();
        }
    }
}
