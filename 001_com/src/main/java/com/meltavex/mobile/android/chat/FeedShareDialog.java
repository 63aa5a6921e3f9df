/*
 * Shows a confirmation dialog that previews a shared feed item and sends it, with an optional
 * comment, to a chat session, a group room or a single contact. A caller must pass the target
 * through one of the setXxxData methods before the dialog is created. onCreate then finds the
 * views, builds a FeedShareDialogDataModel from the message history and fills in the one preview
 * area that matches the model's feed type. Keyboard-driven resizing runs through
 * FeedShareDialogResizeFrameLayout, which posts height reports to SizeHandler. The handler swaps
 * the container between normal and full layout params and carries keyboardVisible from one message
 * to the next.
 */
package com.meltavex.mobile.android.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.utils.RichTextParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeedShareDialog extends Dialog {
    private ImageView shareDividerView;
    private View dividerView;
    /**
     * Copy of normalLayoutParams, margins included, with height forced to fill the parent. A
     * restore message can later overwrite its height, and that height then also applies to later
     * height-comparison messages.
     */
    public FrameLayout.LayoutParams fullLayoutParams;
    public FrameLayout.LayoutParams normalLayoutParams;
    private FeedShareDialogResizeFrameLayout resizeLayout;
    /**
     * Each of the three data setters sets this flag. onCreate dismisses the dialog and builds no
     * views while it is still false.
     */
    protected boolean dataReady = false;
    private View loadingView;
    
    private LayoutInflater layoutInflater;
    
    private MessageHistory messageHistory;
    private Context context;
    private Session session;

    private ArrayList<Contact> contacts;

    /**
     * Each setter replaces messageHistory but leaves the other targets as they were. The OK button
     * checks session first, then room, then contacts, so a session set earlier wins over a room
     * set later.
     */
    public void setSessionData(MessageHistory messageHistory, Session session){
        this.messageHistory = messageHistory;
        this.session = session;
        dataReady = true;
    }
    
    /**
     * Only a list with exactly one contact leads to a send; see the OK button.
     */
    public void setContactsData(MessageHistory messageHistory, ArrayList<Contact> contacts){
        this.messageHistory = messageHistory;
        this.contacts = contacts;
        dataReady = true;
    }

    private Room room;

    public void setRoomData(MessageHistory messageHistory, Room room){
        this.messageHistory = messageHistory;
        this.room = room;
        dataReady = true;
    }
    
    public FeedShareDialog(Context context) {
        super(context, R.style.feed_to_talk_dialog_style);
        this.context = context;
        
    }
    
 // 需要被手动设置的View
    // 状态一：状态配图
    private View statusArea;
    private View videoArea;
    // 状态二：blog配图
    private View blogArea;
    // 状态三：图片配图
    private View photoArea;
    // 状态四：图集配图
    private View albumArea;

    private View linkArea;

    private View nameCardArea;
    
    // 顶部标题
    private TextView titleView;
    // 取消按钮
    private Button cancelButton;
    // 确定按钮
    private Button okButton;
    
    // 留言框
    private EditText commentEditText;
    
    // 共用对象（数据模型）
    private FeedShareDialogDataModel dataModel;
    
    /**
     * 创建数据模型
     */
    private void initDataModel() {
        // Uses whichever messageHistory the last setter stored. The dataReady check in onCreate
        // ensures a setter ran before this.
        this.dataModel = new FeedShareDialogDataModel(messageHistory);
    }
    
    /**
     * 根据数据模型填充对话框内容并注册按钮监听
     */
    private void bindContent(){
        // Shows the default frame while loading and on failure. Every image case below uses these
        // options except the photo case.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.buddy_bg_feed_share_dialog_default_frame;
        loadOptions.imageOnFail = R.drawable.buddy_bg_feed_share_dialog_default_frame;
        
        // 设置Dialog标题
        titleView.setText(dataModel.getDialogTitle());
        
        // The forwarded flag decides which divider shows; the other divider is hidden, so exactly
        // one of the two is visible.
        if (dataModel.isForwarded()) {
            // 分享类型显示分享分割线
            shareDividerView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        } else {
            shareDividerView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
        
        // Only the area for the model's type is made visible. OTHER, or any type not listed here,
        // falls to default and shows no preview, leaving just the title and the comment box.
        switch (dataModel.getFeedType()) {
        case STATUS:// status
            if (true) {
                statusArea.setVisibility(View.VISIBLE);
                
                // 评论内容
                TextView tc = (TextView) findViewById(R.id.dialog_content_status);
                String text = dataModel.getContent();
                setRichText(tc, text);
            }
            break;
            
        // The shared and plain blog types use one area: a plain title plus rich-text content.
        case SHARE_BLOG:
        case BLOG:// blog
            if (true) {
                blogArea.setVisibility(View.VISIBLE);

                TextView tt = (TextView) findViewById(R.id.dialog_tile_blog);
                TextView tc = (TextView) findViewById(R.id.dialog_content_blog);
                
                tt.setText(dataModel.getTitle());
                
                String text = dataModel.getContent();
                setRichText(tc, text);
            }
            break;
            
        case SHARE_PHOTO:
        case PHOTO:// photo
            if (true) {
                photoArea.setVisibility(View.VISIBLE);
                
                AutoAttachRecyclingImageView iv = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_photo_image);
                // The photo case passes null options, so the frame drawables from loadOptions do
                // not apply here. An empty URL still calls loadImage with "" instead of skipping
                // the call.
                if (!TextUtils.isEmpty(dataModel.getImageUrl())) {
                    iv.loadImage(dataModel.getImageUrl(), null, null);
                } else {
                    iv.loadImage("", null, null);
                }
            }
            break;
            
        case SHARE_ALBUM:
        case ALBUM:// album
            if (true) {
                albumArea.setVisibility(View.VISIBLE);
                
                AutoAttachRecyclingImageView iv = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_album_image);
                TextView tt = (TextView) findViewById(R.id.dialog_album_title);
                TextView tc = (TextView) findViewById(R.id.dialog_album_photo_count_text);
                
                if (!TextUtils.isEmpty(dataModel.getImageUrl())) {
                    iv.loadImage(dataModel.getImageUrl(), loadOptions, null);
                } else {
                    iv.loadImage("", loadOptions, null);
                }
                tt.setText(dataModel.getTitle());
                // For albums the model's content string goes into the photo-count text view as it
                // is.
                tc.setText(dataModel.getContent());
            }
            break;
        
        // Live, shared live, short video and video all use the same video area: an image and a
        // rich-text description.
        case SHARE_LIVE:
        case LIVE:
        case SHORT_VIDEO:
        case VIDEO:
            if (true) {
                videoArea.setVisibility(View.VISIBLE);
                
                AutoAttachRecyclingImageView iv = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_video_image);
                TextView tc = (TextView) findViewById(R.id.dialog_video_desc);
                
                if (!TextUtils.isEmpty(dataModel.getImageUrl())) {
                    iv.loadImage(dataModel.getImageUrl(), loadOptions, null);
                } else {
                    iv.loadImage("", loadOptions, null);
                }
                setRichText(tc, dataModel.getContent());
            }
            
            break;
        case LINK:
            if (true) {
                linkArea.setVisibility(View.VISIBLE);

                AutoAttachRecyclingImageView iv = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_link_image);
                TextView tc = (TextView) findViewById(R.id.dialog_link_desc);

                if (!TextUtils.isEmpty(dataModel.getImageUrl())) {
                    iv.loadImage(dataModel.getImageUrl(), loadOptions, null);
                } else {
                    iv.loadImage("", loadOptions, null);
                }

                setRichText(tc, dataModel.getContent());
                // This break sits inside the if(true) block and still ends the case, so LINK does
                // not fall through into NAME_CARD.
                break;
            }
            
        case NAME_CARD:
            if (true) {
                nameCardArea.setVisibility(View.VISIBLE);
                
                AutoAttachRecyclingImageView iv = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_name_card_image);
                TextView tname = (TextView) findViewById(R.id.dialog_name_card_name);
                ImageView tgender = (ImageView) findViewById(R.id.dialog_name_card_gender);
                TextView tdesc = (TextView) findViewById(R.id.dialog_name_card_desc);
                
                if (!TextUtils.isEmpty(dataModel.getImageUrl())) {
                    iv.loadImage(dataModel.getImageUrl(), loadOptions, null);
                } else {
                    iv.loadImage("", loadOptions, null);
                }
                setRichText(tname, dataModel.getContent());
                // Gender and description are bound only for name cards, and both views hide
                // themselves when their value is empty.
                bindGenderIcon(tgender, dataModel.getNameCardGender());
                bindOptionalText(tdesc, dataModel.getNameCardDesc());
                break;
            }
            
        default:
            break;
        }
        
        // 按钮注册监听
        cancelButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The keyboard can only be hidden through a focused view's window token, so the
                // hide step is skipped when nothing has focus.
                if (getCurrentFocus() != null) {
                    // 输入法hide
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                FeedShareDialog.this.dismiss();
            }
        });
        
        okButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // talkContent stays null only if getText returns null; an empty box gives "".
                String talkContent = null;
                if (commentEditText.getText() != null) {
                    talkContent = commentEditText.getText().toString();
                }
                
                // Target priority is session, then room, then the single contact. Every id goes
                // through Long.parseLong, which throws NumberFormatException for a non-numeric id,
                // and that exception escapes this click handler.
                if (session != null) {
                    sendShare(Long.parseLong(session.sid), session.source, talkContent);
                } else if (room != null){
                    sendShare(Long.parseLong(room.roomId), MessageSource.GROUP, talkContent);
                } else if (contacts.size() == 1){
                    Contact contact = contacts.get(0);
                    sendShare(Long.parseLong(contact.userId), MessageSource.SINGLE, talkContent);
                }
                
                if (getCurrentFocus() != null) {
                    // 输入法hide
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                FeedShareDialog.this.dismiss();
            }
        });
        // STATE_HIDDEN keeps the keyboard closed when the dialog appears. ADJUST_RESIZE shrinks
        // the window when the keyboard opens, which re-lays out local_container and triggers its
        // height report.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    /**
     * 查找各个控件并初始化主布局参数
     */
    private void initViews(){
        // 内容配图区域
        statusArea = findViewById(R.id.dialog_feed_area_status);
        videoArea = findViewById(R.id.dialog_feed_area_video);
        blogArea = findViewById(R.id.dialog_feed_area_blog);
        photoArea = findViewById(R.id.dialog_feed_area_photo_one);
        albumArea = findViewById(R.id.dialog_feed_area_album);
        linkArea = findViewById(R.id.dialog_feed_area_link);
        nameCardArea = findViewById(R.id.dialog_feed_area_name_card);
        
        // 按钮区域
        cancelButton = (Button) findViewById(R.id.renren_dialog_cancel_btn);
        okButton = (Button) findViewById(R.id.renren_dialog_ok_btn);
        
        // 标题
        titleView = (TextView) findViewById(R.id.dialog_title);
        
        // 分割线
        dividerView = findViewById(R.id.original_divider);
        shareDividerView = (ImageView) findViewById(R.id.share_divider);
        
        // 留言框
        commentEditText = (EditText) findViewById(R.id.feed_share_dialog_edit_text);
        
        // 主布局
        resizeLayout = (FeedShareDialogResizeFrameLayout) findViewById(R.id.local_container);
        // This is the container's own params object from the inflated layout. The resize message
        // reapplies it to undo the full-height params.
        normalLayoutParams = (FrameLayout.LayoutParams) resizeLayout.getLayoutParams();
        fullLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) normalLayoutParams);
        fullLayoutParams.height = FrameLayout.LayoutParams.FILL_PARENT;
        // dialogHeight is static, so every instance shares it and the last dialog to run initViews
        // sets it. It is both the listener's threshold in onLayout and the SizeHandler's limit for
        // switching back to normal params.
        dialogHeight = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.feed_to_talk_dialog_height);
        resizeLayout.setOnLayoutChangeListener(new FeedShareDialogLayoutChangeListener(dialogHeight));
    }
    
    /**
     * Holds the threshold height and forwards each height report to sizeHandler as message 2, with
     * arg1 the visible frame height and arg2 the layout height. sendMessage queues the message, so
     * the params change happens after the current layout pass.
     */
    public class FeedShareDialogLayoutChangeListener{
        private int height = 0;
        public FeedShareDialogLayoutChangeListener(int height){
            this.height = height;
        }
        
        public int getHeight(){
            return height;
        }
        
        public void notifyHeightChanged(int defaultHeight, int currentHeight){
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = defaultHeight;
            msg.arg2 = currentHeight;
            sizeHandler.sendMessage(msg);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. Without a setter call the dialog closes right away and none
        // of the view fields below are assigned.
        if (!dataReady) {
            dismiss();
            return;
        }
        
        // After the content view is set, the views are found, then the model is built, then the
        // content is bound. bindContent reads both the view fields and dataModel, so it must come
        // last.
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.vc_0_0_1_feed_share_dialog, (ViewGroup) this.findViewById(R.id.local_container)));

        layoutInflater = LayoutInflater.from(context.getApplicationContext());
        // Inflated without a parent, and this file never adds it to the dialog's layout.
        loadingView = layoutInflater.inflate(R.layout.v4_5_6_load_progressbar, null);

        loadingView.setFocusable(true);
        // Returning true consumes every touch, so nothing under the loading view receives input
        // while it is shown.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;// 模态
            }
        });
        
        
        
        // 初始化控件
        initViews();
        
        // 创建数据模型
        initDataModel();
        
        // 设置内容
        bindContent();
    }
    
    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        // Any focus change, gained or lost, posts the resize message, which puts the container
        // back on normalLayoutParams.
        Message msg = new Message();
        msg.what = resizeMessageWhat;
        sizeHandler.sendMessage(msg);
    }
    
    protected void setRichText(TextView tc, String text) {
        // Empty or null text leaves the view's existing text as it is. If the parser returns null,
        // the plain string is shown instead.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = RichTextParser.getInstance().parse(getContext(), text);
            if (builder != null){ 
                tc.setText(builder);
            } else {
                tc.setText(text);
            }
        }
    }

    /**
     * Shows the view with the text when the string is non-empty; otherwise the view is hidden.
     */
    private void bindOptionalText(TextView tc, String string){
        if (!TextUtils.isEmpty(string)) {
            tc.setText(string);
            tc.setVisibility(View.VISIBLE);
        } else {
            tc.setVisibility(View.GONE);
        }
    }

    private void bindGenderIcon(ImageView iv, String gender){
        // Only the literal value gets the male icon, any other non-empty value gets the female
        // icon, and an empty value hides the icon.
        if (!TextUtils.isEmpty(gender)) {
            // "男生"
            if (gender.equals("\u7537\u751f")) {
                iv.setImageResource(R.drawable.newsfeed_share_namecard_male);
            } else {
                iv.setImageResource(R.drawable.newsfeed_share_namecard_female);
            }
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    
    public void showLoadingView(){
        loadingView.setVisibility(View.VISIBLE);
    }
    
    public void hideLoadingView(){
        // loadingView is only created in onCreate, so this returns quietly if called before that.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }
    
    /**
     * Starts true, so a report where the visible height is at least the layout height does nothing
     * until a shrink report has set the flag false.
     */
    private boolean keyboardVisible = true;
    protected static int dialogHeight = 0;
    
    /**
     * The handler compares msg.what against these instance fields first and against the literal 2
     * last. Changing either field changes which branch a code reaches.
     */
    public int resizeMessageWhat = 0;
    public int restoreMessageWhat = 1;
    public Handler sizeHandler= new SizeHandler(this);
    
    
    int lineSpacingExtra = (int) (RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_line_spacing_extra) - 0.5);
    /**
     * Holds the dialog only through a WeakReference, so a queued message does not keep the dialog
     * reachable. A message that arrives after the dialog is collected is dropped.
     */
    public static class SizeHandler extends Handler{
        WeakReference<FeedShareDialog> dialogRef;
        public SizeHandler(FeedShareDialog dialog){
            this.dialogRef = new WeakReference<FeedShareDialog>(dialog);
        }
        @Override
        public void handleMessage(Message msg) {
            FeedShareDialog dialog = dialogRef.get();
            int what = msg.what;
            if(dialog == null){
                return;
            }
            if (what == dialog.resizeMessageWhat) {
                dialog.resizeLayout.setLayoutParams(dialog.normalLayoutParams);
            } else if (what == dialog.restoreMessageWhat) {
                // arg1 becomes the full params' height. The same object is applied again whenever
                // a later height report shows a shrink.
                dialog.fullLayoutParams.height = msg.arg1;
                dialog.resizeLayout.setLayoutParams(dialog.fullLayoutParams);
            }else if(msg.what == 2){// 可见区域高度与当前布局高度比较
                // Example: a layout height of 600 with a visible height of 400 gives 400 < 600, so
                // the flag goes false and the full params are applied.
                if(msg.arg1 < msg.arg2){
                    dialog.keyboardVisible = false;
                    
                    dialog.resizeLayout.setLayoutParams(dialog.fullLayoutParams);
                    
                    
                }else{
                    // Example: with dialogHeight 600, a later report with a visible height of 1200
                    // and the flag false gives 1200 >= 600, so the flag goes true and the normal
                    // params return.
                    if(!dialog.keyboardVisible && msg.arg1 >= dialogHeight){
                        dialog.keyboardVisible = true;
                        dialog.resizeLayout.setLayoutParams(dialog.normalLayoutParams);
                        
                        
                        
                    }
                }
                
            } else {
                // Unknown codes leave before the invalidate below, so they change nothing.
                return;
            }
            dialog.resizeLayout.invalidate();
        }
        
    }
    
    protected void sendShare(final long toUserId, final MessageSource source, final String talkContent) {
        if (talkContent != null && !"".equals(talkContent) && "".equals(talkContent.replace(" ", "").replace("\r", "").replace("\n", ""))) {
        }
    }
}
