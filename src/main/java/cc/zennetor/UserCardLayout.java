package cc.zennetor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ChoiceDialog;

import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidLayout;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_tpk;
import hsh.anzh.jb.rg_wbk;
import hsh.anzh.jb.rg_xxbjq;
import hsh.anzh.jb.rg_zhbjq;

/**
 * Card for one list row, bound to a UserItemData; taps open chat, the user's profile or a full
 * image preview.
 */
public class UserCardLayout extends AndroidLayout {

    protected rg_xxbjq cardLayout;
    protected rg_xxbjq infoLayout;
    protected rg_tpk avatarView;
    protected rg_zhbjq avatarFrame;
    protected rg_xxbjq detailLayout;
    protected rg_wbk nicknameView;
    protected rg_wbk genderAgeView;
    protected rg_wbk chatButton;
    protected rg_wbk locationView;
    protected rg_wbk tagView;
    protected rg_wbk introView;
    protected rg_tpk photoView;

    /**
     * A blank record, so a handler firing before the first bind reads empty strings and id 0.
     */
    protected UserItemData userData = new UserItemData();
    protected int defaultAvatarRes = R.drawable.txyt;
    protected int maleIconRes = R.drawable.bknan;
    protected int femaleIconRes = R.drawable.bknv;
    protected ChoiceDialog actionDialog = new ChoiceDialog();

    /**
     * Registered once here, so every showing of the dialog reports to onDialogItemSelected.
     */
    public UserCardLayout() {
        this.actionDialog.setItemListener(new ChoiceDialog.ItemListener() {
            @Override
            public int dispatch(ChoiceDialog sender, int which, int position, String text) {
                return UserCardLayout.this.onDialogItemSelected(sender, which, position, text);
            }
        }, 0);
    }

    @Override
    protected LinearLayout onCreateLayout() {
        // Any inflate failure, a null result or a root that is not a LinearLayout yields null, and
        // then no child view fields are set.
        View root = null;
        try {
            root = LayoutInflater.from(this.m_context).inflate(R.layout.rg_xqlbbj, null);
        } catch (Exception e) {
            return null;
        }
        if (root == null) {
            return null;
        }
        if (!(root instanceof LinearLayout)) {
            return null;
        }

        // Looked up through root because the inflated view is not attached to any parent.
        this.cardLayout = new rg_xxbjq(this.m_context, (LinearLayout) root.findViewById(R.id.rg_n283));
        this.cardLayout.onInitControlContent(this.m_context, null);
        this.infoLayout = new rg_xxbjq(this.m_context, (LinearLayout) root.findViewById(R.id.rg_n284));
        this.infoLayout.onInitControlContent(this.m_context, null);
        this.avatarView = new rg_tpk(this.m_context, (ImageView) root.findViewById(R.id.rg_n285));
        this.avatarView.onInitControlContent(this.m_context, null);
        this.avatarView.rg_n8054(R.drawable.txyt);
        this.avatarView.rg_n7251(true);
        this.avatarView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onAvatarClicked((rg_tpk) view, i);
            }
        }, 0);
        this.avatarFrame = new rg_zhbjq(this.m_context, (FrameLayout) root.findViewById(R.id.rg_n286));
        this.avatarFrame.onInitControlContent(this.m_context, null);
        this.detailLayout = new rg_xxbjq(this.m_context, (LinearLayout) root.findViewById(R.id.rg_n287));
        this.detailLayout.onInitControlContent(this.m_context, null);
        this.nicknameView = new rg_wbk(this.m_context, (TextView) root.findViewById(R.id.rg_n288));
        this.nicknameView.onInitControlContent(this.m_context, null);
        // These text views share onChatClicked, which acts only for chatButton, so taps on the
        // other fields are ignored.
        this.nicknameView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onChatClicked((rg_wbk) view, i);
            }
        }, 0);
        this.genderAgeView = new rg_wbk(this.m_context, (TextView) root.findViewById(R.id.rg_n289));
        this.genderAgeView.onInitControlContent(this.m_context, null);
        this.genderAgeView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onChatClicked((rg_wbk) view, i);
            }
        }, 0);
        this.chatButton = new rg_wbk(this.m_context, (TextView) root.findViewById(R.id.rg_n290));
        this.chatButton.onInitControlContent(this.m_context, null);
        this.chatButton.rg_n7251(true);
        this.chatButton.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onChatClicked((rg_wbk) view, i);
            }
        }, 0);
        this.locationView = new rg_wbk(this.m_context, (TextView) root.findViewById(R.id.rg_n291));
        this.locationView.onInitControlContent(this.m_context, null);
        this.locationView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onChatClicked((rg_wbk) view, i);
            }
        }, 0);
        this.tagView = new rg_wbk(this.m_context, (TextView) root.findViewById(R.id.rg_n292));
        this.tagView.onInitControlContent(this.m_context, null);
        this.tagView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onChatClicked((rg_wbk) view, i);
            }
        }, 0);
        this.introView = new rg_wbk(this.m_context, (TextView) root.findViewById(R.id.rg_n293));
        this.introView.onInitControlContent(this.m_context, null);
        this.introView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onChatClicked((rg_wbk) view, i);
            }
        }, 0);
        this.photoView = new rg_tpk(this.m_context, (ImageView) root.findViewById(R.id.rg_n294));
        this.photoView.onInitControlContent(this.m_context, null);
        this.photoView.rg_n7251(true);
        this.photoView.rg_n8060(4);
        // Shares onAvatarClicked; the handler tells avatar and photo apart by sender.
        this.photoView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return UserCardLayout.this.onAvatarClicked((rg_tpk) view, i);
            }
        }, 0);
        return (LinearLayout) root;
    }

    @Override
    public void rg_n268(AndroidViewGroup group, Object data, Object extra) {
        super.rg_n268(group, data, extra);
        // data must be a UserItemData with non-null string fields, or the cast and the equals
        // calls below throw.
        this.userData = (UserItemData) data;
        // defaultAvatarRes is passed along with the URL for the avatar load.
        ImageLoader.loadCircleImage(rg_n8193(), this.userData.avatarUrl, this.defaultAvatarRes, this.avatarView);
        this.nicknameView.rg_n8855(this.userData.nickname);
        this.locationView.rg_n8855(this.userData.city);
        // Optional rows start hidden and are shown only when they have content.
        this.tagView.rg_n7278(8);
        this.introView.rg_n7278(8);
        this.photoView.rg_n7278(8);
        // Only the exact value "男" gets the male icon; every other value, including empty, takes
        // the female branch.
        if (this.userData.gender.equals("男")) {
            this.genderAgeView.rg_n7471(this.maleIconRes);
            this.genderAgeView.rg_n8855("♂ " + this.userData.age);
        } else {
            this.genderAgeView.rg_n7471(this.femaleIconRes);
            this.genderAgeView.rg_n8855("♀ " + this.userData.age);
        }
        // Since the rows are hidden on every bind, a reused card never shows a previous user's
        // tag, intro or photo unless this user has one.
        if (!this.userData.tag.equals("")) {
            this.tagView.rg_n8855(this.userData.tag);
            this.tagView.rg_n7278(0);
        }
        if (!this.userData.intro.equals("")) {
            this.introView.rg_n8855(this.userData.intro);
            this.introView.rg_n7278(0);
            if (this.introView.GetTextView().getLineHeight() > 3) {
                this.introView.rg_n8882(3);
            } else {
                this.introView.rg_n8882(this.introView.GetTextView().getLineHeight());
            }
        }
        // The photo is loaded only when a URL is present, so an empty URL leaves the view hidden
        // and unloaded.
        if (!this.userData.photoUrl.equals("")) {
            this.photoView.rg_n7278(0);
            ImageLoader.load(rg_n8193(), this.userData.photoUrl, this.photoView);
        }
    }

    protected int onChatClicked(rg_wbk sender, int index) {
        if (sender == this.chatButton) {
            // This label must equal the text compared in onDialogItemSelected, or choosing it does
            // nothing.
            String[] items = {"找他聊天"};
            this.actionDialog.show(rg_n8193(), items, "", -16776961, "取消", -65536, true, true);
        }
        return 0;
    }

    protected int onDialogItemSelected(ChoiceDialog sender, int which, int position, String text) {
        // Any other item text is ignored.
        if (sender == this.actionDialog && text.equals("找他聊天")) {
            Bundle bundle = new Bundle();
            // The numeric id travels as decimal text, e.g. 42 becomes "42".
            bundle.putString("ID", String.valueOf(this.userData.userId));
            bundle.putString("头像地址", this.userData.avatarUrl);
            bundle.putString("昵称", this.userData.nickname);
            // Requires the layout to have been created with an Activity context; otherwise the
            // cast throws.
            AndComActivity.sStartNewActivity((Activity) this.m_context, ChatActivity.class, bundle, 0, 0);
        }
        return 0;
    }

    protected int onAvatarClicked(rg_tpk sender, int index) {
        if (sender == this.avatarView) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", String.valueOf(this.userData.userId));
            AndComActivity.sStartNewActivity((Activity) this.m_context, UserProfileActivity.class, bundle, 0, 0);
        }
        // Separate checks: a sender matches at most one view, so one tap opens one screen.
        if (sender == this.photoView) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("图片地址", this.userData.photoUrl);
            AndComActivity.sStartNewActivity((Activity) this.m_context, ImagePreviewActivity.class, bundle2, 0, 0);
        }
        return 0;
    }

}
