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
    protected LinearLayoutView leftLayout;
    protected TextItemView timeView;
    protected LinearLayoutView systemLayout;
    protected EditTextView rightText;
    protected ImageHolder rightAvatar;
    protected MessageItem item = new MessageItem();

    /**
     * Returns null when inflation throws or the inflated root is not a LinearLayout.
     */
    @Override
    protected LinearLayout onCreateLayout() {
        LinearLayout root;
        View view;
        try {
            LayoutInflater inflater = LayoutInflater.from(this.m_context);
            view = inflater.inflate(R.layout.rg_ltnrlbbj, null);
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
        this.leftLayout = new LinearLayoutView(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n398));
        this.leftLayout.onInitControlContent(this.m_context, null);
        this.timeView = new TextItemView(this.m_context, (TextView) linearLayout.findViewById(R.id.rg_n399));
        this.timeView.onInitControlContent(this.m_context, null);
        this.systemLayout = new LinearLayoutView(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n400));
        this.systemLayout.onInitControlContent(this.m_context, null);
        this.rightText = new EditTextView(this.m_context, (EditText) linearLayout.findViewById(R.id.rg_n401));
        this.rightText.onInitControlContent(this.m_context, null);
        this.rightText.setEnabled(false);
        this.rightText.setBackgroundResource(R.drawable.you);
        this.rightAvatar = new ImageHolder(this.m_context, (ImageView) linearLayout.findViewById(R.id.rg_n402));
        this.rightAvatar.onInitControlContent(this.m_context, null);
        root = linearLayout;
        return root;
    }

    @Override
    public void bindData(AndroidViewGroup sender, Object nouse, Object arg2) {
        super.bindData(sender, nouse, arg2);
        // The row data object must be a MessageItem; any other type fails this cast.
        this.item = (MessageItem) nouse;
        // Writes back into the shared item. A later rebind finds no "/n" left, so the replace does
        // nothing the second time.
        this.item.content = this.item.content.replace("/n", StringUtils.getDelimiter(1, true));
        this.timeView.setText(this.item.time);
        // Both avatars and both bubbles get the same data. Only the visibility switch below
        // decides which side is seen.
        ImageLoader.loadCircleImage(getContext(), this.item.avatarUrl, 0, this.rightAvatar);
        ImageLoader.loadCircleImage(getContext(), this.item.avatarUrl, 0, this.leftAvatar);
        this.leftText.setText(this.item.content);
        this.rightText.setText(this.item.content);
        // 2001: own message, 2002: peer message, anything else: other row
        if (this.item.type == 2001) {
            this.leftContainer.setVisibility(8);
            this.leftLayout.setVisibility(8);
            this.systemLayout.setVisibility(0);
        } else if (this.item.type == 2002) {
            this.leftContainer.setVisibility(0);
            this.leftLayout.setVisibility(8);
            this.systemLayout.setVisibility(8);
        } else {
            this.leftContainer.setVisibility(8);
            this.leftLayout.setVisibility(0);
            this.systemLayout.setVisibility(8);
        }
    }
}
