/*
 * Shows a captcha dialog: the image at codeUrl is fetched in the background and shown, the user
 * types the answer, and Send passes it to an OnOkButtonClickListener before dismissing. The
 * constructor inflates the layout, wires the three buttons and queues the first image load.
 * Refresh repeats the load, and the imageLoading flag drops requests while one is in flight.
 * Dismissal hides the soft keyboard first and moves to the main thread when called from elsewhere.
 */
package com.meltavex.mobile.android.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.utils.Methods;

public class StarDustVerifyDialog extends Dialog {

    private EditText codeInput;
    private ImageView codeImage;
    private TextView refreshButton;
    private Button sendButton;
    private Button cancelButton;
    private OnOkButtonClickListener okListener;
    /**
     * True from the start of a load until its result is applied on the main thread.
     */
    private boolean imageLoading = false;
    private String codeUrl;

    public StarDustVerifyDialog(Context context, String codeUrl) {
        super(context, R.style.LiveRoomNewTreasureBoxDialog);
        setContentView(R.layout.get_star_verify_layout);

        this.codeUrl = codeUrl;

        initViews();
        postLoadCode();
    }

    /**
     * View.post queues the first load on the image view's message queue instead of starting it
     * inside the constructor.
     */
    private void postLoadCode() {
        codeImage.post(() -> {
            onInitialLoad();
        });
    }

    private void initViews() {
        Window window = getWindow();
        // The window fills the screen, pans instead of resizing when the keyboard opens, and asks
        // for the keyboard to be shown.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        codeInput = (EditText) findViewById(R.id.like_verify_edittext);
        codeImage = (ImageView) findViewById(R.id.like_verify_image);
        refreshButton = (TextView) findViewById(R.id.like_verify_refresh);
        sendButton = (Button) findViewById(R.id.like_verify_send);
        cancelButton = (Button) findViewById(R.id.like_verify_cancel);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSendClick();
            }
        });

        cancelButton.setOnClickListener((view) -> {
            onCancelClick(view);
        });

        refreshButton.setOnClickListener((view) -> {
            onRefreshClick(view);
        });
    }

    private void onInitialLoad() {
        loadCodeImage();
    }

    private void dismissDialog() {
        Methods.hideSoftInput(codeInput);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismissWhenReady();
    }

    private void onRefreshClick(View view) {
        loadCodeImage();
    }

    private void onSendClick() {
        // An empty field only shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(codeInput.getText())) {
            Methods.showToast("请输入验证码", false);
            return;
        }
        if (okListener != null) {
            // This dialog always sends a verify type of 1, and the listener runs before dismissal.
            okListener.onOkClick(1, codeInput.getText().toString());
        }
        dismissWhenReady();
    }

    /**
     * Both branches hide the keyboard and then dismiss; off the main thread, the work is posted
     * through the input view.
     */
    public void dismissWhenReady() {
        if (Methods.isMainThread()) {
            Methods.hideSoftInput(codeInput);
            dismiss();
        } else {
            codeInput.post(() -> {
                dismissDialog();
            });
        }
    }

    public void loadCodeImage() {
        if (imageLoading) {
            return;
        }
        imageLoading = true;
        // The download runs on a background thread, and onPostExecute applies the bitmap on the
        // main thread, which also clears the flag.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bmp = NewsfeedUtils.loadBitmapFromUrl(codeUrl);
                return bmp;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                codeImage.setImageBitmap(bitmap);
                imageLoading = false;
            }
        }.execute();
    }

    /**
     * A later call replaces the earlier listener; only one receives the answer.
     */
    public void setOnOkButtonClickListener(OnOkButtonClickListener listener) {
        okListener = listener;
    }

    public interface OnOkButtonClickListener {
        void onOkClick(int verifyType, String verifyCode);
    }
}
