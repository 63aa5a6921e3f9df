/*
 * Sends a friend request and, when the server asks for verification, shows a dialog with a
 * downloaded verification image and a field for the typed code. addFriend stores uid, content and
 * source, then posts the request. Its callback passes error_code and error_msg to
 * handleVerifyResponse. The first verification reply builds the dialog on the UI thread. Tapping
 * the image sets reloading and repeats the request without a code, so the next reply only swaps
 * the image. The view fields, verifyUrl and reloading are shared by the dialog, the download
 * callback and the response callback, and the listener hears accept or reject.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;

import java.io.File;

public class AddFriendAction {
    /**
     * Message code the handler checks; a message whose what equals 100 turns shouldShowDialog off.
     */
    private static int timeoutMessage = 100;
    private String TAG;
    ProgressBar progressBar;
    AlertDialog dialog;
    FrameLayout imageFrame;
    String verifyUrl;
    private Handler handler;
    int source;
    String content;
    EditText mEditText;
    ImageView mImageView;
    long uid;
    /**
     * True from a tap on the image frame until the new bitmap is shown; handleVerifyResponse uses
     * it to reload the image in the open dialog instead of building a second dialog.
     */
    boolean reloading = false;
    /**
     * Once false, showAddFriendDialog still builds the dialog but calls cancel() instead of
     * showing it.
     */
    boolean shouldShowDialog = true;

	IAddFriendActionListener listener;

    Activity mActivity;
    
    public AddFriendAction(IAddFriendActionListener addFriendActionListener,
            Activity activity) {
        // Created before the null check, so the handler exists even when the constructor returns
        // early with listener and mActivity left unset.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == timeoutMessage) {
                    shouldShowDialog = false;
                }
            };
        };
        if (null == activity) {
            return;
        }

        listener = addFriendActionListener;
        mActivity = activity;
    }
    
    /**
     * Clears the view before recycling so it never draws a recycled bitmap; each missing piece
     * (view, drawable, bitmap) ends the method early, and the cast assumes a BitmapDrawable.
     */
    final void recycleImage() {
        if (mImageView == null) {
            return;
        }

        android.graphics.drawable.BitmapDrawable bitmapDrawable = (android.graphics.drawable.BitmapDrawable) mImageView
                .getDrawable();
        if (bitmapDrawable == null) {
            return;
        }

        android.graphics.Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap == null) {
            return;
        }

        if (!bitmap.isRecycled()) {
            mImageView.setImageBitmap(null);
            bitmap.recycle();
        }
    }

    /**
     * Runs on the UI thread. It frees the old bitmap, shows the new one, swaps the spinner for the
     * image, and re-enables the frame taps that onClick disabled.
     */
    private void showBitmap(android.graphics.Bitmap bitmap) {
        recycleImage();
        mImageView.setImageBitmap(bitmap);
        toggleLoadingView();
        reloading = false;
        imageFrame.setClickable(true);
    }

    /**
     * Repeats the request with the stored uid, content and source and no check code. The server
     * then answers 10006 with a fresh URL, and because reloading is true only the image is
     * reloaded.
     */
    private void resubmit() {
        toggleLoadingView();
        addFriend(uid, content, source, null, -1, null, null);
    }

    /**
     * Cancel, the back key and dialog cancellation all end in cancel(), which recycles the bitmap
     * and dismisses the dialog.
     */
    private void showAddFriendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(RenrenApplication.getContext().getResources()
        				.getString(R.string.ClickChatActivity_5));
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.ui_dialog_friend_check, null);
        progressBar = (ProgressBar) view
                .findViewById(R.id.user_profile_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        mImageView = (ImageView) view.findViewById(R.id.user_profile_feed_image);
        mImageView.setVisibility(View.GONE);
        mImageView.setImageBitmap(null);
        mEditText = (EditText) view
                .findViewById(R.id.user_profile_check_edittext);
        imageFrame = (FrameLayout) view.findViewById(R.id.user_profile_frame);
        imageFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloading = true;
                imageFrame.setClickable(false);
                resubmit();
            }
        });
        // The download starts before the dialog exists, using the verifyUrl that
        // handleVerifyResponse just stored.
        loadVerifyImage();
        dialog = builder
                .setView(view)
                .setNegativeButton(
						RenrenApplication.getContext()
								.getResources()
								.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                cancel();
                            }

                        })
                .setPositiveButton(
						RenrenApplication.getContext().getResources()
								.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The typed code goes out in a new request, and the dialog closes
                                // at once without waiting for that reply.
                                String checkCode = mEditText.getText()
                                        .toString();
                                addFriend(uid, content, source, checkCode, -1,
                                        null, null);
                                cancel();
                            }
                        })
                .setCancelable(true)
                .setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                }).create();
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Back is consumed here (true) so it goes through cancel() rather than the default
                // handling; other keys pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancel();
                    return true;
                }
                return false;
            }
        });
        if (shouldShowDialog) {
            dialog.show();
        } else {
            cancel();
        }
    }

    /**
     * Downloads verifyUrl into the cache path RecyclingUtils gives for it, decodes it uncropped,
     * and posts the bitmap to showBitmap on the UI thread. If the file is null or decoding yields
     * no bitmap, nothing happens: the spinner stays and a reload leaves the frame unclickable.
     */
    final void loadVerifyImage() {
        FileHttpResponseHandler mPropfileResponseHandler = new FileHttpResponseHandler() {
            private void loadBitmapFromFile(File result) {
                if (result != null) {
                    final ImageLoaderUtils.BitmapCache cache = ImageLoaderUtils
                            .decodeBitmap(result.getAbsolutePath(), null,
                                    ImageLoaderUtils.CropType.CROP_NOTHING);
                    if (cache != null && cache.bitmap != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showBitmap(cache.bitmap);
                            }
                        });
                    }
                }
            }

            @Override
            public final void onSuccess(Object result) {
                loadBitmapFromFile((File) result);
            }
        };

        HttpManager.downloadFile(verifyUrl,
                RecyclingUtils.getFileCachePath(verifyUrl), mPropfileResponseHandler);
    }

    /**
     * Flips which of spinner and image is visible. For example, resubmit while the image shows
     * turns it into the spinner, then showBitmap turns the spinner back into the image. If neither
     * is visible, nothing changes.
     */
    final void toggleLoadingView() {
        if (progressBar != null
                && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
        } else if (mImageView != null
                && mImageView.getVisibility() == View.VISIBLE) {
            mImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bitmap is recycled even when no dialog is showing. The field is nulled and reloading
     * reset only when a showing dialog is dismissed, after which getDialog returns null.
     */
    final void cancel() {
        recycleImage();

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
            reloading = false;
        }
    }

    /**
     * 返回TRUE为拿到响应码处理并返回TRUE，否则返回FALSE
     */
    private boolean handleVerifyResponse(long error, String url) {
        // Code 10006 with a non-null error_msg is treated as a verification request, and error_msg
        // carries the image URL. True tells the caller to stop; any other code gives false.
        if (error == 10006 && url != null) {
            this.verifyUrl = url;
            // During a reload the dialog already exists, so only the image is fetched; otherwise
            // the dialog is built on the UI thread because it creates and shows views.
            if (reloading)
                loadVerifyImage();
            else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAddFriendDialog();
                    }
                });
            }
            return true;
        } else
            return false;
    }

    /**
     * Inflates and wires the same verification layout as showAddFriendDialog but returns it
     * without a dialog. It still overwrites the shared view fields and starts the image download.
     */
    private View getView() {
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.ui_dialog_friend_check, null);
        progressBar = (ProgressBar) view
                .findViewById(R.id.user_profile_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        mImageView = (ImageView) view.findViewById(R.id.user_profile_feed_image);
        mImageView.setVisibility(View.GONE);
        mImageView.setImageBitmap(null);
        mEditText = (EditText) view
                .findViewById(R.id.user_profile_check_edittext);
        imageFrame = (FrameLayout) view.findViewById(R.id.user_profile_frame);
        imageFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloading = true;
                imageFrame.setClickable(false);
                resubmit();
            }
        });
        loadVerifyImage();
        return view;
    }

    /**
     * Short form with fuid 0; the middle overload then passes null for iid and csrf_token.
     */
    public final void addFriend(final long uid, String content, final int source, String checkCode) {
        addFriend(uid, content, source, checkCode, 0);
    }

    public final void addFriend(final long uid, String content, final int source, String checkCode,
            int fuid) {
        addFriend(uid, content, source, checkCode, fuid, null, null);
    }

    public final void addFriend(final long uid, String content, final int source,
            String checkCode, int fuid, String iid, String csrf_token) {
        // Kept so resubmit can repeat the same request after an image tap.
        this.uid = uid;
        this.content = content;
        this.source = source;

        final boolean flagOfRequest = Variables.requestFlag;
        ServiceProvider.addFriendRequest(uid, content, new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response, Throwable e) {
                // A null response is ignored, as is any value that is not a JsonObject, so the
                // listener hears nothing in those cases.
                if (response != null) {
                    if (response != null && !(response instanceof JsonObject))
                        return;
                    JsonObject object = (JsonObject) response;
                    // error_code is read as a number and cast to int; error_msg doubles as the
                    // image URL for handleVerifyResponse.
                    int error = (int) object.getNum("error_code");
                    String url = object.getString("error_msg");
                    if (handleVerifyResponse(error, url)) {
                        return;
                    } else {
                        // When Methods.noError passes, only a result of 1 counts as accepted and
                        // any other value as rejected. A failed check also rejects. The listener
                        // is called on the callback's thread.
                        if (Methods.noError(req, object)) {
                            if ((int) object.getNum("result") != 1) {
                                listener.onRejectRequest();
                            } else {

                            	listener.onAcceptRequest();
                            	
                                // Closing the dialog touches views, so it is posted to the UI
                                // thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancel();
                                    }
                                });
                            }
                        } else {
                            listener.onRejectRequest();
                        }

                    }
                }
            }
        }, false, source, fuid, iid, null);
    }

    /** The verify dialog of this request, once it has been built; else null. */
    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * True only while a built dialog is showing; cancel() nulls the field after dismissing.
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
