/*
 * Renders one chat row from a MessageItem. onCreateLayout inflates a row that holds a left bubble
 * with an avatar, a time row, and a right bubble with an avatar. bindData fills all three, then
 * shows only the one that matches the item's type.
 */
package cc.zennetor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.strings.StringUtils;

import app.image.ImageLoader;
import hsh.anzh.jb.AndroidLayout;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;

public class MessageItemLayout extends AndroidLayout {
    protected LinearLayoutView leftContainer;
    protected ImageHolder leftAvatar;
    protected EditTextView leftText;
    protected LinearLayoutView timeLayout;
    protected TextItemView timeView;
    protected LinearLayoutView rightContainer;
    protected EditTextView rightText;
    protected ImageHolder rightAvatar;
    protected MessageItem item = new MessageItem();

    @Override
    protected LinearLayout onCreateLayout() {
        View view;
        try {
            view = LayoutInflater.from(this.m_context).inflate(R.layout.rg_ltnrlbbj, null);
        } catch (Exception e) {
            return null;
        }
        if (view == null || !(view instanceof LinearLayout)) {
            return null;
        }
        LinearLayout linearLayout = (LinearLayout) view;
        this.leftContainer = new LinearLayoutView(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n395));
        this.leftContainer.onInitControlContent(this.m_context, null);
        this.leftAvatar = new ImageHolder(this.m_context, (ImageView) linearLayout.findViewById(R.id.rg_n396));
        this.leftAvatar.onInitControlContent(this.m_context, null);
        this.leftText = new EditTextView(this.m_context, (EditText) linearLayout.findViewById(R.id.rg_n397));
        this.leftText.onInitControlContent(this.m_context, null);
        this.leftText.setEnabled(false);
        this.leftText.setBackgroundResource(R.drawable.zuo);
        this.timeLayout = new LinearLayoutView(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n398));
        this.timeLayout.onInitControlContent(this.m_context, null);
        this.timeView = new TextItemView(this.m_context, (TextView) linearLayout.findViewById(R.id.rg_n399));
        this.timeView.onInitControlContent(this.m_context, null);
        this.rightContainer = new LinearLayoutView(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n400));
        this.rightContainer.onInitControlContent(this.m_context, null);
        this.rightText = new EditTextView(this.m_context, (EditText) linearLayout.findViewById(R.id.rg_n401));
        this.rightText.onInitControlContent(this.m_context, null);
        this.rightText.setEnabled(false);
        this.rightText.setBackgroundResource(R.drawable.you);
        this.rightAvatar = new ImageHolder(this.m_context, (ImageView) linearLayout.findViewById(R.id.rg_n402));
        this.rightAvatar.onInitControlContent(this.m_context, null);
        return linearLayout;
    }

    @Override
    public void bindData(AndroidViewGroup sender, Object data, Object extra) {
        super.bindData(sender, data, extra);
        this.item = (MessageItem) data;
        // Turns each literal "/n" into a line break. This writes back into the bound MessageItem
        // itself, so its stored content changes too.
        this.item.content = this.item.content.replace("/n", StringUtils.lineBreaks(1, true));
        this.timeView.setText(this.item.time);
        // Both avatars and both bubbles get the same values; the visibility switch below decides
        // which side is seen.
        ImageLoader.loadCircleImage(getContext(), this.item.avatarUrl, 0, this.rightAvatar);
        ImageLoader.loadCircleImage(getContext(), this.item.avatarUrl, 0, this.leftAvatar);
        this.leftText.setText(this.item.content);
        this.rightText.setText(this.item.content);
        // 2001: own message, 2002: peer message, anything else: time row
        if (this.item.type == 2001) {
            this.leftContainer.setVisibility(View.GONE);
            this.timeLayout.setVisibility(View.GONE);
            this.rightContainer.setVisibility(View.VISIBLE);
        } else if (this.item.type == 2002) {
            this.leftContainer.setVisibility(View.VISIBLE);
            this.timeLayout.setVisibility(View.GONE);
            this.rightContainer.setVisibility(View.GONE);
        } else {
            this.leftContainer.setVisibility(View.GONE);
            this.timeLayout.setVisibility(View.VISIBLE);
            this.rightContainer.setVisibility(View.GONE);
        }
    }
}
