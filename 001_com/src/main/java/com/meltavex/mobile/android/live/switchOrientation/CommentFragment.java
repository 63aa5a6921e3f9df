/*
 * Shows an input dialog anchored at the bottom and stretched to full width over the live video
 * screen, used to send a text comment to a room. The factory methods put roomId and playerId in
 * the arguments; onCreate reads them back and captures the host activity; onCreateDialog finds the
 * views, wires the send and color buttons, and focuses the input. Sending clears the field,
 * validates the text, optionally echoes it through the LiveCommentManager, and posts it to the
 * server, handling the reply on the UI thread. A mute flag kept on the host's audience model
 * outlives each dialog: once it is set, every new dialog opens with input disabled.
 */
package com.meltavex.mobile.android.live.switchOrientation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.publisher.PublisherEditText;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class CommentFragment extends DialogFragment {
    Dialog inputDialog;
    public LinearLayout backgroundLayout;
    public LiveCommentManager commentManager;
    private ImageView colorButton;
    private EditText inputEditText;
    public LiveVideoActivity liveActivity;
    public long playerId;
    /**
     * Window decor view captured in onCreateDialog; it stays null if the dialog has no window.
     */
    public FrameLayout rootLayout;
    public long roomId;
    private TextView sendButton;

    /**
     * Only the arguments bundle is set here; onCreate reads roomId and playerId from it. The
     * commentManager field keeps its default, so no local echo is shown.
     */
    public static CommentFragment newInstance(long roomId, long playerId) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle commentBundle = new Bundle();
        commentBundle.putLong("roomId", roomId);
        commentBundle.putLong("playerId", playerId);
        commentFragment.setArguments(commentBundle);
        return commentFragment;
    }

    /**
     * Sets the fields directly as well as the arguments, so they hold values even before onCreate.
     * commentManager lives only in the field, so a fragment that the framework recreates from its
     * arguments has no manager and sends without a local echo.
     */
    public static CommentFragment newInstanceWithManager(long roomId, long playerId, LiveCommentManager commentManager) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle commentBundle = new Bundle();
        commentBundle.putLong("roomId", roomId);
        commentBundle.putLong("playerId", playerId);
        commentFragment.setArguments(commentBundle);
        commentFragment.commentManager = commentManager;
        commentFragment.roomId = roomId;
        commentFragment.playerId = playerId;
        return commentFragment;
    }

    /**
     * The field is cleared before validation. submitComment puts the text back only when it is too
     * long, so empty or blank input stays cleared.
     */
    private void sendComment() {
        String text = this.inputEditText.getText().toString();
        this.inputEditText.setText("");
        submitComment(text);
    }

    /**
     * Validation order: empty or whitespace-only text shows a toast and stops. Text over 140
     * counted characters shows the length toast and restores the text. Otherwise the comment is
     * echoed locally first, if a manager exists, and then sent, so the echo appears even if the
     * server later rejects it.
     */
    private void submitComment(final String comment) {
        if (TextUtils.isEmpty(comment) || Methods.isBlankText(comment)) {
            Toast.makeText(this.liveActivity, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PublisherEditText.countCharacters(comment) > 140) {
            Methods.showToast(this.liveActivity.getResources().getString(R.string.mini_publisher_words_exceded), false);
            this.inputEditText.setText(comment);
        } else {
            if (this.commentManager != null) {
                this.commentManager.sendComment(comment);
            }
            ServiceProvider.sendLiveComment(this.playerId, this.roomId, 39, comment, 0L, new INetResponse() {
                @Override
                public void response(final INetRequest request, final JsonValue jsonValue, Throwable error) {
                    // The reply may arrive off the main thread, so every toast and view change is
                    // posted to the UI thread.
                    CommentFragment.this.liveActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonValue value = jsonValue;
                            if (value != null && (value instanceof JsonObject)) {
                                JsonObject jsonObject = (JsonObject) value;
                                // A clean reply with result 1 shows the success toast, and any
                                // other result shows the failure toast. An error reply shows
                                // nothing here unless it is the mute case below.
                                if (LiveMethods.checkNoError(request, jsonObject, true)) {
                                    if (((int) jsonObject.getNum("result")) == 1) {
                                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.comment_success), false);
                                        return;
                                    } else {
                                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.publisher_comment_failed), false);
                                        return;
                                    }
                                }
                                // Error 10 with a mute message: the user has been muted in this room
                                boolean containsKey = jsonObject.containsKey("error_code");
                                if (containsKey && jsonObject.getNum("error_code") == 10 && jsonObject.getString("error_msg").contains("禁言")) {
                                    CommentFragment.this.disableInput();
                                }
                            }
                        }
                    });
                }
            }, buildCommentExtra(), false, true);
        }
    }

    /**
     * Static and uses the application context, not the dialog. It returns quietly when that
     * context or the input service is unavailable.
     */
    public static void showKeyboard(View view) {
        if (RenrenApplication.getContext() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) RenrenApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(view, 1);
        }
    }

    /**
     * The flag is set first, on the host's audience model, so focusInput in any later dialog sees
     * it and disables input again. The view changes are posted to the UI thread so the method can
     * be called from either thread. Hint, cursor, keyboard and both focusable flags are all
     * changed so the field cannot be edited.
     */
    private void disableInput() {
        this.liveActivity.audienceModel.isGaged = 1;
        this.liveActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommentFragment.this.inputEditText.setHint(R.string.live_video_comment_gaged_hint);
                CommentFragment.this.inputEditText.setCursorVisible(false);
                Methods.hideSoftInput(CommentFragment.this.inputEditText);
                CommentFragment.this.inputEditText.setFocusableInTouchMode(false);
                CommentFragment.this.inputEditText.setFocusable(false);
                CommentFragment.this.inputEditText.clearFocus();
            }
        });
    }

    /**
     * Extra payload sent with each comment to tag where it came from.
     */
    private JsonObject buildCommentExtra() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("source", "comment-live");
        return jsonObject;
    }

    /**
     * Always returns true after dismissing, so callers can pass the result on directly as handled.
     */
    public boolean dismissSelf() {
        dismiss();
        return true;
    }

    /**
     * Must run after onCreateDialog has looked up the buttons. In this dialog the color button
     * only shows a hint instead of changing the color.
     */
    public void initListener() {
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.showToast("请在竖屏状态下更改评论颜色", true);
            }
        });
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentFragment.this.sendComment();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.liveActivity = (LiveVideoActivity) getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.roomId = arguments.getLong("roomId", this.roomId);
            this.playerId = arguments.getLong("playerId", this.playerId);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        // Uses liveActivity from onCreate, which the DialogFragment lifecycle runs before this
        // method.
        this.inputDialog = new Dialog(this.liveActivity, R.style.RenrenConceptDialogForInput);
        this.inputDialog.setContentView(R.layout.live_room_input_layout_backup);
        this.colorButton = (ImageView) this.inputDialog.findViewById(R.id.live_vip_enter_color_btn1);
        this.inputEditText = (EditText) this.inputDialog.findViewById(R.id.commentText1);
        this.sendButton = (TextView) this.inputDialog.findViewById(R.id.sendBtn1);
        this.backgroundLayout = (LinearLayout) this.inputDialog.findViewById(R.id.commentText_bg1);

        // Each window step is guarded separately, so a dialog without a window still builds and
        // only loses its bottom gravity, full width and rootLayout.
        Window window = this.inputDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (window != null) {
            window.setAttributes(attributes);
        }
        if (window != null) {
            // Assumes the decor view is a FrameLayout.
            this.rootLayout = (FrameLayout) window.getDecorView();
        }
        // Listeners and focus come last, after every view has been looked up, because both use
        // those views.
        initListener();
        focusInput();
        return this.inputDialog;
    }


    /**
     * The keyboard is requested before focus is enabled. If the user is already muted,
     * disableInput then removes focus and hides the keyboard again.
     */
    public void focusInput() {
        showKeyboard(this.inputEditText);
        this.inputEditText.setFocusable(true);
        this.inputEditText.setFocusableInTouchMode(true);
        this.inputEditText.requestFocus();
        if (this.liveActivity.audienceModel.isGaged != 0) {
            disableInput();
        }
    }
}
