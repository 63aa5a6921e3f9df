/*
 * Shows a read-only preview of a pending live schedule and reports the user's decision. showDialog
 * builds it with the parceled LiveSubscribeContent. onCreate then sets the layout, finds the
 * views, wires the buttons and binds the content, and bindContent relies on that order because it
 * writes into those views. Confirm calls the registered OnConfirmLiveSubscribe and closes the
 * dialog; cancel logs an event and closes it.
 */
package com.meltavex.mobile.android.profile.livesubscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;

public class LiveSubscribePreDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = "LiveSubscribePreDialog";

    private Activity ownerActivity;
    private LayoutInflater inflater;
    private Bundle args;
    private LiveSubscribeContent content;

    private View contentLayout;
    private AutoAttachRecyclingImageView coverImage;
    private TextView nameText;
    private TextView titleText;
    private TextView timeText;
    private Button confirmButton;
    private Button cancelButton;

    private OnConfirmLiveSubscribe confirmListener;

    public LiveSubscribePreDialog(Activity mActivity, int theme, Bundle args) {
        super(mActivity, theme);
        ownerActivity = mActivity;
        // The bundle is kept until onCreate, because the views it fills do not exist yet when the
        // constructor runs.
        this.args = args;
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public static LiveSubscribePreDialog create(Activity mActivity, int theme, Bundle args) {
        LiveSubscribePreDialog dialog = new LiveSubscribePreDialog(mActivity, theme, args);
        return dialog;
    }

    private void loadArguments() {
        if(args!=null) {
            content = args.getParcelable(LiveSubscribeFragment.CONTENT_KEY);
            // bindContent returns at once if the bundle held no content, which leaves the views
            // empty.
            bindContent();
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener( this);
        confirmButton.setOnClickListener( this);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.content_layout);
        coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.select_cover_img);
        cancelButton = (Button) findViewById(R.id.cancel);
        confirmButton = (Button) findViewById(R.id.confirm);
        nameText = (TextView) findViewById(R.id.name);
        titleText = (TextView) findViewById(R.id.title);
        timeText = (TextView) findViewById(R.id.time);
    }

    private void bindContent() {
        if(content==null) {
            return;
        }
        // Uses the same span helper and arguments as the fragment's time picker, so the preview
        // shows the time the same way.
        LiveSubscribeUtils.applyHourMinuteSpan(timeText, content.dayLabel,content.hour, content.minute,21);
        titleText.setText(content.title);
        nameText.setText(content.userName);
        // The gender icon is drawn at the right end of the name, chosen by content.isMale.
        if (content.isMale) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ownerActivity.getResources().getDrawable(R.drawable.profile_topbar_ic_nan), null);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ownerActivity.getResources().getDrawable(R.drawable.profile_topbar_ic_nv), null);
        }
        // The cover is decoded again from imagePath with the same 2048 by 2048 bound; if decoding
        // fails or runs out of memory, the image view is left as it was.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                if(!TextUtils.isEmpty(content.imagePath)) {
                    try {
                        Bitmap bitmap = ImageUtil.decodeBitmap(content.imagePath, 2048,2048);
                        if(bitmap!=null&&!bitmap.isRecycled()) {
                            Bitmap bitmap2 = ImageUtil.fixOrientation(content.imagePath, bitmap);
                            if(bitmap2!=null&&!bitmap2.isRecycled()) {
                                return bitmap2;
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if(bitmap!=null&&!bitmap.isRecycled()) {
                    coverImage.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    public static void showDialog(Activity mActivity, boolean isBackKeyEnabled,
                                          OnDismissListener dismissListener,
                                          OnConfirmLiveSubscribe confirmListener,
                                          Bundle args) {
        LiveSubscribePreDialog dialog = LiveSubscribePreDialog.create(mActivity,R.style.RenrenConceptDialog,args);
        // Taps outside do not close the dialog; when isBackKeyEnabled is false, the key listener
        // below also consumes back.
        dialog.setCanceledOnTouchOutside(false);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        if (confirmListener != null) {
            dialog.setConfirmListener(confirmListener);
        }
        if (!isBackKeyEnabled) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        dialog.show();
    }


    public void setConfirmListener(OnConfirmLiveSubscribe mOnConfirmLiveSubscribe){
        confirmListener = mOnConfirmLiveSubscribe;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.confirm:
                // Ignores a quick second tap, so onConfirm, which starts publishing in the
                // fragment, fires once.
                if(TokenMoneyUtil.isFastDoubleClick()) {
                    return;
                }
                // Without a listener, the dialog stays open when confirm is tapped.
                if(confirmListener!=null) {
                    confirmListener.onConfirm();
                    dismiss();
                }
                break;
            case R.id.cancel:
                OpLog.create("Dg").setPage("Ad").setAction("Ba").send();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_subscribe_pre_dialog);
        initViews();
        bindListeners();
        loadArguments();

    }

    /**
     * The fragment implements this to post MSG_PUBLISH to its handler.
     */
    public interface OnConfirmLiveSubscribe {
        void onConfirm();
    }
}
