/*
 * Dialog showing the details of one mount: its animated image, name, description, price, owner and
 * bonus. Its button click is forwarded to a listener the caller supplies. show3 keeps a single
 * static instance and dismisses any earlier one before showing a new dialog. The bean must be set
 * before show, because onCreate reads it once to fill the views. The image file is downloaded on a
 * separate thread and then loaded with Glide through the application handler, and the load is
 * skipped if the owning activity is finishing or destroyed.
 */
package com.meltavex.mobile.android.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.bean.LiveRoomMountBean;
import com.meltavex.mobile.android.thread.FileDownloadThread;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class MountDeatilsDialog extends Dialog implements  View.OnClickListener{

    /**
     * Holds the dialog last shown by show3, so the next call can dismiss it.
     */
    private static MountDeatilsDialog instance;
    private LiveRoomMountBean mountBean;
    private TextView nameText;
    private TextView descText;
    private TextView priceText;
    private TextView userNameText;
    private ImageView imageView;
    private RoundedImageView avatarView;
    private TextView expireText;
    private TextView buyButton;
    private View.OnClickListener buttonClickListener;
    private TextView cannotBuyText;
    private View priceUnitView;
    private TextView activityText;

    public MountDeatilsDialog(Context context) {
        super(context, R.style.dialog_remove_black_bg);
    }


    private void loadGif(final String filepath) {
        // The dialog's context wraps the activity it was built with; no owner activity is set.
        Context base = ((ContextWrapper) getContext()).getBaseContext();
        // If the base context is not an Activity, the lifecycle check is skipped and Glide is
        // called directly.
        Activity activity = base instanceof Activity ? (Activity) base : null;
        // Glide rejects loads for a destroyed activity, so a late download result is dropped;
        // isDestroyed exists only from API 17, hence the version check.
        if (activity != null && (activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()))) {
            return;
        }
        Glide.with(getContext()).load(filepath).into(imageView);
    }

    private void postLoadGif(final String filepath) {
        // The Glide call is handed to the application handler rather than run inside the download
        // callback.
        RenrenApplication.getApplicationHandler().post(() -> loadGif(filepath));
    }

    public static MountDeatilsDialog show3(BaseActivity activity, LiveRoomMountBean mountBean) {
        if (instance != null) {
            // Dismissing a stale dialog can throw; the error is printed and the old instance is
            // dropped either way.
            try {
                instance.dismiss();
            } catch(Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
        instance = new MountDeatilsDialog(activity);
        // The bean is set before show so that onCreate, which show runs, can fill the views from
        // it.
        instance.setMountBean(mountBean).show();
        return instance;
    }

    public MountDeatilsDialog setMountBean(LiveRoomMountBean mountDetailBean) {
        mountBean = mountDetailBean;
        return this;
    }

    /**
     * With no listener set, tapping the button does nothing.
     */
    public MountDeatilsDialog setButtonClickListener(View.OnClickListener onBtnClickListener) {
        buttonClickListener = onBtnClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mount_detail_dialog_btn) {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }
        } else if (id == R.id.mount_detail_dialog_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mount_detail_dialog);
        imageView = (ImageView) findViewById(R.id.mount_detail_dialog_img);
        expireText = (TextView) findViewById(R.id.mount_detail_dialog_expre);
        nameText = (TextView) findViewById(R.id.mount_detail_dialog_name);
        descText = (TextView) findViewById(R.id.mount_detail_dialog_desc);
        avatarView = (RoundedImageView) findViewById(R.id.mount_detail_dialog_user_avatr);
        userNameText = (TextView) findViewById(R.id.mount_detail_dialog_user_name);
        priceText = (TextView) findViewById(R.id.mount_detail_dialog_price);
        priceUnitView = findViewById(R.id.mount_detail_dialog_price_unit);
        cannotBuyText = (TextView) findViewById(R.id.mount_detail_dialog_cannot_buy);
        activityText = (TextView) findViewById(R.id.mount_detail_dialog_activity_text);
        buyButton = (TextView) findViewById(R.id.mount_detail_dialog_btn);
        buyButton.setOnClickListener(this);
        if (mountBean != null) {
            // The image file is fetched on its own thread, and the file path it reports is then
            // posted for Glide to load.
            new FileDownloadThread(mountBean.mountShowGif, filepath -> postLoadGif(filepath)).start();
            nameText.setText(mountBean.mountName);
            descText.setText(mountBean.mountDesc);
            // Concatenating an empty string turns the count into text for setText.
            priceText.setText(mountBean.mountTokenCount + "");
            userNameText.setText(mountBean.userName);
            avatarView.loadImage(mountBean.headUrl);
            // A zero bonus hides the line; a value of 20, for example, shows the label followed by
            // 20%.
            if (mountBean.mountSpeedPercent == 0) {
                expireText.setVisibility(View.GONE);
            } else {
                expireText.setText("经验加成"+mountBean.mountSpeedPercent+"%");
                expireText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mountBean.mountActivityText)) {
                activityText.setText(mountBean.mountActivityText);
                activityText.setVisibility(View.VISIBLE);
            } else {
                activityText.setVisibility(View.GONE);
            }
            // Type 1 is the only case that shows a price. Any other type hides the price and its
            // unit, shows the bean's buttonText in their place, and relabels the button.
            if (mountBean.mountType != 1) {
                priceText.setVisibility(View.GONE);
                priceUnitView.setVisibility(View.GONE);
                cannotBuyText.setText(mountBean.buttonText);
                cannotBuyText.setVisibility(View.VISIBLE);
                buyButton.setText("商城逛一逛");
            } else {
                priceText.setVisibility(View.VISIBLE);
                priceUnitView.setVisibility(View.VISIBLE);
                cannotBuyText.setVisibility(View.GONE);
                // When hasCar is false, the button keeps the text from the layout.
                if (mountBean.hasCar) {
                    buyButton.setText("续费");
                }
            }
        }
        // Only the close view dismisses from inside this dialog; the buy button's click goes to
        // the listener.
        findViewById(R.id.mount_detail_dialog_close).setOnClickListener(this);
    }
}
