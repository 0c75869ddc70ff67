package cc.zennetor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.strings.rg_wbczgjl;

import app.image.ImageLoader;
import hsh.anzh.jb.AndroidLayout;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_bjk;
import hsh.anzh.jb.rg_tpk;
import hsh.anzh.jb.rg_wbk;
import hsh.anzh.jb.rg_xxbjq;

public class MessageItemLayout extends AndroidLayout {
    protected rg_xxbjq leftContainer;
    protected rg_tpk leftAvatar;
    protected rg_bjk leftText;
    protected rg_xxbjq leftLayout;
    protected rg_wbk timeView;
    protected rg_xxbjq systemLayout;
    protected rg_bjk rightText;
    protected rg_tpk rightAvatar;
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
        this.leftContainer = new rg_xxbjq(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n395));
        this.leftContainer.onInitControlContent(this.m_context, null);
        this.leftAvatar = new rg_tpk(this.m_context, (ImageView) linearLayout.findViewById(R.id.rg_n396));
        this.leftAvatar.onInitControlContent(this.m_context, null);
        this.leftText = new rg_bjk(this.m_context, (EditText) linearLayout.findViewById(R.id.rg_n397));
        this.leftText.onInitControlContent(this.m_context, null);
        this.leftText.rg_n7275(false);
        this.leftText.rg_n7471(R.drawable.zuo);
        this.leftLayout = new rg_xxbjq(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n398));
        this.leftLayout.onInitControlContent(this.m_context, null);
        this.timeView = new rg_wbk(this.m_context, (TextView) linearLayout.findViewById(R.id.rg_n399));
        this.timeView.onInitControlContent(this.m_context, null);
        this.systemLayout = new rg_xxbjq(this.m_context, (LinearLayout) linearLayout.findViewById(R.id.rg_n400));
        this.systemLayout.onInitControlContent(this.m_context, null);
        this.rightText = new rg_bjk(this.m_context, (EditText) linearLayout.findViewById(R.id.rg_n401));
        this.rightText.onInitControlContent(this.m_context, null);
        this.rightText.rg_n7275(false);
        this.rightText.rg_n7471(R.drawable.you);
        this.rightAvatar = new rg_tpk(this.m_context, (ImageView) linearLayout.findViewById(R.id.rg_n402));
        this.rightAvatar.onInitControlContent(this.m_context, null);
        root = linearLayout;
        return root;
    }

    @Override
    public void rg_n268(AndroidViewGroup sender, Object nouse, Object arg2) {
        super.rg_n268(sender, nouse, arg2);
        // The row data object must be a MessageItem; any other type fails this cast.
        this.item = (MessageItem) nouse;
        // Writes back into the shared item. A later rebind finds no "/n" left, so the replace does
        // nothing the second time.
        this.item.content = this.item.content.replace("/n", rg_wbczgjl.rg_n67037(1, true));
        this.timeView.rg_n8855(this.item.time);
        // Both avatars and both bubbles get the same data. Only the visibility switch below
        // decides which side is seen.
        ImageLoader.loadCircleImage(rg_n8193(), this.item.avatarUrl, 0, this.rightAvatar);
        ImageLoader.loadCircleImage(rg_n8193(), this.item.avatarUrl, 0, this.leftAvatar);
        this.leftText.rg_n8855(this.item.content);
        this.rightText.rg_n8855(this.item.content);
        // 2001: own message, 2002: peer message, anything else: other row
        if (this.item.type == 2001) {
            this.leftContainer.rg_n7278(8);
            this.leftLayout.rg_n7278(8);
            this.systemLayout.rg_n7278(0);
        } else if (this.item.type == 2002) {
            this.leftContainer.rg_n7278(0);
            this.leftLayout.rg_n7278(8);
            this.systemLayout.rg_n7278(8);
        } else {
            this.leftContainer.rg_n7278(8);
            this.leftLayout.rg_n7278(0);
            this.systemLayout.rg_n7278(8);
        }
    }
}
