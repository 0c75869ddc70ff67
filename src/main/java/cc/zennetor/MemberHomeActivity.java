package cc.zennetor;

import android.content.Intent;
import android.os.Bundle;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hsh.Java.jb.rg_wbxl;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_anzhzdychkzj;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.rg_fgx;
import hsh.anzh.jb.rg_tpk;
import hsh.anzh.jb.rg_wbk;
import hsh.anzh.jb.rg_xxbjq;
import hsh.anzh.jb.rg_zhbjq;

/**
 * Member summary screen: shows membership, diamonds, greeting count and star-post count from
 * SignatureTexts; only the membership row navigates onward.
 */
public class MemberHomeActivity extends BaseActivity {

    protected rg_xxbjq rootContainer;
    protected rg_xxbjq headerLayout;
    protected rg_zhbjq avatarFrame;
    protected rg_wbk nicknameView;
    protected rg_tpk backButton;
    protected rg_fgx dividerOne;
    protected rg_xxbjq vipRow;
    protected rg_wbk vipStatusView;
    protected rg_fgx dividerTwo;
    protected rg_xxbjq diamondRow;
    protected rg_wbk diamondView;
    protected rg_fgx dividerThree;
    protected rg_xxbjq greetRow;
    protected rg_wbk greetCountView;
    protected rg_fgx dividerFour;
    protected rg_xxbjq starRow;
    protected rg_wbk starCountView;
    protected rg_fgx dividerFive;

    /**
     * Empty until onCreateActivity copies them from the starting intent, and then forwarded unchanged to
     * VipActivity.
     */
    protected String password = "";
    protected String phoneNumber = "";

    /**
     * Null until onInitAndroidActivity has run past setContentView.
     */
    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return this.rootContainer;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        // If the base init fails, nothing below runs and every view field stays null.
        if (!super.onInitAndroidActivity()) {
            return false;
        }
        // Must come before any findViewById call, or the lookups below find nothing.
        setContentView(R.layout.rg_wdzch);
        this.rootContainer = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_wdzch));
        this.rootContainer.onInitControlContent(this, null);
        AndComActivity.setStatusBarColor(this, -1);

        this.headerLayout = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n669));
        this.headerLayout.onInitControlContent(this, null);
        this.avatarFrame = new rg_zhbjq(this, (FrameLayout) findViewById(R.id.rg_n670));
        this.avatarFrame.onInitControlContent(this, null);
        this.nicknameView = new rg_wbk(this, (TextView) findViewById(R.id.rg_n671));
        this.nicknameView.onInitControlContent(this, null);
        // Shares the row handler, but that handler acts only when the sender is vipStatusView, so
        // a tap here does nothing.
        this.nicknameView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return MemberHomeActivity.this.onVipStatusClicked((rg_wbk) view, i);
            }
        }, 0);

        this.backButton = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n672));
        this.backButton.onInitControlContent(this, null);
        this.backButton.rg_n8054(R.drawable.fanhuian);
        this.backButton.rg_n7251(true);
        this.backButton.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return MemberHomeActivity.this.onBackClicked((rg_tpk) view, i);
            }
        }, 0);

        this.dividerOne = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n673));
        this.dividerOne.onInitControlContent(this, null);
        this.dividerOne.rg_n8000(-1250068);
        this.dividerOne.rg_n8006(1.0);

        this.vipRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n674));
        this.vipRow.onInitControlContent(this, null);
        this.vipStatusView = new rg_wbk(this, (TextView) findViewById(R.id.rg_n675));
        this.vipStatusView.onInitControlContent(this, null);
        this.vipStatusView.rg_n7251(true);
        this.vipStatusView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return MemberHomeActivity.this.onVipStatusClicked((rg_wbk) view, i);
            }
        }, 0);

        this.dividerTwo = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n676));
        this.dividerTwo.onInitControlContent(this, null);
        this.dividerTwo.rg_n8006(1.0);
        this.dividerTwo.rg_n8000(-4144960);

        this.diamondRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n677));
        this.diamondRow.onInitControlContent(this, null);
        this.diamondView = new rg_wbk(this, (TextView) findViewById(R.id.rg_n678));
        this.diamondView.onInitControlContent(this, null);
        this.diamondView.rg_n7251(true);
        // Diamond, greeting and star rows register the same handler and are likewise ignored by
        // it.
        this.diamondView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return MemberHomeActivity.this.onVipStatusClicked((rg_wbk) view, i);
            }
        }, 0);

        this.dividerThree = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n679));
        this.dividerThree.onInitControlContent(this, null);
        this.dividerThree.rg_n8006(1.0);
        this.dividerThree.rg_n8000(-4144960);

        this.greetRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n680));
        this.greetRow.onInitControlContent(this, null);
        this.greetCountView = new rg_wbk(this, (TextView) findViewById(R.id.rg_n681));
        this.greetCountView.onInitControlContent(this, null);
        this.greetCountView.rg_n7251(true);
        this.greetCountView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return MemberHomeActivity.this.onVipStatusClicked((rg_wbk) view, i);
            }
        }, 0);

        this.dividerFour = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n682));
        this.dividerFour.onInitControlContent(this, null);
        this.dividerFour.rg_n8006(1.0);
        this.dividerFour.rg_n8000(-4144960);

        this.starRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n683));
        this.starRow.onInitControlContent(this, null);
        this.starCountView = new rg_wbk(this, (TextView) findViewById(R.id.rg_n684));
        this.starCountView.onInitControlContent(this, null);
        this.starCountView.rg_n7251(true);
        this.starCountView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
            @Override
            public int dispatch(AndroidView view, int i) {
                return MemberHomeActivity.this.onVipStatusClicked((rg_wbk) view, i);
            }
        }, 0);

        this.dividerFive = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n685));
        this.dividerFive.onInitControlContent(this, null);
        this.dividerFive.rg_n8006(1.0);
        this.dividerFive.rg_n8000(-4144960);
        return true;
    }

    @Override
    public void onCreateActivity(Intent intent, Object[] paramsData, int flags) {
        super.onCreateActivity(intent, paramsData, flags);
        // Requires the intent to carry extras; a missing key falls back to an empty string.
        this.phoneNumber = intent.getExtras().getString("手机号", "");
        this.password = intent.getExtras().getString("密码", "");
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);

        // The label is written first and replaced below when the value is empty, so an empty
        // membership shows the not-opened text instead of a bare prefix.
        this.vipStatusView.rg_n8855("会员：" + SignatureTexts.textValue18);
        if (SignatureTexts.textValue18.equals("")) {
            this.vipStatusView.rg_n8855("暂未开通会员");
        }

        // The field numbers are not in display order: textValue21 feeds the greeting count and
        // textValue20 the star-post count.
        this.diamondView.rg_n8855("钻石：" + String.valueOf(rg_wbxl.rg_n55577(SignatureTexts.textValue19)) + "颗");
        this.greetCountView.rg_n8855("打招呼次数：" + String.valueOf(rg_wbxl.rg_n55577(SignatureTexts.textValue21)) + "次");
        this.starCountView.rg_n8855("星球发布次数：" + String.valueOf(rg_wbxl.rg_n55577(SignatureTexts.textValue20)) + "次");
    }

    // Shared click handler of the text rows; only the membership row reacts.
    protected int onVipStatusClicked(rg_wbk sender, int index) {
        if (sender == this.vipStatusView) {
            Bundle bundle = new Bundle();
            // Keys must match the ones onCreateActivity reads, since the next screen receives the same
            // credentials.
            bundle.putString("手机号", this.phoneNumber);
            bundle.putString("密码", this.password);
            AndComActivity.sStartNewActivity(this, VipActivity.class, bundle, 0, 0);
            // The same call the back button makes, issued after the new screen is started.
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

    protected int onBackClicked(rg_tpk sender, int index) {
        if (sender == this.backButton) {
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

}
