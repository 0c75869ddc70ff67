/*
 * Builds a member summary screen from the rg_wdzch layout: onInitAndroidActivity wraps each native
 * view in a library control, and onCreateActivity fills the text rows from UserInfo. The phone
 * number and password arrive as intent extras, sit in fields, and are passed on under the same
 * keys when the membership row opens VipActivity. All text-row taps go to one handler that
 * compares the sender, so a new clickable row needs its own branch there. onCreateActivity writes
 * to views that only onInitAndroidActivity assigns, so setup has to run first.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;

/**
 * Member summary screen: shows membership, diamonds, greeting count and star-post count from
 * UserInfo; only the membership row navigates onward.
 */
public class MemberHomeActivity extends BaseActivity {

    /**
     * Each wrapper pairs a view found in rg_wdzch with a library control; all are assigned in
     * onInitAndroidActivity and stay null before it runs.
     */
    protected LinearLayoutView rootContainer;
    protected LinearLayoutView headerLayout;
    protected FrameContainerView titleBar;
    protected TextItemView titleView;
    protected ImageHolder backButton;
    protected DividerView titleDivider;
    protected LinearLayoutView vipRow;
    protected TextItemView vipStatusView;
    protected DividerView vipDivider;
    protected LinearLayoutView diamondRow;
    protected TextItemView diamondView;
    protected DividerView diamondDivider;
    protected LinearLayoutView greetRow;
    protected TextItemView greetCountView;
    protected DividerView greetDivider;
    protected LinearLayoutView starRow;
    protected TextItemView starCountView;
    protected DividerView starDivider;

    /**
     * Empty until onCreateActivity copies them from the starting intent, and then forwarded unchanged to
     * VipActivity.
     */
    protected String password = "";
    protected String phoneNumber = "";

    /**
     * Hands the library the root wrapper, which is null until onInitAndroidActivity has assigned
     * it.
     */
    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return this.rootContainer;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        // If the base setup fails, no view is looked up or wired, and false is passed on to the
        // caller.
        if (!super.onInitAndroidActivity()) {
            return false;
        }
        // The layout has to be set before any findViewById call, or every lookup below would
        // return null.
        setContentView(R.layout.rg_wdzch);
        this.rootContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_wdzch));
        this.rootContainer.onInitControlContent(this, null);
        AndComActivity.setStatusBarColor(this, Color.WHITE);

        this.headerLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n669));
        this.headerLayout.onInitControlContent(this, null);
        this.titleBar = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n670));
        this.titleBar.onInitControlContent(this, null);
        this.titleView = new TextItemView(this, (TextView) findViewById(R.id.rg_n671));
        this.titleView.onInitControlContent(this, null);
        // The title is never made clickable, and even if a tap arrived, onTextRowClicked would
        // ignore it because only the membership row matches.
        this.titleView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return MemberHomeActivity.this.onTextRowClicked((TextItemView) view, tag);
            }
        }, 0);

        this.backButton = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n672));
        this.backButton.onInitControlContent(this, null);
        this.backButton.setImageResource(R.drawable.fanhuian);
        // Unlike the title, the back image is made clickable explicitly so its listener can fire.
        this.backButton.setClickable(true);
        this.backButton.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return MemberHomeActivity.this.onBackClicked((ImageHolder) view, tag);
            }
        }, 0);

        this.titleDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n673));
        this.titleDivider.onInitControlContent(this, null);
        // The title divider uses its own color value, while the four row dividers share -4144960.
        this.titleDivider.setColor(-1250068);
        this.titleDivider.setLineWidth(1.0);

        this.vipRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n674));
        this.vipRow.onInitControlContent(this, null);
        this.vipStatusView = new TextItemView(this, (TextView) findViewById(R.id.rg_n675));
        this.vipStatusView.onInitControlContent(this, null);
        this.vipStatusView.setClickable(true);
        this.vipStatusView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return MemberHomeActivity.this.onTextRowClicked((TextItemView) view, tag);
            }
        }, 0);

        // Every row follows the same pattern: a text control routed to onTextRowClicked, then a
        // 1.0-wide divider in the shared row color.
        this.vipDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n676));
        this.vipDivider.onInitControlContent(this, null);
        this.vipDivider.setLineWidth(1.0);
        this.vipDivider.setColor(-4144960);

        this.diamondRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n677));
        this.diamondRow.onInitControlContent(this, null);
        this.diamondView = new TextItemView(this, (TextView) findViewById(R.id.rg_n678));
        this.diamondView.onInitControlContent(this, null);
        this.diamondView.setClickable(true);
        this.diamondView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return MemberHomeActivity.this.onTextRowClicked((TextItemView) view, tag);
            }
        }, 0);

        this.diamondDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n679));
        this.diamondDivider.onInitControlContent(this, null);
        this.diamondDivider.setLineWidth(1.0);
        this.diamondDivider.setColor(-4144960);

        this.greetRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n680));
        this.greetRow.onInitControlContent(this, null);
        this.greetCountView = new TextItemView(this, (TextView) findViewById(R.id.rg_n681));
        this.greetCountView.onInitControlContent(this, null);
        this.greetCountView.setClickable(true);
        this.greetCountView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return MemberHomeActivity.this.onTextRowClicked((TextItemView) view, tag);
            }
        }, 0);

        this.greetDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n682));
        this.greetDivider.onInitControlContent(this, null);
        this.greetDivider.setLineWidth(1.0);
        this.greetDivider.setColor(-4144960);

        this.starRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n683));
        this.starRow.onInitControlContent(this, null);
        this.starCountView = new TextItemView(this, (TextView) findViewById(R.id.rg_n684));
        this.starCountView.onInitControlContent(this, null);
        this.starCountView.setClickable(true);
        this.starCountView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView view, int tag) {
                return MemberHomeActivity.this.onTextRowClicked((TextItemView) view, tag);
            }
        }, 0);

        this.starDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n685));
        this.starDivider.onInitControlContent(this, null);
        this.starDivider.setLineWidth(1.0);
        this.starDivider.setColor(-4144960);
        // True tells the library that setup finished and every field above is set.
        return true;
    }

    @Override
    public void onCreateActivity(Intent intent, Object[] args, int options) {
        // Base creation runs first, before this screen reads extras and writes to its views.
        super.onCreateActivity(intent, args, options);
        // The empty-string default keeps the field non-null when an extra is missing, so it can be
        // put into the next bundle unchanged.
        this.phoneNumber = intent.getExtras().getString("手机号", "");
        this.password = intent.getExtras().getString("密码", "");
        // Makes the status bar translucent and switches it to the light style, on top of the white
        // color set during setup.
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);

        // The label is always written first and then replaced when membership is empty: an empty
        // value would otherwise show just the prefix 会员：, so it becomes 暂未开通会员 instead.
        this.vipStatusView.setText("会员：" + UserInfo.membership);
        if (UserInfo.membership.equals("")) {
            this.vipStatusView.setText("暂未开通会员");
        }

        // greetCount feeds the greeting count and postCount the star-post count.
        this.diamondView.setText("钻石：" + String.valueOf(TextHelper.parseInt(UserInfo.diamonds)) + "颗");
        // Each count goes through TextHelper.parseInt and back through String.valueOf before it is
        // wrapped in its label; for example, a greetCount of "5" shows as 打招呼次数：5次.
        this.greetCountView.setText("打招呼次数：" + String.valueOf(TextHelper.parseInt(UserInfo.greetCount)) + "次");
        this.starCountView.setText("星球发布次数：" + String.valueOf(TextHelper.parseInt(UserInfo.postCount)) + "次");
    }

    // Shared click handler of the text rows; only the membership row reacts.
    protected int onTextRowClicked(TextItemView sender, int tag) {
        // Identity comparison against the field selects the row; taps on the title, diamond,
        // greeting and star rows fall through with no effect.
        if (sender == this.vipStatusView) {
            Bundle bundle = new Bundle();
            // Keys must match the ones onCreateActivity reads, since the next screen receives the same
            // credentials.
            bundle.putString("手机号", this.phoneNumber);
            bundle.putString("密码", this.password);
            // VipActivity is started before this screen is finished, so the bundle's credentials
            // reach it and this summary does not remain open behind it.
            AndComActivity.sStartNewActivity(this, VipActivity.class, bundle, 0, 0);
            AndComActivity.finishActivity(this);
        }
        // The return value is 0 whether or not the tap was handled.
        return 0;
    }

    protected int onBackClicked(ImageHolder sender, int tag) {
        // Only backButton is wired to this handler, so the check passes for every tap it receives.
        if (sender == this.backButton) {
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

}
