package cc.zennetor;

import android.content.Intent;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hsh.Java.jb.TextHelper;
import hsh.anzh.dsf.txX5llq.X5Browser;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.SystemUtils;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.AppUtils;
import hsh.anzh.jb.FrameContainerView;
import app.toast.ToastHelper;
import app.web.x5.JsX5WebView;
import app.web.x5.X5WebViewShell;

public class RechargeActivity extends BaseActivity {
    protected LinearLayoutView rlRoot;
    protected FrameContainerView fmTitle;
    protected TextItemView tvTitle;
    protected ImageHolder ivReturn;
    protected DividerView lnSplide;
    protected JsX5WebView x5webWebview;
    protected String rechargeAddress = "";

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return this.rlRoot;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        if (!super.onInitAndroidActivity()) {
            return false;
        }
        setContentView(R.layout.rg_zhfwy);
        this.rlRoot = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_zhfwy));
        this.rlRoot.onInitControlContent(this, null);
        AndComActivity.setStatusBarColor(this, -1);
        this.fmTitle = new FrameContainerView(this, (FrameLayout) this.findViewById(R.id.rg_n162));
        this.fmTitle.onInitControlContent(this, null);
        this.tvTitle = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n163));
        this.tvTitle.onInitControlContent(this, null);
        this.ivReturn = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n164));
        this.ivReturn.onInitControlContent(this, null);
        this.ivReturn.setImageResource(R.drawable.fanhuian);
        this.ivReturn.setClickable(true);
        this.ivReturn.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView _sender, int _identify) {
                return RechargeActivity.this.onBackButtonClick((ImageHolder) _sender, _identify);
            }
        }, 0);
        this.lnSplide = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n165));
        this.lnSplide.onInitControlContent(this, null);
        this.lnSplide.setColor(-1250068);
        this.lnSplide.setLineWidth(1.0d);
        this.x5webWebview = new JsX5WebView(this, (X5WebViewShell) this.findViewById(R.id.rg_n166));
        this.x5webWebview.onInitControlContent(this, null);
        this.x5webWebview.getSettings().setJavaScriptEnabled(true);
        this.x5webWebview.getSettings().setSupportZoom(false);
        this.x5webWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.x5webWebview.getSettings().setDomStorageEnabled(true);
        this.x5webWebview.setTextCallback(new JsX5WebView.TextCallback() {
            @Override
            public int dispatch(JsX5WebView _sender, int _identify, String url, String extra, String message) {
                return RechargeActivity.this.onPayMessage(_sender, _identify, url, extra, message);
            }
        }, 0);
        this.x5webWebview.setUrlLoadingListener(new X5Browser.UrlLoadingListener() {
            @Override
            public int dispatch(X5Browser _sender, int _identify, String url) {
                return RechargeActivity.this.onUrlLoading((JsX5WebView) _sender, _identify, url);
            }
        }, 0);
        return true;
    }

    protected int onBackButtonClick(ImageHolder _sender, int _identify) {
        if (_sender != this.ivReturn) {
            return 0;
        }
        AndComActivity.finishActivity(this);
        return 0;
    }

    protected int onPayMessage(JsX5WebView _sender, int _identify, String url, String extra, String message) {
        if (_sender != this.x5webWebview) {
            return 0;
        }
        SystemUtils.dbg_log(message, "");
        if (message.indexOf("支付成功", 0) != -1) {
            GlobalFlags.loggedIn = true;
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

    // HTTP(S) links load in the web view; any other scheme is handed to an external app.
    protected int onUrlLoading(JsX5WebView _sender, int _identify, String url) {
        if (TextHelper.isEmpty(url)) {
            return 1;
        }
        if (url.startsWith("http://", 0) || url.startsWith("https://", 0)) {
            return 0;
        }
        AppUtils.showToast("开始支付", false);
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent, null);
        } catch (Exception e) {
            ToastHelper.showError("未检测到指定软件", false);
        }
        return 1;
    }

    @Override
    public void onCreateActivity(Intent intent, Object[] args, int code) {
        super.onCreateActivity(intent, args, code);
        this.rechargeAddress = intent.getExtras().getString("充值地址", "");
        this.x5webWebview.loadUrl(this.rechargeAddress);
        GlobalFlags.loggedIn = false;
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);
    }
}
