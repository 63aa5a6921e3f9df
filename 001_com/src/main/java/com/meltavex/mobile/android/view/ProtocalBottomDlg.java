/*
 * Shows a bottom-anchored dialog that renders an HTML string in a WebView under a title, with a
 * close button and a submit button. The themed constructor stores the title and content.
 * initWindow then inflates the layout and sizes the window, and bindViews wires the buttons and
 * loads the HTML; bindViews needs the view that initWindow inflates. Submitting shows a progress
 * overlay and calls ServiceProvider.agreeProtocal. A JSON reply whose result is 0 hides the
 * overlay and calls the registered AgreeProtocalListener on the UI thread, while a non-zero
 * result, a parse failure or a null reply shows a retry toast.
 */
package com.meltavex.mobile.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocalBottomDlg extends Dialog implements View.OnClickListener{
    private Context context;
    private String title;
    private String content;

    private View contentView;
    private WebView webView;
    private FrameLayout progressContainer;

    /**
     * Delegates to the themed constructor with the share_dialog style.
     */
    public ProtocalBottomDlg(@NonNull Activity context, String title, String content) {
        this(context, R.style.share_dialog,title,content);
    }

    /**
     * Inflates the layout without a parent and makes it the dialog content, then pins the window
     * to the bottom edge at full width and content height and dims what lies behind it to 30%;
     * tapping outside cancels the dialog.
     */
    private void initWindow() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dlg_protocal, null);
        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim_style);
        this.setContentView(contentView);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount =0.3f;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    private void bindViews() {
        View ivCancelDlg = contentView.findViewById(R.id.iv_dlg_protocal_close);
        ivCancelDlg.setOnClickListener(this);
        View tvSubmit = contentView.findViewById(R.id.tv_dlg_protocal_submit);
        tvSubmit.setOnClickListener(this);
        progressContainer = (FrameLayout) contentView.findViewById(R.id.fl_progress_protocal);

        TextView tvHeadTitle = (TextView) contentView.findViewById(R.id.tv_dlg_protocal_title);
        // A null or empty title is replaced by a fixed default heading.
        if (TextUtils.isEmpty(title)) {
            title="直播管理规定";
        }
        tvHeadTitle.setText(title);
        FrameLayout flContainer = (FrameLayout) contentView.findViewById(R.id.fl_dlg_protocal_container);
        // The WebView is built in code and placed inside the layout's container, so it is
        // configured here before any content loads.
        webView = new WebView(context);
        flContainer.addView(webView);
        initWebView();
        // Loads the content string itself as UTF-8 HTML with no base URL, rather than fetching a
        // page.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    private void initWebView() {
        // Passing false clears only the in-memory cache and leaves disk cache files in place.
        webView.clearCache(false);
        // On API 19 and below the view renders through a software layer.
        if (Build.VERSION.SDK_INT <= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        final WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Network images start blocked so the text lays out first; onPageFinished lifts the block,
        // and because automatic image loading stays on, those images then load.
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Fixes text scaling at 100% so the system font size setting does not resize the page
        // text.
        settings.setTextZoom(100);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP resources are allowed inside an HTTPS page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                settings.setJavaScriptEnabled(true);
                // Releases the image block set in initWebView once the page has finished.
                settings.setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and sms: links go to the system as an ACTION_VIEW intent, and returning
                // true stops the WebView from loading them; any other URL returns false so the
                // WebView loads it itself.
                if (url.startsWith("tel:")
                        || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // 为了定位使用
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location access to every requesting origin without a prompt; the false
                // retain flag means the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * 查看直播管理规定弹窗的监听器
     */
    public interface AgreeProtocalListener {
        void onAgreed();
    }

    /**
     * Receives onAgreed after a successful submit; the response callback reads this field
     * directly.
     */
    public AgreeProtocalListener listener;

    public void setAgreeProtocalListener(AgreeProtocalListener listener) {
        // A null argument is ignored, so an earlier listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_dlg_protocal_close:
                // Hides the progress overlay before dismissing, so a later show of this same
                // dialog starts without it.
                progressContainer.setVisibility(View.GONE);
                dismiss();
                break;
            case R.id.tv_dlg_protocal_submit:
                // Shows the progress overlay while the agree request is in flight.
                progressContainer.setVisibility(View.VISIBLE);
                ServiceProvider.agreeProtocal(false,new INetResponse() {
                    @Override
                    public void response(INetRequest req, JsonValue response, Throwable error) {
                        // A non-null response is turned back into a JSON string and reparsed so
                        // its integer result field can be read; an empty string leads to no
                        // action.
                        if (response != null) {
                            String s = response.toJsonString();
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject object = new JSONObject(s);
                                    // Result 0 means success. getInt throws JSONException when
                                    // result is absent or not numeric, and that lands in the catch
                                    // below with the same toast as a non-zero result.
                                    if (object.getInt("result") == 0) {
                                        if (listener!=null) {
                                            // Posting to the overlay view runs notifyAgreed on the
                                            // UI thread, where views may be changed.
                                            progressContainer.post(()->notifyAgreed());
                                        }
                                    } else {
                                        Toast.makeText(context, "服务没有响应，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "服务没有响应，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A null response hides the overlay and shows the retry toast, both
                            // posted to the UI thread.
                            progressContainer.post(() -> {
                                progressContainer.setVisibility(View.GONE);
                                Toast.makeText(context, "服务没有响应，请稍后重试", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    // Hides the overlay, then calls the listener; it is posted only after listener
                    // was checked non-null.
                    private void notifyAgreed() {
                        progressContainer.setVisibility(View.GONE);
                        listener.onAgreed();
                    }

                });
                break;
        }
    }

    /**
     * Fields are assigned before initWindow and bindViews because bindViews reads title, content
     * and context.
     */
    public ProtocalBottomDlg(@NonNull Activity activity, int themeResId, String title, String content) {
        super(activity, themeResId);
        // The WeakReference is dereferenced at once, so context holds the activity itself.
        context = new WeakReference<Activity>(activity).get();
        this.title = title;
        this.content = content;
        initWindow();
        bindViews();
    }
}
