/*
 * Shows a full-screen dialog where the user types the code from a server-supplied image and
 * submits it. The constructor inflates the layout, wires the buttons and requests the image URL;
 * once the URL arrives, loadImage downloads the bitmap in the background and displays it.
 * Submitting sends the typed code: a result of 1 resets the LikeMonitor count and closes the
 * dialog, while any other result clears the input and loads a new image. dismissDialog can be
 * called from any thread and moves the dismissal onto the main thread.
 */
package com.meltavex.mobile.android.like;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

public class LikeVerifyDialog extends Dialog {

    private EditText codeInput;
    private ImageView codeImage;
    private Button sendButton;
    private ImageView refreshButton;
    private ImageView closeButton;
    
    private String imageUrl;
    /**
     * Set while a bitmap download is running so repeated refresh taps or wrong answers don't start
     * overlapping downloads; cleared in onPostExecute.
     */
    private boolean loadingImage = false;
    
    public LikeVerifyDialog(Context context) {
        super(context, R.style.RenrenConceptDialog);
        setContentView(R.layout.like_verify_layout);
        initViews();
        // Has to follow initViews, because the success callback posts through codeImage.
        fetchImageUrl();
    }

    private void fetchImageUrl() {
        ServiceProvider.fetchVerifyImageUrl(new INetResponseWrapper() {
            public void onSuccess(INetRequest request, JsonObject response) {
                imageUrl = response.getString("url");
                // The network callback is not assumed to run on the main thread, so the image load
                // is posted to codeImage's thread.
                codeImage.post(new Runnable() {

                    @Override
                    public void run() {
                        loadImage();
                    }
                    
                });
            }
        }, false);
    }

    private void initViews() {
        // full screen
        Window w = getWindow();
        w.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        
        closeButton = (ImageView) this.findViewById(R.id.like_verify_close);
        codeInput = (EditText) this.findViewById(R.id.like_verify_edittext);
        codeImage = (ImageView) this.findViewById(R.id.like_verify_image);
        refreshButton = (ImageView) this.findViewById(R.id.like_verify_refresh);
        sendButton = (Button) this.findViewById(R.id.like_verify_send);
        sendButton.setOnClickListener((v)->{onSubmitClick(v);});
        closeButton.setOnClickListener((v)->{onCloseClick(v);});
        refreshButton.setOnClickListener((v)->{onRefreshClick(v);});
        
    }
    
    private void closeDialog() {
        Methods.hideSoftInput(codeInput);
        dismiss();
    }
    
    private void onSubmitClick(View view) {
        verifyCode();
    }
    
    private void onCloseClick(View view) {
        dismissDialog();
    }
    
    private void onRefreshClick(View view) {
        loadImage();
    }
    

    private void verifyCode() {
        // Blank input never reaches the server; a toast prompts for the code instead.
        if (TextUtils.isEmpty(codeInput.getText())) {
            Methods.showToast("请输入验证码", false);
            return;
        }
        INetResponseWrapper wrapper = new INetResponseWrapper() {
            private void clearInput() {
                codeInput.setText("");
            }
            @Override
            public void onSuccess(INetRequest req, JsonObject response) {
                int result = (int) response.getNum("result");
                // Only a result of exactly 1 counts as correct; every other value takes the retry
                // path.
                if (result == 1) {
                    LikeMonitor.getInstance().resetCount();
                    dismissDialog();
                } else {
                    // Clearing the text is posted to the input view's thread because this callback
                    // may run elsewhere.
                    codeInput.post(()->{clearInput();});
                    loadImage();
                    Methods.showToast("验证码错误，请重新输入", false);
                }
            }};
        ServiceProvider.submitVerifyCode(codeInput.getText().toString(), wrapper, false);
    }

    public void dismissDialog() {
        // On the main thread it hides the keyboard and dismisses directly; from any other thread
        // it posts closeDialog, which does the same, through closeButton.
        if (Methods.isMainThread()) {
            Methods.hideSoftInput(codeInput);
            dismiss();
        } else {
            closeButton.post(()->{closeDialog();});
        }
    }

    public void loadImage() {
        if (loadingImage) {
            return;
        }
        loadingImage = true;
        // doInBackground downloads from the current imageUrl off the main thread; onPostExecute
        // shows the result and clears the flag so the next refresh can run.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                return NewsfeedUtils.loadBitmapFromUrl(imageUrl);
            }
            
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                codeImage.setImageBitmap(result);
                loadingImage = false;
            }}.execute();
    }
}
