/*
 * Dialog that lets the user add text to a live-video share and send it to the server. Typing
 * updates a counter against a 100-character limit. OK checks the limit, flattens line breaks and
 * calls ServiceProvider.shareLiveVideo; the response listener broadcasts a feed refresh and shows
 * a toast. A broadcast receiver marks the matching share button selected and reports the share
 * type, and dismissing the dialog unregisters it. onCreate must find views before binding
 * listeners, and setShareData sets text before atLogic exists, which is why the text watcher
 * checks atLogic for null.
 */
package com.meltavex.mobile.android.live;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.friends.at.AtLogic;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.publisher.PublisherEditText;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LiveVideoShareDialog extends Dialog{

    /**
     * Counted with PublisherEditText.countCharacters rather than String.length; the counter label
     * writes the same limit as a literal "/100".
     */
    private final int MAX_WORDS = 100;
    private Button cancelButton;
    private Button okButton;
    private SelectionEditText inputEditor;
    private TextView textCounter;
    private LinearLayout schoolLayout;
    private HListView atList;
    private LinearLayout buttonLayout;
    private TextView atEmptyView;
    private ImageView atFriendButton;

    private ImageView weixinButton;
    private ImageView pyqButton;
    private ImageView sinaButton;
    private ImageView qzButton;

    private Context context;

    private AtLogic atLogic;

    private LiveShareData shareData;

    /**
     * Only keeps the data and context; views are found and filled in onCreate.
     */
    public LiveVideoShareDialog(Context context, LiveShareData data) {
        super(context, R.style.RenrenConceptDialog);
        this.shareData = data;
        this.context = context;
    }

    private JsonObject buildSourceExtra() {
        JsonObject extraData = new JsonObject();
        extraData.put("source", "comment-live");
        return extraData;
    }

    /**
     * Replaces "\r\n" first so a Windows line break becomes one space. For example, "a\r\nb\n"
     * becomes "a b\n", then "a b ", then "a b" after trim. Null is returned as is.
     */
    private String cleanContent(String content) {
        return content != null ? content.replace("\r\n", " ").replace('\r', ' ').replace('\n', ' ').trim() : content;
    }

    /**
     * Connects AtLogic to the editor and the mention views, with a zero AtFriendsInfo and the
     * feature disabled; editor selection changes are forwarded to it.
     */
    private void initAtLogic() {
        atLogic = new AtLogic(this.getContext(),inputEditor,schoolLayout,atList,buttonLayout,atEmptyView);
        AtFriendsInfo info = new AtFriendsInfo(0, 0, 0);
        atLogic.setFriendsInfo(info);
        atLogic.setAtButton(atFriendButton,null);
        atLogic.setEnabled(false);
        inputEditor.setSelectionChangedListener(atLogic);
    }

    private void bindListeners() {
        this.inputEditor.addTextChangedListener(new TextWatcher() {

            // For example, 120 counted characters show "120/100" in red, while 100 or fewer show
            // grey.
            public void afterTextChanged(Editable s) {
                final String text = LiveVideoShareDialog.this.inputEditor.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    int wordsCount = PublisherEditText.countCharacters(text);
                    LiveVideoShareDialog.this.textCounter.setText("" + wordsCount +"/100");
                } else {
                    LiveVideoShareDialog.this.textCounter.setText("0/100");
                }
                final int totalWords = PublisherEditText.countCharacters(text);
                if(totalWords > MAX_WORDS){
                    LiveVideoShareDialog.this.textCounter.setTextColor(Color.RED);
                } else
                    LiveVideoShareDialog.this.textCounter.setTextColor(Color.rgb(160,160,160));

                // atLogic is still null when setShareData sets the initial title during onCreate.
                if(atLogic != null)
                    atLogic.resetIfEmpty(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(atLogic != null)
                    atLogic.handleBeforeTextChanged(s, start, count, after);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(inputEditor.getText() != null){
                    if(atLogic != null)
                        atLogic.handleTextChanged(s, start, before, count);
                }
            }
        });
        this.inputEditor.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View v, final MotionEvent event) {
                return onEditorTouch(v, event);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View current) {
                LiveVideoShareDialog.this.onCancelClick(current);
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View current) {
                LiveVideoShareDialog.this.onOkClick(current);
            }
        });
        // Replies that are not a JsonObject get no toast. A network error uses the shared network
        // toast, and any other error uses the failure text.
        this.commentResponseListener = new QueueCommend.OnResponseListener() {
            @Override
            public void onResponse(BaseRequest req, JsonValue arg1,
                                   BaseRequestModel<?> model) {

                if (arg1 instanceof JsonObject) {
                    final JsonObject obj = (JsonObject) arg1;

                    if (Methods.noError(req, obj)) {
                        VarComponent.getRootContext().sendBroadcast(new Intent("com.meltavex.mobile.android.REFRESH_FEED_ACTION"));

                        Methods.showToast("星火直播分享成功", false);
                    } else {
                        if (Methods.isNetworkError(obj)) {
                            Methods.showToastByNetworkError();
                        } else {

                            Methods.showToast("星火直播分享失败", false);
                        }
                    }
                }
            }
        };
        this.emptyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        this.weixinButton.setOnClickListener(emptyClickListener);
        this.pyqButton.setOnClickListener(emptyClickListener);
        this.sinaButton.setOnClickListener(emptyClickListener);
        this.qzButton.setOnClickListener(emptyClickListener);

        // Catches the IllegalArgumentException that unregisterReceiver throws when shareReceiver
        // was never registered.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    context.unregisterReceiver(shareReceiver);
                } catch (IllegalArgumentException e) {
                    // receiver was not registered
                }
            }
        });
    }

    /**
     * Must run after setContentView. The school, mention list and empty-mention views start GONE.
     */
    private void findViews() {
        this.inputEditor = (SelectionEditText) findViewById(R.id.input_editor);
        this.atFriendButton = (ImageView)findViewById(R.id.at_friend_btn);

        this.textCounter = (TextView) findViewById(R.id.text_counter);
        this.weixinButton = (ImageView) findViewById(R.id.share_to_weixin);
        this.pyqButton = (ImageView) findViewById(R.id.share_to_pyq);
        this.sinaButton = (ImageView) findViewById(R.id.share_to_sina);
        this.qzButton = (ImageView) findViewById(R.id.share_to_qz);

        this.schoolLayout = (LinearLayout)findViewById(R.id.select_school_layout);
        this.atList = (HListView)findViewById(R.id.at_list);
        this.atEmptyView = (TextView)findViewById(R.id.at_friend_empty);
        this.buttonLayout = (LinearLayout)findViewById(R.id.btnLayout);

        schoolLayout.setVisibility(View.GONE);
        atList.setVisibility(View.GONE);
        atEmptyView.setVisibility(View.GONE);

        this.cancelButton = (Button) findViewById(R.id.renren_dialog_cancel_btn);
        this.okButton = (Button) findViewById(R.id.renren_dialog_ok_btn);
    }

    private QueueCommend.OnResponseListener commentResponseListener;

    private View.OnClickListener emptyClickListener;

    /**
     * Focuses the editor on finger-up; any exception, or NoSuchMethodError, is only printed.
     */
    private boolean onEditorTouch(final View v, final MotionEvent event) {
        try {
            // Returning false lets the editor still handle the touch itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                inputEditor.requestFocus();
            }
        }catch (NoSuchMethodError e){
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Hides the soft keyboard from the focused view before dismissing, while the window token
     * still exists.
     */
    private void onCancelClick(final View v) {
        if(getCurrentFocus() != null){
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        this.dismiss();
    }

    /**
     * Hides the keyboard, then dismisses only when submitShare accepts the text, so over-limit
     * text stays in the open dialog.
     */
    private void onOkClick(final View v) {
        String content;
        if(inputEditor.getText() != null)
            content = inputEditor.getText().toString();

        if(getCurrentFocus() != null){
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if(submitShare()){
            this.dismiss();
        }
    }
    /**
     * Checks the limit on the raw text, before line breaks are flattened, then sends the cleaned
     * text. It returns true as soon as the call is made; success or failure arrives later through
     * commentResponseListener.
     */
    private boolean submitShare(){

        String content = inputEditor.getText().toString();

        if(content !=null && PublisherEditText.countCharacters(content) > MAX_WORDS) {
            Methods.showToast(context.getResources().getString(R.string.mini_publisher_words_exceded), false);
            return false;
        }

        content = cleanContent(content);

        // Passes the room id, player id and room name from shareData, with the literal numbers and
        // flags shown.
        ServiceProvider.shareLiveVideo(null, shareData.roomId, shareData.playerId,
            158, 0, content, shareData.roomName,
            0L, 0L, null, false, Methods.buildClientInfo(VarComponent.getRootContext(), 0, false, 0),
            0, commentResponseListener, buildSourceExtra());

        return true;
    }

    /**
     * Fills a local Bundle from the cleaned editor text and shareData, with the image URL taken
     * from description.
     */
    private void buildShareBundle(String shareType){
        Bundle args = new Bundle();
        args.putString("type", "live_video");
        args.putInt("share_type",8);
        args.putString("title",cleanContent(inputEditor.getText().toString()));
        String imgUrl = shareData.description;

        args.putString("img_url", imgUrl);
        args.putLong("source_id", shareData.roomId);
        args.putLong("onwerid",shareData.playerId);
    }

    /**
     * Maps shareTo to a type: "wx" 1, "pyq" 2, "wb_web" 3, "qz" 4, any other 0. Only "wx" depends
     * on share_success equal to 1. The type is reported whenever shareData is set, even when it is
     * 0.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int shareType = 0;
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final String shareTo = bundle.getString("shareTo");
                if ("wx".equals(shareTo)) {
                    int shareTag = bundle.getInt("share_success", 0);
                    if (shareTag == 1) {
                        weixinButton.setSelected(true);
                    } else {
                        weixinButton.setSelected(false);
                    }
                    shareType = 1;
                } else if ("pyq".equals(shareTo)) {
                    pyqButton.setSelected(true);
                    shareType = 2;
                } else if ("wb_web".equals(shareTo)) {
                    sinaButton.setSelected(true);
                    shareType = 3;
                } else if ("qz".equals(shareTo)) {
                    qzButton.setSelected(true);
                    shareType = 4;
                }
                if(shareData != null){
                    ServiceProvider.reportLiveShare(false,null,shareData.roomId,shareData.playerId,shareType);
                }
            }
        }
    };

    /**
     * setShareData needs inputEditor from findViews, and initAtLogic runs last, after the title
     * text is already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_share);
        this.findViews();
        this.bindListeners();
        setShareData(shareData);
        initAtLogic();
    }
    /**
     * setText fires the watcher, so the counter shows the title's length at once, and the cursor
     * goes to the end. A non-null shareData is expected to carry a non-null title.
     */
    public void setShareData(LiveShareData shareData) {
        this.shareData = shareData;
        if(this.shareData != null){
            final LoadOptions options = new LoadOptions();
            options.setSize(57, 57);

            inputEditor.setText(this.shareData.title);
            inputEditor.setSelection(this.shareData.title.length());
        }
    }
}
