/*
 * Shows a dialog that offers four share targets for a scheduled live stream. showDialog creates it
 * through newInstance, sets how outside touches and the back key behave, and shows it. onCreate
 * sets the layout, finds the views, wires the listeners, and last of all reads the
 * LiveSubscribeContent parcelable from args under "live_subscribe_content_key". A tap on a share
 * target builds a Bundle from that content, logs the chosen target through OpLog, and hands the
 * bundle to WXEntryActivity.show together with the stored activity.
 */
package com.meltavex.mobile.android.profile.livesubscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

/**
 * 直播预约分享dialog
 */
public class LiveSubscribeShareDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "LiveSubscribeShareDialog";
    
    /**
     * Kept so the share bundle can be started from this Activity in onClick.
     */
    private Activity activity;
    private View contentLayout;
    /**
     * Set by loadContent at the end of onCreate; its timeDescription and imageUrl feed the share
     * title and image.
     */
    private LiveSubscribeContent content;
    private Bundle args;
    private LayoutInflater inflater;

    //up layour
    private ImageView closeButton;
    
    // down layout
    private TextView shareWeixinView;
    private TextView sharePyqView;
    private TextView shareSinaView;
    private TextView shareQqView;
    
    public LiveSubscribeShareDialog(Activity mActivity, int style, Bundle args) {
        super(mActivity, style);
        this.activity = mActivity;
        this.args = args;
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public static LiveSubscribeShareDialog newInstance(Activity mActivity, int style, Bundle args) {
        LiveSubscribeShareDialog shareDialog = new LiveSubscribeShareDialog(mActivity, style, args);
        return shareDialog;
    }
    
    private void loadContent() {
        if (args != null) {
            content = (LiveSubscribeContent) args.getParcelable("live_subscribe_content_key");
        }
    }
    
    /**
     * The close button dismisses directly, while all four share views route to this class's
     * onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveSubscribeShareDialog.this.dismiss();
            }
        });
        shareWeixinView.setOnClickListener(this);
        sharePyqView.setOnClickListener(this);
        shareSinaView.setOnClickListener(this);
        shareQqView.setOnClickListener(this);
    }

    /**
     * Must run after setContentView; the share views are looked up inside content_layout, so that
     * container must hold them.
     */
    private void findViews() {
        contentLayout = findViewById(R.id.content_layout);
        
        closeButton = (ImageView) findViewById(R.id.close_btn);

        shareWeixinView = (TextView)contentLayout.findViewById(R.id.share_to_weixin);
        sharePyqView = (TextView)contentLayout.findViewById(R.id.share_to_pyq);
        shareSinaView = (TextView)contentLayout.findViewById(R.id.share_to_sina);
        shareQqView = (TextView)contentLayout.findViewById(R.id.share_to_qq);
    }
    
    /**
     * The title is a fixed prefix, then timeDescription, then a fixed suffix; with timeDescription
     * "明天  20:00" the result is "我预约了明天  20:00在示例平台".
     */
    private String buildShareTitle() {
        String title = "我预约了" + content.timeDescription + "在示例平台";
        return title;
    }
    
    /**
     * Outside touches never cancel the dialog, and the dismiss listener is attached only when
     * non-null. When BackKeyEnable is false, a key listener is installed to hold the dialog
     * against the back key.
     */
    public static void showDialog(Activity mActivity, boolean BackKeyEnable, OnDismissListener onDismissListener, Bundle args) {
        Dialog mDialog = LiveSubscribeShareDialog.newInstance(mActivity, R.style.RenrenConceptDialog, args);
        mDialog.setCanceledOnTouchOutside(false);
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
        if (!BackKeyEnable) {
            mDialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes BACK so the dialog stays open; every other key
                    // returns false and keeps its default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        mDialog.show();
    }
    
    @Override
    public void onClick(View v) {
        // Every target gets the same title, image, description, type, owner id and share_type 8;
        // only share_to differs per button.
        int id = v.getId();
        Bundle bundle = new Bundle();
        bundle.putString("title", buildShareTitle());
        bundle.putString("img_url", content.imageUrl);
        bundle.putString("description", "记得来捧场,等你呦~");
        bundle.putString("type", "liveScheduled");

        bundle.putString("type", "liveScheduled");
        bundle.putLong("onwerid", Variables.user_id);
        bundle.putInt("share_type", 8);
        // The wx, pyq and wb branches dismiss the dialog before sharing, while the qq branch
        // leaves it open. An id outside these four adds no share_to.
        switch (id) {
            case R.id.share_to_weixin:
                OpLog.of("Xa").d("zbyg").target("wx").commit();
                bundle.putString("share_to", "wx");
                dismiss();
                break;
            case R.id.share_to_pyq:
                OpLog.of("Xa").d("zbyg").target("py").commit();
                bundle.putString("share_to", "pyq");
                dismiss();
                break;
            case R.id.share_to_sina:
                OpLog.of("Xa").d("zbyg").target("wb").commit();
                bundle.putString("share_to", "wb_web");
                dismiss();
                break;
            case R.id.share_to_qq:
                OpLog.of("Xa").d("zbyg").target("qz").commit();
                bundle.putString("share_to", "qq");
                break;
            default:
                break;
        }
        // Runs after the switch for every click, so the share starts whichever branch was taken.
        WXEntryActivity.show(activity, bundle);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before listeners are bound, and content stays null until
        // loadContent runs at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_subscribe_share_dialog);
        
        findViews();
        bindClickListeners();
        
        loadContent();
    }
    
}
