/*
 * Shows one honor record as a dialog with its award time, title, source activity and picture. The
 * constructor inflates the layout and binds the views, and fills them only when the data is a
 * ProfileHonorModel. Records of color level 4 or 5 that have an APNG URL get an animated picture.
 * That picture is read from the cache or downloaded first, after which the download handler calls
 * loadApngAnimation again. Other records load the static url. The current ApngDrawable is stopped
 * and released whenever it is replaced or the dialog is dismissed.
 */
package com.meltavex.mobile.android.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.ApngDrawable$AnimationListener;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;

public class ProfileHonorWallDialog<T> extends Dialog {
    private LinearLayout nameLayout;
    private TextView timeText, nameText, fromText;
    private AutoAttachRecyclingImageView closeButton, honorPic;
    private ApngDrawable apngDrawable = null;
    /**
     * Static images are requested at 200 by 210 dp.
     */
    private LoadOptions loadOptions;

    public ProfileHonorWallDialog(Context context, T data) {
        super(context, R.style.RenrenConceptDialog);
        setContentView(R.layout.profile_honer_dialog_layout);
        setCanceledOnTouchOutside(true);

        this.loadOptions = LoadOptions.defaultOption();
        this.loadOptions.setSize(Methods.dpToPx(200), Methods.dpToPx(210));
        bindViews();

        if(data instanceof ProfileHonorModel) {
            bindData((ProfileHonorModel)data);
        }
    }
    private void bindViews() {
        nameLayout = (LinearLayout) findViewById(R.id.profile_honer_name_layout);
        timeText = (TextView)findViewById(R.id.profile_honer_time_text);
        nameText = (TextView)findViewById(R.id.profile_honer_name_text);
        fromText = (TextView)findViewById(R.id.profile_honer_from_text);
        honorPic = (AutoAttachRecyclingImageView)findViewById(R.id.honor_pic);
        closeButton = (AutoAttachRecyclingImageView) findViewById(R.id.close_honer_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
    }

    /**
     * Static, so every dialog shares it; the download handler compares loadedCount against it to
     * start a background download.
     */
    static int maxReloadCount = 2;
    /**
     * Counts APNG files this dialog has committed to the cache.
     */
    int loadedCount = 0;

    /**
     * With a cached URL, a drawable is built only when the cached file is an APNG; otherwise the
     * view is left unchanged. Without a cached URL, the file is downloaded to a temp path, and the
     * handler calls this method again after committing it, which then takes the cached branch.
     */
    final void loadApngAnimation(final AutoAttachRecyclingImageView imageView, final String actUrl, final ProfileHonorModel item) {
        Log.debug("Morgan", "loadAPngAnim："+actUrl);
        if (imageView == null || TextUtils.isEmpty(actUrl)) {
            return;
        }


        if (ApngDownloadUtil.isCached(actUrl)) {
            String cachePath = ApngDownloadUtil.getCachePath(actUrl);
            if (TextUtils.isEmpty(cachePath)) {
                return;
            }
            File file = new File(cachePath);

            if (FileUtils.isApng(file)) {

                int w_h[] = FileUtils.readImageSize(cachePath);

                // The previous drawable is stopped and released before it is replaced, matching
                // what dismiss does.
                if (this.apngDrawable != null) {
                    this.apngDrawable.stop();
                    this.apngDrawable.release();
                    this.apngDrawable = null;
                }
                this.apngDrawable = new ApngDrawable(Uri.fromFile(file), cachePath, w_h);
                this.apngDrawable.setNumPlays(-1);
                this.apngDrawable.setAnimationListener(new ApngDrawable$AnimationListener() {
                    @Override
                    public void onAnimationCompleted() {
                    }
                });
                imageView.setImageDrawable(this.apngDrawable);
                this.apngDrawable.start();
            }
        } else {
            final String tempPath = ApngDownloadUtil.getTempPath(actUrl);

            Log.debug("Morgan", "loadAPngAnim downLoadApngFiles: " + actUrl);
            ApngDownloadUtil.download(actUrl, tempPath, new ProfileHonorWallDialog$3(this, tempPath, actUrl, imageView, item), new IRequestHost() {
                @Override
                public boolean isActive() {
                    return true;
                }
            });
        }
    }

    /**
     * Runs on a new thread and only fills the cache: it does nothing when honor is null, the URL
     * is empty or the file is already cached; otherwise it downloads to a temp path and commits
     * the file.
     */
    final void downloadApngInBackground(final ProfileHonorModel honor) {
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (honor == null) {
                    return;
                }
                if (!TextUtils.isEmpty(honor.apngUrl) && !ApngDownloadUtil.isCached(honor.apngUrl)) {
                    Log.debug("Morgan", "downLoadApngFiles: " + honor.apngUrl);

                    final String tempPath = ApngDownloadUtil.getTempPath(honor.apngUrl);
                    ApngDownloadUtil.download(honor.apngUrl, tempPath, new FileHttpResponseHandler() {
                        @Override
                        public void onSuccess(File file) {
                            ApngDownloadUtil.commitTempFile(new File(tempPath), honor.apngUrl);
                            Log.debug("Morgan", "downLoadApngFiles: onSuccess");
                        }
                    }, new IRequestHost() {
                        @Override
                        public boolean isActive() {
                            return true;
                        }
                    });
                }
            }
        });
        downloadThread.start();
    }

    /**
     * An empty title hides the name row and an empty activityName hides the source row; colorLevel
     * 3 with an apngUrl still loads the static url.
     */
    private void bindData(ProfileHonorModel item) {
        timeText.setText(item.awardTimeText);

        if (!TextUtils.isEmpty(item.title)) {
            nameText.setText(item.title);
            nameLayout.setVisibility(View.VISIBLE);

        } else {
            nameLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.activityName)) {
            fromText.setVisibility(View.GONE);
        } else {
            fromText.setText("勋章来源：" + item.activityName);
            fromText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.apngUrl)
                && (item.colorLevel == 5 || item.colorLevel == 4)) {
            loadApngAnimation(honorPic, item.apngUrl, item);
        } else {
            honorPic.loadImage(item.url, this.loadOptions, new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean isLoadFromLocal) {
                    super.onLoadingComplete(imageUri, view, loadOptions, drawable, isLoadFromLocal);
                }

                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
                    view.setImageResource(R.drawable.discover_pic_bg);
                }

                @Override
                public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                    // The placeholder shows while the image loads and stays when loading fails.
                    view.setImageResource(R.drawable.discover_pic_bg);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Setting the field to null after release keeps a later dismiss or replacement from
        // touching a released drawable.
        if (this.apngDrawable != null) {
            this.apngDrawable.stop();
            this.apngDrawable.release();
            this.apngDrawable = null;
        }
        super.dismiss();
    }

    /**
     * Off the main thread, the dismiss is posted to timeText, and View.post runs it on the UI
     * thread.
     */
    public void dismissSafely() {
        if (Methods.isMainThread()) {
            dismiss();
        } else {
            timeText.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
}
