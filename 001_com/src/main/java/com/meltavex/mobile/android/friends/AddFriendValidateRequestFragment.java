/*
 * A full-screen form where the user edits the greeting that goes out with a friend request, then
 * sends it. launch packs the target uid and its attribution values into a Bundle, and
 * loadArguments reads them back when the content view is built. The text box starts with a default
 * greeting, and the title bar's right button sends its trimmed text through
 * ServiceProvider.addFriendRequest. The activity result is set to canceled with the uid at
 * creation and becomes OK only when the server answers with result 1, so the caller gets the uid
 * back either way.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

@ViewMapping(R.layout.add_friend_validate_request)
public class AddFriendValidateRequestFragment extends MiniPublishFragment {
    @ViewMapping(R.id.add_friend_validate_request_cancel)
    LinearLayout mCancelEdit;

    @ViewMapping(R.id.et_add_friend_validate_request)
    EditText mEditText;

    @ViewMapping(R.id.fl_add_friend_validate_request)
    FrameLayout mLayout;

    /**
     * fromSource, howToFind, source and recommendType come from the launch bundle and are passed
     * unchanged into addFriendRequest.
     */
    private int fromSource;

    private int howToFind;

    private Activity activity;

    /** 默认的内容 **/
    private String defaultContent;

    /**
     * leftView and rightView are built on the first title-bar call and reused after that, so their
     * click listeners are attached only once.
     */
    private View leftView;

    /**
             * 要发送的验证内容
             */
    private String message;

    private View rightView;

    /**
     * Cleared when a request goes out and set again as soon as any response arrives, so extra taps
     * on send while a request is pending start no second request.
     */
    private boolean sendEnabled = true;

    private String source;

    private String recommendType;

    public static final int REQUEST_CODE = 10231;

    /**
             * 要添加的用户
             */
    private long uid;

    //edit text输入框的Watcher
    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the box holds text, so it disappears when the
            // box is emptied by the user or by the button itself.
            if(!TextUtils.isEmpty(String.valueOf(s))){
                mCancelEdit.setVisibility(View.VISIBLE);
            } else {
                mCancelEdit.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reads the keys that launch writes. launch never writes "defaultContent", so that path falls
     * back to the string resource formatted with the current user's name. The fallback needs
     * activity, which is why onCreateContentView assigns activity before calling this. A missing
     * "uid" reads as 0.
     */
    private void loadArguments() {
        uid = args.getLong("uid");
        howToFind = args.getInt("htf");
        fromSource = args.getInt("from");
        source = args.getString("source");
        recommendType = args.getString("recommendType");
        defaultContent = args.getString("defaultContent");
        if (TextUtils.isEmpty(defaultContent)) {
            defaultContent = activity.getResources().getString(R.string.message_friend_request, Variables.user_name);
        }
    }

    /**
     * The keys put here must match the ones loadArguments reads.
     */
    public static void launch(Context context, long uid, int howToFind, int fromSource, String source, String recommendType){
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putInt("htf", howToFind);
        bundle.putInt("from", fromSource);
        bundle.putString("source", source);
        bundle.putString("recommendType", recommendType);
        TerminalIAcitvity.show(context, AddFriendValidateRequestFragment.class, bundle);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        loadArguments();
        // inflateView fills the @ViewMapping fields, so mCancelEdit, mEditText and mLayout can be
        // used only after this call.
        View view = ViewMapUtil.inflateView(this, inflater, null);  // 注解设置
        ClickMapping.bindClicks(view, this);
        initProgressBar(mLayout);
        // 初始化编辑框
        message = defaultContent;
        mEditText.setText(message);
        // Puts the caret after the prefilled greeting so the user can append to it right away.
        mEditText.setSelection(message.length());
        mEditText.addTextChangedListener(inputWatcher);
        
        //set clear button on click listener
        mCancelEdit.setOnClickListener(new View.OnClickListener() {
         
         @Override
         public void onClick(View v) {
          mEditText.setText("");
         }
        });
        // Sets the canceled result in advance, so leaving the screen any way other than a
        // successful send still hands the uid back.
        activity.setResult(Activity.RESULT_CANCELED,
                new Intent().putExtra("uid", uid));
        return view;
    }

    /**
     * Builds the response handler and starts the request. Any response re-enables sending. A
     * JsonObject without an error is judged by its "result" field: 1 shows the success toast, sets
     * RESULT_OK with the uid and finishes; any other value shows the failure toast. An error is
     * toasted only when Methods.isNetworkError reports a network error. Data that is not a
     * JsonObject only dismisses the progress bar and unlocks sending.
     */
    protected void sendRequest() {
        INetResponse observe = new INetResponse() {
            @Override
            public void response(INetRequest req, final JsonValue data, Throwable e) {
                // The progress bar is a view, so dismissing it is handed to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressBar();
                    }
                });
                sendEnabled = true;
                if (data != null && data instanceof JsonObject) {
                    JsonObject obj = (JsonObject) data;
                    if (Methods.noError(req, obj)) {
                        int result = (int) obj.getNum("result");
                        if (result == 1) {
                            Methods.showToast(activity.getResources().getString(R.string.contact_getfriends_invite_successfully), true);
                            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("uid", uid));
                            activity.finish();
                        } else {
                            Methods.showToast(activity.getResources().getString(R.string.contact_getfriends_invite_failed), true);
                        }
                    } else if (Methods.isNetworkError(obj)) {
                        Methods.showToast(activity.getResources().getString(R.string.network_exception), false);
                    }
                }
            }
        };
        // Sends this.message, the trimmed text taken in the send click, rather than reading the
        // edit box again.
        ServiceProvider.addFriendRequest(this.uid, this.message, observe, false, this.howToFind, this.fromSource, this.source, this.recommendType);
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        if (leftView == null) {
            leftView = TitleBarUtils.getLeftTextView(context, getResources().getString(R.string.public_account_message_close));
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing sets the same canceled result as at creation, then finishes the
                    // activity.
                    activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("uid", uid));
                    activity.finish();
                }
            });
        }

        return leftView;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        if (rightView == null) {
            rightView = TitleBarUtils.getRightTextView(context, getActivity().getString(R.string.add_friend_validate_request_send_text));
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The text is captured even when sending is locked. sendRequest reads message
                    // synchronously, so a later capture does not change a request that is already
                    // out.
                    message = mEditText.getText().toString().trim();
                    if (sendEnabled) {
                        sendRequest();
                        showProgressBar();
                        Methods.hideSoftInput(mEditText);
                        sendEnabled = false;
                    }
                }
            });
        }
        return rightView;
        
    }

    @Override
    public void clear() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view may not exist yet, so focus is cleared and the keyboard hidden only when the
        // edit box has been created.
        if(mEditText != null){
            mEditText.clearFocus();
            Methods.hideSoftInput(mEditText);
        }
    };

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.add_friend_validate_request_title);
    }
}
