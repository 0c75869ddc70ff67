/*
 * Renders one user entry as a card: onCreateLayout inflates rg_xqlbbj and wraps its views,
 * bindData fills them from a UserItemData, and the click handlers start other screens from that
 * same bound object. An avatar tap opens UserProfileActivity with the user id, a photo tap opens
 * ImagePreviewActivity with the photo address, and the chat button shows a one-choice ChoiceDialog
 * whose selection starts ChatActivity with id, avatar and nickname. The handlers read userData, so
 * they use whatever bindData stored last; before any bind, they see the empty defaults of a fresh
 * UserItemData.
 */
package cc.zennetor;

import android.app.Activity;
import android.graphics.Color;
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
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;

/**
 * Every wrapper uses m_context as its context, and the handlers cast it to Activity to launch
 * screens, so the layout must be attached to an Activity context.
 */
public class UserCardLayout extends AndroidLayout {

    protected LinearLayoutView cardLayout;
    protected LinearLayoutView infoLayout;
    protected ImageHolder avatarView;
    protected FrameContainerView detailFrame;
    protected LinearLayoutView detailLayout;
    protected TextItemView nicknameView;
    protected TextItemView genderAgeView;
    protected TextItemView chatButton;
    protected TextItemView publishTimeView;
    protected TextItemView titleView;
    protected TextItemView introView;
    protected ImageHolder photoView;

    /**
     * The fresh instance lets handlers run before any bind without null checks; its id is then 0
     * and its strings are empty.
     */
    protected UserItemData userData = new UserItemData();
    /**
     * The placeholder is used while the avatar loads or if it fails, and the two icon resources
     * become the gender badge background in bindData.
     */
    protected int defaultAvatarRes = R.drawable.txyt;
    protected int maleIconRes = R.drawable.bknan;
    protected int femaleIconRes = R.drawable.bknv;
    /**
     * Each card owns a single dialog, and its item listener is attached once in the constructor
     * rather than on every show.
     */
    protected ChoiceDialog actionDialog = new ChoiceDialog();

    public UserCardLayout() {
        // Routing selections through onDialogItemSelected lets that handler check both the sender
        // and the chosen text.
        this.actionDialog.setItemListener(new ChoiceDialog.ItemListener() {
            @Override
            public int dispatch(ChoiceDialog sender, int tag, int position, String text) {
                return UserCardLayout.this.onDialogItemSelected(sender, tag, position, text);
            }
        }, 0);
    }

    @Override
    protected LinearLayout onCreateLayout() {
        View root = null;
        // Any inflation error returns null, and so does a root that is missing or not a
        // LinearLayout, so callers must handle a null layout.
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

        this.cardLayout = new LinearLayoutView(this.m_context, (LinearLayout) root.findViewById(R.id.rg_n283));
        this.cardLayout.onInitControlContent(this.m_context, null);
        this.infoLayout = new LinearLayoutView(this.m_context, (LinearLayout) root.findViewById(R.id.rg_n284));
        this.infoLayout.onInitControlContent(this.m_context, null);
        this.avatarView = new ImageHolder(this.m_context, (ImageView) root.findViewById(R.id.rg_n285));
        this.avatarView.onInitControlContent(this.m_context, null);
        // The avatar shows the placeholder until bindData starts the circular image load.
        this.avatarView.setImageResource(R.drawable.txyt);
        this.avatarView.setClickable(true);
        this.avatarView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onImageClicked((ImageHolder) view, tag);
            }
        }, 0);
        this.detailFrame = new FrameContainerView(this.m_context, (FrameLayout) root.findViewById(R.id.rg_n286));
        this.detailFrame.onInitControlContent(this.m_context, null);
        this.detailLayout = new LinearLayoutView(this.m_context, (LinearLayout) root.findViewById(R.id.rg_n287));
        this.detailLayout.onInitControlContent(this.m_context, null);
        this.nicknameView = new TextItemView(this.m_context, (TextView) root.findViewById(R.id.rg_n288));
        this.nicknameView.onInitControlContent(this.m_context, null);
        // These text views share onTextClicked, which acts only for chatButton, so taps on the
        // other fields are ignored.
        this.nicknameView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onTextClicked((TextItemView) view, tag);
            }
        }, 0);
        this.genderAgeView = new TextItemView(this.m_context, (TextView) root.findViewById(R.id.rg_n289));
        this.genderAgeView.onInitControlContent(this.m_context, null);
        this.genderAgeView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onTextClicked((TextItemView) view, tag);
            }
        }, 0);
        this.chatButton = new TextItemView(this.m_context, (TextView) root.findViewById(R.id.rg_n290));
        this.chatButton.onInitControlContent(this.m_context, null);
        this.chatButton.setClickable(true);
        this.chatButton.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onTextClicked((TextItemView) view, tag);
            }
        }, 0);
        this.publishTimeView = new TextItemView(this.m_context, (TextView) root.findViewById(R.id.rg_n291));
        this.publishTimeView.onInitControlContent(this.m_context, null);
        this.publishTimeView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onTextClicked((TextItemView) view, tag);
            }
        }, 0);
        this.titleView = new TextItemView(this.m_context, (TextView) root.findViewById(R.id.rg_n292));
        this.titleView.onInitControlContent(this.m_context, null);
        this.titleView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onTextClicked((TextItemView) view, tag);
            }
        }, 0);
        this.introView = new TextItemView(this.m_context, (TextView) root.findViewById(R.id.rg_n293));
        this.introView.onInitControlContent(this.m_context, null);
        this.introView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onTextClicked((TextItemView) view, tag);
            }
        }, 0);
        this.photoView = new ImageHolder(this.m_context, (ImageView) root.findViewById(R.id.rg_n294));
        this.photoView.onInitControlContent(this.m_context, null);
        this.photoView.setClickable(true);
        // Round-corner radius 4 applies only to the post photo; the avatar is rounded by
        // loadCircleImage instead.
        this.photoView.setRoundRadius(4);
        // Shares onImageClicked; the handler tells avatar and photo apart by sender.
        this.photoView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return UserCardLayout.this.onImageClicked((ImageHolder) view, tag);
            }
        }, 0);
        // The cast is known to hold because of the instanceof check above.
        return (LinearLayout) root;
    }

    @Override
    public void bindData(AndroidViewGroup group, Object data, Object extra) {
        super.bindData(group, data, extra);
        // data must be a UserItemData, or the cast throws; later clicks use this stored reference.
        this.userData = (UserItemData) data;
        ImageLoader.loadCircleImage(getContext(), this.userData.avatarUrl, this.defaultAvatarRes, this.avatarView);
        this.nicknameView.setText(this.userData.nickname);
        this.publishTimeView.setText(this.userData.publishTime);
        // Optional rows start hidden and are shown only when they have content.
        this.titleView.setVisibility(View.GONE);
        this.introView.setVisibility(View.GONE);
        this.photoView.setVisibility(View.GONE);
        // Any gender other than exactly 男, including an empty string, gets the female badge; for
        // example, age "23" with gender "" renders ♀ 23 on the female background.
        if (this.userData.gender.equals("男")) {
            this.genderAgeView.setBackgroundResource(this.maleIconRes);
            this.genderAgeView.setText("♂ " + this.userData.age);
        } else {
            this.genderAgeView.setBackgroundResource(this.femaleIconRes);
            this.genderAgeView.setText("♀ " + this.userData.age);
        }
        // An empty title keeps the row hidden from the reset above; any other value is shown.
        if (!this.userData.title.equals("")) {
            this.titleView.setText(this.userData.title);
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (!this.userData.intro.equals("")) {
            this.introView.setText(this.userData.intro);
            this.introView.setVisibility(View.VISIBLE);
            // The cap on intro lines is the smaller of 3 and the text view's getLineHeight value;
            // for example, a value of 40 caps the intro at 3 lines.
            if (this.introView.GetTextView().getLineHeight() > 3) {
                this.introView.setMaxLines(3);
            } else {
                this.introView.setMaxLines(this.introView.GetTextView().getLineHeight());
            }
        }
        // The photo row is only shown and loaded for a non-empty address, so an empty photoUrl
        // never reaches ImageLoader.
        if (!this.userData.photoUrl.equals("")) {
            this.photoView.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), this.userData.photoUrl, this.photoView);
        }
    }

    protected int onTextClicked(TextItemView sender, int tag) {
        if (sender == this.chatButton) {
            // This label must match the text compared in onDialogItemSelected, since the selection
            // is recognized by its text and not by its position.
            String[] items = {"找他聊天"};
            this.actionDialog.show(getContext(), items, "", Color.BLUE, "取消", Color.RED, true, true);
        }
        return 0;
    }

    protected int onDialogItemSelected(ChoiceDialog sender, int tag, int position, String text) {
        // Position is ignored; a selection counts only when it comes from this card's dialog and
        // carries the chat label.
        if (sender == this.actionDialog && text.equals("找他聊天")) {
            Bundle bundle = new Bundle();
            // The int id is passed as a string under the ID key, the same form the avatar tap
            // uses.
            bundle.putString("ID", String.valueOf(this.userData.userId));
            bundle.putString("头像地址", this.userData.avatarUrl);
            bundle.putString("昵称", this.userData.nickname);
            // Unlike the member screen, the hosting activity is not finished, so the list stays
            // open behind the chat.
            AndComActivity.sStartNewActivity((Activity) this.m_context, ChatActivity.class, bundle, 0, 0);
        }
        return 0;
    }

    protected int onImageClicked(ImageHolder sender, int tag) {
        // The two checks are independent ifs, but a sender can equal at most one of the fields, so
        // one tap starts at most one screen.
        if (sender == this.avatarView) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", String.valueOf(this.userData.userId));
            AndComActivity.sStartNewActivity((Activity) this.m_context, UserProfileActivity.class, bundle, 0, 0);
        }
        if (sender == this.photoView) {
            Bundle bundle = new Bundle();
            // An empty photoUrl can still be passed here if the hidden photo view were tapped, but
            // bindData keeps it hidden in that case.
            bundle.putString("图片地址", this.userData.photoUrl);
            AndComActivity.sStartNewActivity((Activity) this.m_context, ImagePreviewActivity.class, bundle, 0, 0);
        }
        return 0;
    }

}
