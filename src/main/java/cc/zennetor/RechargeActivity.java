/*
 * Hosts a payment page in an X5-based web view and closes itself when the page reports success.
 * onInitAndroidActivity binds the layout's views to wrapper controls and wires three callbacks.
 * onCreateActivity then reads the address from the launching Intent and loads it, so
 * initialisation must already have created webView. The shared GlobalFlags.loggedIn flag is
 * cleared when the page opens and is set only when page text containing the success phrase
 * arrives. Links that are not http or https are turned into Intents and sent to other apps.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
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
    protected LinearLayoutView rootContainer;
    protected FrameContainerView titleBar;
    protected TextItemView titleText;
    protected ImageHolder backButton;
    protected DividerView titleDivider;
    protected JsX5WebView webView;
    protected String rechargeAddress = "";

    /**
     * Exposes the root layout wrapper as this screen's container; it stays null until
     * onInitAndroidActivity has run.
     */
    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return this.rootContainer;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        // Stops early if the base class refuses to initialise, which leaves every view field null.
        if (!super.onInitAndroidActivity()) {
            return false;
        }
        setContentView(R.layout.rg_zhfwy);
        // Each view found by id is wrapped and given onInitControlContent before any of its
        // properties is set.
        this.rootContainer = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_zhfwy));
        this.rootContainer.onInitControlContent(this, null);
        AndComActivity.setStatusBarColor(this, Color.WHITE);
        this.titleBar = new FrameContainerView(this, (FrameLayout) this.findViewById(R.id.rg_n162));
        this.titleBar.onInitControlContent(this, null);
        this.titleText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n163));
        this.titleText.onInitControlContent(this, null);
        this.backButton = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n164));
        this.backButton.onInitControlContent(this, null);
        this.backButton.setImageResource(R.drawable.fanhuian);
        this.backButton.setClickable(true);
        this.backButton.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView sender, int tag) {
                return RechargeActivity.this.onBackButtonClick((ImageHolder) sender, tag);
            }
        }, 0);
        this.titleDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n165));
        this.titleDivider.onInitControlContent(this, null);
        this.titleDivider.setColor(-1250068);
        this.titleDivider.setLineWidth(1.0d);
        this.webView = new JsX5WebView(this, (X5WebViewShell) this.findViewById(R.id.rg_n166));
        this.webView.onInitControlContent(this, null);
        // JavaScript, script-opened windows and DOM storage are enabled for the loaded page, and
        // zoom is turned off.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Page text is delivered to onPayMessage, and every navigation request goes through
        // onUrlLoading.
        this.webView.setTextCallback(new JsX5WebView.TextCallback() {
            @Override
            public int dispatch(JsX5WebView sender, int tag, String title, String address, String pageText) {
                return RechargeActivity.this.onPayMessage(sender, tag, title, address, pageText);
            }
        }, 0);
        this.webView.setUrlLoadingListener(new X5Browser.UrlLoadingListener() {
            @Override
            public int dispatch(X5Browser sender, int tag, String url) {
                return RechargeActivity.this.onUrlLoading((JsX5WebView) sender, tag, url);
            }
        }, 0);
        return true;
    }

    protected int onBackButtonClick(ImageHolder sender, int tag) {
        // Ignores clicks from any other view; the return value is always 0.
        if (sender != this.backButton) {
            return 0;
        }
        AndComActivity.finishActivity(this);
        return 0;
    }

    protected int onPayMessage(JsX5WebView sender, int tag, String title, String address, String pageText) {
        if (sender != this.webView) {
            return 0;
        }
        SystemUtils.dbg_log(pageText, "");
        // A match anywhere in the page text counts as success, so the flag is set first and then
        // the activity finishes. Page text without the phrase leaves the screen open.
        if (pageText.indexOf("支付成功", 0) != -1) {
            GlobalFlags.loggedIn = true;
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

    // HTTP(S) links load in the web view; any other scheme is handed to an external app.
    protected int onUrlLoading(JsX5WebView sender, int tag, String url) {
        // Returning 1 keeps the web view from loading the URL itself, so an empty URL is simply
        // dropped, while 0 lets http and https pages load normally.
        if (TextHelper.isEmpty(url)) {
            return 1;
        }
        if (url.startsWith("http://", 0) || url.startsWith("https://", 0)) {
            return 0;
        }
        AppUtils.showToast("开始支付", false);
        try {
            // URI_INTENT_SCHEME parses intent: URIs as well as plain custom schemes. Adding the
            // browsable category and clearing the component and selector leave only apps that
            // accept links from a browser, not a target named inside the URI.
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
    public void onCreateActivity(Intent intent, Object[] args, int options) {
        super.onCreateActivity(intent, args, options);
        // The address comes from the Intent extra keyed 充值地址 and defaults to an empty string.
        // Loading it relies on webView, which onInitAndroidActivity created earlier.
        this.rechargeAddress = intent.getExtras().getString("充值地址", "");
        this.webView.loadUrl(this.rechargeAddress);
        // The flag is reset on every launch, so only a success seen during this screen's session
        // sets it.
        GlobalFlags.loggedIn = false;
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);
    }
}
