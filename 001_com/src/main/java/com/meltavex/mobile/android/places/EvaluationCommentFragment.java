/*
 * Shows one place evaluation as a header above a paged comment list, and lets the user add
 * comments to it. launch packs model fields into a Bundle that readArguments reads back, and
 * initSubViews builds the header through onCreateContentView and bindHeader. loadData asks the
 * evaluation service for page pageNumber; its answer, handled on the UI thread, fills the list
 * through renderComments and, when it carries an "evaluation" object, refreshes content, time and
 * place and posts message 1 to messageHandler, which rebinds the header. A sent comment goes from
 * the publisher mode's send listener to sendComment, whose answer reloads from page 1. The shared
 * requesting flag lets requestComment and onEnterAnimationEnd skip a load while one is still
 * pending.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onCancelReplyListener;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onSaveModeListener;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onSendTextListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MenuEvent.ExitCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * The head-menu and back-top methods are named here as plain strings, so renaming those methods in
 * code does not update these annotations.
 */
@FlipperHeadMenu(menuMethods={"onHeadMenuClick3","onHeadMenuClick4"},menuTitles={2131100125, 2131100124})
@BackTop(method = "backTop")
public class EvaluationCommentFragment extends BaseCommentFragment implements CommentInterface,ExitCallback,RefreshCallback,ReturnTopCallback,View.OnCreateContextMenuListener{
    // Comes from the bundle's "fromType" int (the model's score when opened by launch, 0 when
    // absent) and picks how onCreateContentView loads the avatar.
    private int fromType;
    private ImageView timeIcon;
    private TextView timeView;
    private TextView nameView;
    private ImageView badgeView;
    private ImageView shareIcon;
    private ImageView avatarView;
    private TextView contentTextView;
    private LinearLayout footerLayout;
    private LinearLayout poiLayout;
    private TextView poiNameView;
    private LinearLayout contentView;
    // Footer text for the network-error case in loadData; it is filled in onCreateContentView, so
    // it is null until the header exists.
    public  String errorText;
    Button countButton;
    LinearLayout commentCountLayout;
    private ImageView statusIcon;
    // Read in onCreateContentView before bindHeader, because bindHeader colours the place link
    // with it.
    private int highlightColor;
    
    // launch puts the model in its map under a key equal to this field's name; the field can be
    // null, so bindHeader and onCreateContentView check it before use.
    @ProguardKeep
    private EvaluationCommentModel mEvaluationCommentModel;

    // Starts as an empty string, but readArguments replaces it with the bundle value, which may be
    // null; bindHeader treats null and empty alike through TextUtils.isEmpty.
    String content = "";
    String poiName = "";
    String poiId = "";
    // True while no place id is known; both place click listeners do nothing while it is set, and
    // messageHandler case 1 clears it.
    boolean poiMissing = false;
    // Passed to evaluationGetComments on each request and cleared after the first successful
    // answer, so only the requests made before then carry true.
    boolean pendingLoad = false;
    // Used by bindHeader only when the model has no timeText; 0 means no time is shown from this
    // field.
    long commentTime;

    // Opens this fragment only when c is a DesktopActivity or TerminalIAcitvity; for
    // any other activity nothing happens. The bundle keys take model fields as they stand: title
    // goes to "content", content to "poiName", avatarUrl2 to "pid" and score to "fromType". No
    // "time" key is written, so commentTime starts at 0 on this path.
    public static void launch(Activity c,EvaluationCommentModel mc){
        Bundle b = new Bundle();
        b.putLong("ownerId", mc.userId);
        b.putLong("sourceId", mc.poiId);
        b.putString("content", mc.title);
        b.putString("userName", mc.userName);
        b.putString("poiName", mc.content);
        b.putString("pid", mc.avatarUrl2);
        b.putInt("fromType", mc.score);
        // The model itself travels in this map beside the bundle rather than as a bundle entry.
        HashMap<String,Object> mp=new HashMap<String,Object>();
        mp.put("mEvaluationCommentModel",mc);
        
        if(c instanceof DesktopActivity){
            ((DesktopActivity)c).openFragment(EvaluationCommentFragment.class, b, mp);
        } else if (c instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) c).openFragment(EvaluationCommentFragment.class, b, mp);
        }
    }
    
    // A null bundle leaves every field at its default, inputHint included. With a bundle, an empty
    // or missing "pid" sets both poiMissing and pendingLoad: a launch with avatarUrl2 null makes
    // the place link inert until a response brings a place.
    @Override
    protected final void readArguments(Bundle b){
        if(b!=null) {
            userId=b.getLong("ownerId", 0);
            sourceId=b.getLong("sourceId", 0);
            userName=b.getString("userName");
            content=b.getString("content");
            poiName=b.getString("poiName");
            poiId=b.getString("pid");
            commentTime=b.getLong("time",0);
            // getInt returns 0 when the key is absent, so a page opened without "fromType" takes
            // the cached-avatar branch in onCreateContentView.
            fromType = b.getInt("fromType");
            if(TextUtils.isEmpty(poiId)){
                poiMissing=true;
                pendingLoad=true;
            }
            inputHint = Variables.context.getResources().getString(R.string.write_comment3);
        }
        
    }
    
    // Must run on the UI thread, after ErrorMessageUtils.init in onCreateContentView. Items are
    // appended to getComments(), so the caller clears the list first for page 1.
    private void renderComments(JsonObject result) {
        commentCountLayout.setVisibility(View.VISIBLE);
        
        // The count is read even when comment_list is missing; a count of 0 shows the no-data view
        // and skips the list entirely.
        int commentCount = (int) result.getNum("count");
        setCommentCount2(commentCount);
        String countString = String.valueOf(commentCount);
        countButton.setText(countString);
        
        if (commentCount == 0) {
            ErrorMessageUtils.showNoData(true);
        } else {
            ErrorMessageUtils.showNoData(false);
            // Pages hold 20 comments, so the footer hides once the pages loaded cover the count:
            // pageNumber 2 with count 45 gives 40 < 45 and keeps the footer; with count 40 it
            // hides.
            if (20 * pageNumber >= commentCount) {
                listView.setHideFooter();
            } else {
                listView.setShowFooter();
            }

            JsonArray jsonArray = result.getJsonArray("comment_list");

            // A missing comment_list skips setCommentItems; an empty one still calls it.
            if (jsonArray != null) {
                int collectionCount = jsonArray.size();
                if (collectionCount > 0) {
                    // The array is copied into a plain JsonObject array so each element can be
                    // read by index.
                    JsonObject[] objs = new JsonObject[collectionCount];
                    jsonArray.copyInto(objs);
                    for (int i = 0; i < collectionCount; i++) {
                        CommentItem item = new CommentItem();
                        item.setUid(objs[i].getNum("user_id"));
                        item.setId(objs[i].getNum("id"));
                        item.setName(objs[i].getString("user_name"));
                        item.setText(objs[i].getString("content"));
                        item.setTime(objs[i].getNum("time"));
                        item.setHeadUrl(objs[i].getString("head_url"));
                        // Name and text are HTML-encoded before they go inside the font tags, so
                        // markup typed by users shows as text; a null name or text stays null and
                        // StringBuffer writes it as "null".
                        StringBuffer sb = new StringBuffer();
                        sb.append("<font color=\"#388FC3\">").append(encodeText(item.getName())).append("</font> ");
                        sb.append("<font color='black'>").append(encodeText(item.getText())).append("</font>");
                        item.setHtmlText(sb.toString());
                        getComments().add(item);
                    }
                }
                // The whole accumulated list is handed over, not only this page's items.
                setCommentItems(getComments());
            }
        }
    }


    // Keeps null as null instead of passing it to htmlEncode.
    private static String encodeText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    // Runs once from onCreateContentView and again from messageHandler case 1 after a response
    // fills content, place and time, so every view it touches must already be found. Empty content
    // hides the content text; an empty place name leaves the place row as inflated.
    final void bindHeader() {
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = LinkAndEmotionParserUtil.getInstance().parseRichString(hostActivity, content);
            contentTextView.setText(ssb);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentTextView.setVisibility(View.GONE);
        }

        // poi
        if (!TextUtils.isEmpty(poiName)) {
            // The place views are looked up on each call, so a rebind reuses the same inflated
            // row.
            poiLayout = (LinearLayout) contentView.findViewById(R.id.blog_header_poi);
            poiLayout.setVisibility(View.VISIBLE);
            poiNameView = (TextView) contentView.findViewById(R.id.poiTitleName);

            SpannableString ss = new SpannableString(poiName);
            // The span covers only the place name; its click opens PoiFragment with poiId and
            // poiName as they are at click time, and does nothing while poiMissing is set.
            ss.setSpan(new TextViewClickableSpan(highlightColor, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!poiMissing) {
                        PoiFragment.startPoi(hostActivity, poiId, 0, 255000000, 255000000, 0, poiName,
                                393);
                    }
                }
            }), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            poiNameView.setVisibility(View.VISIBLE);
            poiNameView.setText(ss);
            // The icon is appended after the span's end, so tapping the icon does not trigger the
            // place click.
            poiNameView.append(" ");
            poiNameView.append(NewsfeedEvent.getPoiIcon());
            poiNameView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // time
        if(mEvaluationCommentModel!=null&&mEvaluationCommentModel.timeText!=null){
            timeView.setText(mEvaluationCommentModel.timeText, BufferType.SPANNABLE);
            timeView.setMovementMethod(LinkMovementMethod.getInstance());
            timeIcon.setVisibility(View.VISIBLE);
        } else if (commentTime != 0) {
            timeView.setText(DateFormat.formatTime(commentTime));
            timeIcon.setVisibility(View.VISIBLE);
        }
    }

    // Builds a listener with the same rule as the place span's click: it opens PoiFragment only
    // once poiMissing is false.
    private OnClickListener createPoiClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!poiMissing) {
                    PoiFragment.startPoi(hostActivity, poiId, 0, 255000000, 255000000, 0, poiName,
                            393);
                }
            }
        };
    }

    @Override
    protected final View onCreateContentView(){
        // Each call inflates a new header, so all view fields point at the views of the latest
        // call.
        contentView = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.common_comment_header, null);
        highlightColor = getResources().getColor(R.color.send_blog_myheader_details);
        
        avatarView = (ImageView) contentView.findViewById(R.id.common_header_headImage);
        avatarView.setVisibility(View.VISIBLE);
        // The avatar and the name each get their own listener built from the same userId and
        // userName.
        avatarView.setOnClickListener(createUserClickListener(userId, userName));
        
        // Only the two load-head fromType values fetch the image. Every other value shows the
        // cached bitmap, and on a cache miss the avatar stays as inflated. A page opened without
        // the model (as the widget opens it) has no avatar to look up.
        if(avatarView!=null&&fromType!=EvaluationCommentModel.fromTypeLoadHead&&fromType!=EvaluationCommentModel.fromTypeLoadHeadSecond){
            Bitmap bm = ImagePool.getCachedBitmap(mEvaluationCommentModel != null ? mEvaluationCommentModel.avatarUrl : null);
            if (bm != null) {
                avatarView.setImageBitmap(bm);
            }
        }else{
            // Loads the thumbnail by userId rather than by the model's avatarUrl.
            ImagePool.loadThumbnail(userId, avatarView);
        }
        
        nameView = (TextView) contentView.findViewById(R.id.common_header_title);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(userName);
        nameView.setTextColor(highlightColor);
        nameView.setVisibility(View.VISIBLE);
        nameView.setOnClickListener(createUserClickListener(userId, userName));
        
        badgeView=(ImageView)contentView.findViewById(R.id.common_header_im_identification_token);
        badgeView.setVisibility(View.GONE);
        
        contentView.findViewById(R.id.common_header_title_status_vip);

        contentTextView = (TextView) contentView.findViewById(R.id.common_header_content);
        
        timeIcon = (ImageView) contentView.findViewById(R.id.common_header_time_icon);
        timeIcon.setImageResource(R.drawable.time_icon);
        timeView = (TextView) contentView.findViewById(R.id.common_header_time);
        timeView.setVisibility(View.VISIBLE);        
        
        commentCountLayout = (LinearLayout)contentView.findViewById(R.id.count_and_reply_layout);
        
        contentView.findViewById(R.id.common_comment_title);
        countButton = (Button)contentView.findViewById(R.id.reply_count_button);
        
        // The footer row is made visible here; bindHeader does not change it.
        footerLayout = (LinearLayout) contentView.findViewById(R.id.footer_layout);
        footerLayout.setVisibility(View.VISIBLE);

        errorText = hostActivity.getResources().getString(R.string.event_share_not_find);
        // Must precede any renderComments or loadData answer, because both call ErrorMessageUtils
        // to show no-data or error states.
        ErrorMessageUtils.init(hostActivity, contentView);
        ErrorMessageUtils.setTextColor(getResources().getColor(R.color.photo_upload_text_color));
        // Long-pressing the content text opens the menu built in onCreateContextMenu, which checks
        // for this exact view.
        contentTextView.setOnCreateContextMenuListener(this);
        // Called last, after every view field above is assigned.
        bindHeader();
        
        return contentView;
    }
    
    @Override
    protected final void openPublisher(String text,long replyId,long replyUserId,boolean anonymous){
        // The mode carries the draft for this reply pair, and showWithMode displays it.
        MiniPublisherMode mode = createPublisherMode(text, replyId, replyUserId);
        showWithMode(mode);
    }
    
    @Override
    protected final MiniPublisherMode createPublisherMode(String text,final long replyId,final long replyUserId){
        // The comment and share counts are read once here, when the mode is built.
        MiniPublisherMode mode = new MiniPublisherMode(101, text, getCommentCount(), getShareCount());
        MiniPublisherDraftDAO draftDao = new MiniPublisherDraftDAO();
        // The key joins the two ids as decimal strings: replyId 0 and replyUserId 0 give "00", the
        // key used by setupPublisher's call; the save listener rebuilds the same key so drafts
        // reload on the next open.
        String key = String.valueOf(replyId) + String.valueOf(replyUserId);
        mode.setDraft(draftDao.getDraftByKey(hostActivity, key));
        mode.setOnCancelReplyListener(new onCancelReplyListener() {
            @Override
            public final void onCancelReply() {
                hidePublisher();
            }
        });

        mode.setOnSaveModeListener(new onSaveModeListener() {
            @Override
            public final void onSaveMode(String draft) {
                MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
                String key = String.valueOf(replyId) + String.valueOf(replyUserId);
                dao.insertDraft(getContext(), key, draft);
            }
        });

        // onSend only hides the publisher; onSendText sends the mode's text first and then hides
        // it.
        mode.setOnSendTextListener(new onSendTextListener() {
            @Override
            public final void onSend() {
                hidePublisher();
            }

            @Override
            public final void onSendText(MiniPublisherMode mode) {
                sendComment(mode);
                hidePublisher();
            }
        });
        return mode;
    }
    
    @Override
    protected final void setupPublisher(){
       // Opens a new, non-reply publisher with ids 0 and 0, whose initial text is the
       // send_blog_send string.
       openPublisher(Variables.context.getResources().getString(R.string.send_blog_send), 0, 0, false);
    }
    
    // The response arrives off the UI thread, so every view change is posted through
    // runOnUiThread. Only JsonObject responses are handled; any other response leaves requesting
    // set and the progress shown.
    @Override
    public final void loadData(){
        
        class imageUrlRespons implements INetResponse {
            @Override
            public final void response(INetRequest request, JsonValue response) {
                if(response instanceof JsonObject) {
                    final JsonObject result = (JsonObject) response;
                    // The success path needs both an attached fragment and no error in the result;
                    // anything else runs the error runnable below.
                    if (isAdded() && Methods.noError(request, result)) {
                        hostActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Ends the pull-to-refresh state before the list changes.
                                listView.refreshComplete();
                                ErrorMessageUtils.setShowError(false);
                                // The first page replaces the list; a later page (the footer's
                                // load-more) is appended below the pages already shown.
                                if (pageNumber == 1) {
                                    getComments().clear();
                                }
                                renderComments(result);
                                
                                // The answer may carry the evaluation itself; its content, time
                                // and place replace the values from the arguments, and message 1
                                // makes the handler rebind the header on the main looper.
                                JsonObject jsonObject = result.getJsonObject("evaluation");
                                if (jsonObject != null) {
                                    content = jsonObject.getString("content");
                                    commentTime = jsonObject.getNum("time");
                                    JsonObject poiObject = jsonObject.getJsonObject("place");
                                    if (poiObject != null) {
                                        poiName = poiObject.getString("pname");
                                        poiId = poiObject.getString("pid");
                                    }
                                    Message msg = messageHandler.obtainMessage();
                                    msg.what = 1;
                                    msg.sendToTarget();

                                }
                                // Later requests, including load-more pages, are sent with
                                // pendingLoad false.
                                pendingLoad = false;
                                if (isProgressBarShowing()) {
                                    dismissProgressBar();
                                }
                                setCommentItems(getComments());
                                listView.notifyLoadComplete();
                                // Cleared last, after the list is set, so requestComment and
                                // onEnterAnimationEnd can start the next load.
                                requesting = false;
                            }
                        });
                    } else {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.refreshComplete();
                                // Codes -99 and -97 clear the list and show the network-error view
                                // with errorText in the footer; 2001 clears it and shows the
                                // no-content view with the error_msg_blog_delete text. Any other
                                // code keeps the current list and shows no error.
                                long errorCode = result.getNum("error_code");
                                if (errorCode == -99 || errorCode == -97) {
                                    getComments().clear();
                                    ErrorMessageUtils.showNetworkError(true);
                                    listView.showFooterText(errorText);
                                    listView.setHideFooter();
                                } else if(errorCode==2001L){
                                    getComments().clear();
                                    ErrorMessageUtils.showNoContent(true);
                                    listView.showFooterText(Variables.context.getResources().getString(R.string.error_msg_blog_delete));
                                    listView.setHideFooter();
                                }

                                // Called on every error path, so a cleared list is pushed to the
                                // view as well.
                                setCommentItems(getComments());
                                if (isProgressBarShowing()) {
                                    dismissProgressBar();
                                }
                                requesting = false;
                            }
                        });
                    }
                }
            }
        }
        imageUrlRespons response=new imageUrlRespons();
        
        requesting = true;
        // requesting is set before the request and cleared by both response paths.
        ServiceProvider.evaluationGetComments(userId, sourceId, pageNumber, response, pendingLoad, 0, false);
    }

    // The first load starts only after the enter animation ends; the base's requestAll may have
    // started it already through requestComment.
    @Override
    public final void onEnterAnimationEnd(Animation arg0) {
        super.onEnterAnimationEnd(arg0);
        // A progress bar still showing when the animation ends is dismissed before the first load
        // starts.
        if (isProgressBarShowing()) {
            dismissProgressBar();
        }
        if (!requesting) {
            loadData();
        }
    }

    // The evaluation answer carries its own comment list, which loadData requests (the page
    // pageNumber names) and renders itself: load-more and pull-down reach it here. A request
    // already on its way is not sent twice.
    @Override
    public INetRequest requestComment(boolean refresh) {
        if (!requesting) {
            loadData();
        }
        // The request is made and handled inside loadData, so no request object is handed back.
        return null;
    }

    // what 0 sends the comment text in obj, what 1 rebinds the header
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // obj must be a String here; it is sent as the comment text, using getUid and
                // getSourceId rather than the fields sendComment uses.
                String mediaId = (String) msg.obj;
                INetResponse sendCommentResponse = new INetResponse() {

                    @Override
                    public final void response(final INetRequest request, final JsonValue response) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isProgressBarShowing()) {
                                    dismissProgressBar();
                                }
                                if (response != null && response instanceof JsonObject) {
                                    JsonObject obj = (JsonObject) response;
                                    if (Methods.noError(request, obj)) {
                                        int result = (int) obj.getNum("result");
                                        Methods.showToast(result == 1 ? Variables.context.getResources().getString(
                                                R.string.send_blog_pic_success) : Variables.context.getResources()
                                                .getString(R.string.send_blog_pic_failed), false);
                                        if (result == 1) {
                                            InputPublisherFragment.hideSending();
                                        }
                                        // Reloads the current pageNumber; sendComment sets
                                        // pageNumber to 1 first.
                                        loadData();
                                    }
                                } else {
                                    Methods.showToast(Variables.context.getResources().getString(R.string.send_blog_pic_failed),
                                            true);
                                }
                            }
                        });
                    }
                };
                ServiceProvider.evaluationAddComment(getUid(), getSourceId(), mediaId, 0, sendCommentResponse, false);
                break;

            case 1:
                // Clearing poiMissing here enables the place click on the header rebound next.
                poiMissing = false;
                bindHeader();
                break;
            default:
                break;
            }
        }
    };
    
    // The publisher mode's text is posted as a comment on this evaluation, and a successful answer
    // reloads the list; a non-JsonObject answer shows the failure toast.
    private void sendComment(MiniPublisherMode mode) {
        class blogComment implements INetResponse {
            @Override
            public final void response(final INetRequest request, final JsonValue response) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                        if (response != null && response instanceof JsonObject) {
                            JsonObject obj = (JsonObject) response;

                            if (Methods.noError(request, obj)) {
                                int result = (int) obj.getNum("result");
                                Methods.showToast(result == 1 ? Variables.context.getResources().getString(
                                        R.string.send_blog_pic_success) : Variables.context.getResources().getString(
                                        R.string.send_blog_pic_failed), false);
                                 // The list is reloaded from its first page.
                                 pageNumber = 1;
                                 loadData();
                            }
                        } else {
                            Methods.showToast(Variables.context.getResources().getString(R.string.send_blog_pic_failed),
                                    true);
                        }
                    }
                });
            }
        }
        blogComment cm = new blogComment();
        String comment = "";
        // With a reply prefix the two are joined: a prefix "Reply A: " and content "hi" send
        // "Reply A: hi"; a null or empty prefix sends the content alone.
        if (mode.getReplyPrefix() == null || mode.getReplyPrefix().equals("")) {
            comment = mode.getContent();
        } else {
            comment = mode.getReplyPrefix() + mode.getContent();
        }
        // Uses the userId and sourceId fields read by readArguments.
        ServiceProvider.evaluationAddComment(userId, sourceId, comment, 0, cm, false);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        // The title is set for any view; the copy and share items are added only for the content
        // text.
        menu.setHeaderTitle(Variables.context.getResources().getString(R.string.dialog_message));
        if (v == contentTextView) {
            menu.add(0, 1, 0, Variables.context.getResources().getString(R.string.copy_message));
            menu.add(0, 2, 0, Variables.context.getResources().getString(R.string.share_entry_title));
        }
    }
    
    // Every item is reported as handled by returning true.
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 1:
            ClipboardManager clip = (ClipboardManager) hostActivity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // toString drops the spans, so the clipboard gets plain text without the parsed links
            // and emotions.
            clip.setText(contentTextView.getText().toString());
            break;
        case 2:
            break;
        }
        return true;
    }

    // The evaluation header is this page's own view, put above the comment tabs.
    @Override
    protected void initSubViews() {
        // Index 0 puts the header above any views already in the container.
        headerContainer.addView(onCreateContentView(), 0);
    }

    // No feed binder: the header comes from onCreateContentView.
    @Override
    protected <T extends NewsfeedViewBinder> T createBinder() {
        return null;
    }

    // The event is built on the first call and cached, so content changes made later by a response
    // do not reach it.
    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        if (newsfeedEvent == null) {
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setActorName(getUserName());
            newsfeedItem.setDisplayTitle(content);
            newsfeedItem.setLikeData(getLikeData());
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

    @Override
    public String getCommentSource() {
        // For sourceId 42 the source is "evaluation_42".
        return "evaluation_" + getSourceId();
    }

    @Override
    protected XiangModel getXiangModel() {
        // A new model is built on each call, stamped with the current time and the current
        // content.
        return new XiangPublishStatusModel(System.currentTimeMillis(), getUserName(), getUid(),
                null, content, null);
    }

    @Override
    protected Bundle getShareBundle() {
        // Carries the current content and place, so sharing after a response reflects the values
        // that response set.
        Bundle bundle = new Bundle();
        bundle.putString("title", content);
        bundle.putLong("onwerid", getUid());
        bundle.putLong("source_id", getSourceId());
        bundle.putString("pid", poiId);
        bundle.putString("place_name", poiName);
        bundle.putString("type", "evaluation");
        return bundle;
    }

    @Override
    protected final int getPageType() {
        // This page reports type 0.
        return 0;
    }

    @Override
    public final void onStop() {
       super.onStop();
    }

}
