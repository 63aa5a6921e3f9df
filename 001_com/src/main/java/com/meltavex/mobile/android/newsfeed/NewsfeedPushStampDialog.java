/*
 * A full-width, centred dialog that shows one rounded stamp image and a close button. The views
 * are inflated in the constructor, so the package-level setters can configure them before the
 * dialog is shown, and onCreate then sets them as content. A tap on either view dismisses the
 * dialog first and then passes the tap to the listener for that view, picked by id.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;

public class NewsfeedPushStampDialog extends Dialog implements View.OnClickListener {
    /**
     * 邮票
     */
    RoundedImageView stampImage;
    /**
     * 关闭按钮
     */
    ImageView closeButton;

    View.OnClickListener imageClickListener;
    private View.OnClickListener closeClickListener;
    private Context mContext;

    private View mRootView;

    public NewsfeedPushStampDialog(Context context, int theme) {
        super(context, 2131820766);
        mContext = context;
        // initView runs in the constructor, so stampImage and closeButton exist before onCreate;
        // Builder.build calls the setters on them before the dialog is shown.
        initView();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window spans the full width, centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root inflated in initView only becomes the content at this point.
        setContentView(mRootView);
    }

    /**
     * url must not be null, because startsWith is called on it. The image is made visible and is
     * requested at 260 by 333 dp, converted to pixels, with a stub image shown while it loads.
     */
    void loadImage(String url, ImageLoadingListener imageLoadingListener) {
        if (this.stampImage.getVisibility() != View.VISIBLE) {
            this.stampImage.setVisibility(View.VISIBLE);
        }
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(Methods.dipToPx(260), Methods.dipToPx(333));
        loadOptions.stubImage = 2131231852;
        if (url.startsWith("assets://phototag")) {
            stampImage.setBackgroundResource(2131100223);
        }
        stampImage.loadImage(url, loadOptions, imageLoadingListener);
    }

    void setCloseVisible(boolean visible) {
        if (visible) {
            closeButton.setVisibility(View.VISIBLE);
        } else
            closeButton.setVisibility(View.GONE);
    }

    private void initView() {
        mRootView = View.inflate(mContext, 2131428206, null);
        stampImage = (RoundedImageView) mRootView.findViewById(2131302568);
        stampImage.setOnClickListener(this);
        closeButton = (ImageView) mRootView.findViewById(2131297099);
        closeButton.setOnClickListener(this);
    }

    void setImageRes(int imgRes) {
        if (stampImage.getVisibility() != View.VISIBLE) {
            stampImage.setVisibility(View.VISIBLE);
        }
        // CENTER_CROP fills the rounded view and crops whatever overflows it.
        stampImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        stampImage.setImageResource(imgRes);
    }

    void setImageClickListener(View.OnClickListener imageClickListener2) {
        // A null listener is ignored and any earlier listener is kept.
        if (imageClickListener2 != null) {
            imageClickListener = imageClickListener2;
        }
    }

    private void setCloseClickListener(View.OnClickListener closeClickListener2) {
        if (closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.GONE);
        }
        closeClickListener = closeClickListener2;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before dispatching, so a tap on the image or the close button
        // closes it even when no listener is set.
        dismiss();
        switch (view.getId()) {
            case 2131297099:
                if (closeClickListener != null) {
                    closeClickListener.onClick(view);
                    return;
                }
                return;
            case 2131302568:
                if (imageClickListener != null) {
                    imageClickListener.onClick(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

}
