/*
 * A bottom-anchored dialog where the streamer types a room announcement of at most 20 characters
 * and publishes it for a room id. The constructor inflates the layout and attaches a text watcher
 * that trims overlong input and refreshes the character counter. onCreate installs that view, show
 * resizes the window, and onStart restores any kept text and forces the keyboard up. The publish
 * button sends the text through ServiceProvider.publishLivePlacard. The response handler toasts
 * the outcome and dismisses the dialog only on success.
 */
package com.meltavex.mobile.android.live.recorder;

import com.meltavex.mobile.net.INetResponse;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;

public class LiveRecorderPlacardDialog extends Dialog {

    private View rootView;
    private EditText editText;
    private TextView wordCountView;
    /**
     * The limit 20 is also written literally in the toast text and in the threshold in
     * updateWordCount, so changing it means changing all three.
     */
    private final int maxLength = 20;
    /**
     * Text restored in onStart. It is set when input gets truncated and after a successful
     * publish. lengthText holds the last counter value as a string.
     */
    private String placardText = null;
    private String lengthText = null;

    private LiveGiftShowManager giftShowManager;
    /** 直播房间id */
    private long roomId;
    /**
     * Held weakly so the dialog does not keep the activity alive. Every use goes through get(),
     * which returns null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    public LiveRecorderPlacardDialog(Activity activity, long roomId, LiveGiftShowManager manager) {
        super(activity, R.style.share_dialog);
        activityRef = new WeakReference<>(activity);
        giftShowManager = manager;
        this.roomId = roomId;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent. The view only becomes the dialog content when onCreate calls
        // setContentView.
        rootView = activityRef.get().getLayoutInflater().inflate(R.layout.live_room_placard, null);
        wordCountView = (TextView)rootView.findViewById(R.id.number_of_words);
        wordCountView.setText("0");
        editText = (EditText) rootView.findViewById(R.id.placard_edit);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // For example, 23 characters are cut to the first 20. setText then fires this
                // watcher again with length 20, which skips this branch and just refreshes the
                // counter. The cursor is moved to the end.
                if (len > maxLength) {
                    s = s.delete(maxLength, len);
                    placardText = s.toString();
                    editText.setText(placardText);
                    editText.setSelection(maxLength);
                    Toast.makeText(activityRef.get(), "直播公告不能超过20个字", Toast.LENGTH_SHORT).show();
                    len = maxLength;
                }
                // Stored as a string because updateWordCount parses it back into an int.
                lengthText = "" + len;
                updateWordCount(lengthText);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        rootView.findViewById(R.id.publish_ok).setOnClickListener(v -> {
            onPublishClicked(v);
        });

        // Changes the soft-input mode of the activity window, not of the dialog. The dialog's own
        // mode is set in onStart.
        activityRef.get().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void onPublishClicked(View v) {

        final String message = editText.getText().toString();

        // The second check rejects input made only of space characters. For example, "   " becomes
        // "" and is refused without any request.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.replaceAll(" ", ""))) {
            Methods.showToast("输入内容无效", false);
            return;
        }

        // The request is asynchronous. The message is captured as final so the response handler
        // can remember exactly what was sent.
        ServiceProvider.publishLivePlacard(new INetResponse() { @Override public void response(INetRequest request, JsonValue data, Throwable error) {
            onPublishResponse(message, request, data, error);
        } }, roomId, message, false);

    }

    private void onPublishResponse(final String message, INetRequest request, JsonValue response,
                                   Throwable error) {

        // LiveMethods.checkResponse decides whether the payload is usable before "result" is read.
        JsonObject json = (JsonObject) response;

        if(LiveMethods.checkResponse(request, json, false)) {
            int result = (int) json.getNum("result");
            // A positive result means the announcement was published. -1 means it contained a
            // blocked word, and any other value such as 0 means a general failure that leaves the
            // dialog open.
            if (result > 0) {
                placardText = message;
                Methods.showToast("发布公告成功！", false);
                dismiss();
            } else if (result ==-1) {
                Methods.showToast("发布失败，公告内容含有敏感词！", false);
            } else {
                Methods.showToast("发布公告失败！", false);
            }
        }

    }


    private void updateWordCount(String len) {

        wordCountView.setText(len);

        // At the limit, for example "20", the counter switches to the highlight color. Below it,
        // the counter uses the normal color.
        if (Integer.parseInt(len) >= 20) {
            wordCountView.setTextColor(activityRef.get().getResources().getColor(R.color.common_top_tab_index_select_color));
        } else {
            wordCountView.setTextColor(activityRef.get().getResources().getColor(R.color.flash_chat_record_text_color));
        }

    }

    @Override
    public void dismiss() {
        // Hides the keyboard first, because onStart forces it to stay visible while the dialog is
        // shown.
        Methods.hideSoftInput(editText);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {

        super.onStart();

        // setText fires the watcher as well, so the counter is refreshed twice with the same
        // value.
        if (editText != null && placardText != null) {
            editText.setText(placardText);
            updateWordCount(lengthText);
        }

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public void show() {
        // Window attributes are applied after super.show(). The dialog spans the portrait screen
        // width, is 105 dp tall and sits at the bottom.
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = Variables.screenWidthForPortrait;
        lp.height = DisplayUtil.dpToPx(105.0F);
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
    }

}
