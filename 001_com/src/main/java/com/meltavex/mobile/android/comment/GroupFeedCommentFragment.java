/*
 * Shows one group feed post with its comments and likes, and lets the user reply, delete comments
 * and delete the post. The static openers pack a Bundle that readArguments reads back into mTitle
 * and mGroupId. mGroupId then travels with the feed id and target id into the detail, comment,
 * reply and delete requests. Loading takes one of two paths. A full detail request (loadFeed, or
 * onRefresh when opened as a terminal) parses title, author and like data, then binds title and
 * comments. Otherwise fetchComments asks for comments, plus like users when needed. Response
 * callbacks update fields held by the base class and post all view work through runOnUiThread.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class GroupFeedCommentFragment extends BaseCommentFragment 
										implements CommentInterface{
	
	/**
	 * Created lazily by createBinder and reused afterwards; until then it is null, and bindTitle
	 * does nothing.
	 */
	private NewsfeedViewBinder feedViewBinder;
	/**
	 * Group the post belongs to, read from the "group_id" argument and written back in
	 * onSaveInstanceState; stays 0 if readArguments gets a null Bundle.
	 */
	private long mGroupId;
	
	/**
	 * Requests the whole post plus a page of 20 comments starting at commentCursor, then fills
	 * author, title and like fields from the response before binding views.
	 */
	private void loadFeed(){
		INetResponse listener = new INetResponse(){
			@Override
			public void response(INetRequest req, JsonValue res) {
				if(res instanceof JsonObject){
					final JsonObject result = (JsonObject) res;
					if (Methods.noError(req, result)) {
						setTime(DateFormat.formatTime(result.getNum("time")));
						// Status text may carry HTML; Html.fromHtml(...).toString() keeps only the
						// plain text, and a null or empty status becomes "".
						mTitle = TextUtils.isEmpty(result.getString("status")) ? "" : Html.fromHtml(result.getString("status")).toString();
						headUrl = result.getString("head_url");
					    userName = result.getString("user_name");
					    userId = result.getNum("user_id");
					    sourceId = result.getNum("source_id");
						//发布时间
					    setTime(DateFormat.formatTime(result.getNum("time")));
						JsonObject like = result.getJsonObject("like");
						if(like != null){
						    // 解析喜欢信息
						    likeData.setLikeId(like.getString("gid"));
						    // Only is_like equal to 1 counts as liked; 0 or any other number means
						    // not liked.
						    likeData.setLiked2(like.getNum("is_like") == 1);
						    likeData.setLikeCount((int) like.getNum("like_count"));
						    // The like owner is the post author's user_id from the outer result,
						    // not a field of the like object.
						    likeData.setOwnerId(result.getNum("user_id"));
						}
						// This runs even when the response has no "like" object. It then uses
						// whatever like id likeData already held, which may be null.
						requestLikes(false);
							
						// Views are touched only inside this Runnable. The order is title first,
						// then comments, then reveal the content.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								bindTitle();			
								parseComments(result);
								showContent();
							}
						});
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The error code is read from the same response that failed
								// Methods.noError.
								long errorCode = result.getNum("error_code");
								// Codes -99 and -97 show the load-failed error view and the
								// network-error input hint.
								if (errorCode == -99 || errorCode == -97) {
									dismissProgressBar();						
									emptyErrorView.setErrorState(R.drawable.feed_error_icon, R.string.status_loading_failed, getResources().getColor(R.color.status_default_timestamp_color));
									setInputHint(sNetworkErrorText);
									setFooterVisible(false);
								} else if (errorCode == 31000) {
									dismissProgressBar();
									setLoading(false);									
									
									emptyErrorView.showEmptyView(R.drawable.feed_deleted, R.string.status_deleted);
									// isDeleted records that the post is gone, and the input hint
									// says so.
									isDeleted = true;
									setInputHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
									setFooterVisible(false);
								}else if(errorCode==29011){
									setLoading(false);									
									emptyErrorView.showEmptyView(R.drawable.feed_deleted, R.string.status_deleted);
									isDeleted = true;
									setInputHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
									setFooterVisible(false);
								}
								
								// The content is revealed only when no comments are loaded, so the
								// error or empty view becomes visible; an already filled list is
								// left alone.
								if (getComments().isEmpty()) {
									showContent();
								}
								// Runs for every error code, including ones none of the branches
								// above match.
								finishLoadMore();
							}
						});
					}
				}
			}
		};
		ServiceProvider.requestFeedDetail(mGroupId, getFeedId(), getTargetId(), commentCursor, 20, true, listener, false);			
	}
	
	/**
	 * Does nothing until createBinder has created the binder. An empty title hides the title
	 * view instead of showing blank text.
	 */
	final void bindTitle() {
		// Before createBinder runs there is no titleView to fill, so the whole call is skipped.
		if(feedViewBinder!=null){
			
			// The base header is set up before the title view is filled.
			super.setupHeader();
			if (!TextUtils.isEmpty(mTitle)) {
				SpannableStringBuilder spanContent = new SpannableStringBuilder();
				spanContent = RichTextParser.getInstance().parseRichText(hostActivity, mTitle);
				feedViewBinder.titleView.setVisibility(View.VISIBLE);
				feedViewBinder.titleView.setMovementMethod(CustomLinkMovementMethod.getInstance());
				feedViewBinder.titleView.setText(spanContent);
				// A long press on the title offers a menu built from the raw mTitle, not the
				// parsed spans.
				feedViewBinder.titleView.setOnLongClickListener(new LongClickMenuListener(hostActivity,
						mTitle));
				feedViewBinder.titleView
						.setOnCreateContextMenuListener(hostActivity);
			} else {
				feedViewBinder.titleView.setVisibility(View.GONE);
			}
			
			// A null headRegion means the header is not built yet, so the loading state is turned
			// on.
			if(headRegion == null){
				setLoading(true);
			}
		}
	}
	
	

    /**
     * Long.parseLong throws NumberFormatException if the item's group id is null or not numeric,
     * and then nothing opens.
     */
    public static void openFromFeedItem(Activity activity, NewsfeedItem feedItem, int commentType) {
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, feedItem, commentType, 4);
        bundle.putString("title", feedItem.getTitle());
        bundle.putLong("group_id", Long.parseLong(feedItem.getGroupId()));
        CommentActivity.open(activity, GroupFeedCommentFragment.class, bundle);
    }

    public static void openFromUser(Activity activity, String name, long userId,
                                    long feedId, int feedType, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        bundle.putLong("uid", userId);
        bundle.putLong("source_id", feedId);
        bundle.putInt("fromType", feedType);
        bundle.putLong("group_id", groupId);
        // A terminal feed type opens a separate TerminalIAcitvity. Any other type embeds the
        // fragment, but only when the caller is a BaseActivity; otherwise the call does nothing.
        if (BaseCommentFragment.FROM_TYPE_TERMINAL == feedType) {
            TerminalIAcitvity.open(activity, GroupFeedCommentFragment.class, bundle);
        } else if (activity instanceof BaseActivity) {// 把fragment嵌入activity
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.openFragment(GroupFeedCommentFragment.class, bundle, null);
        }
    }

    @Override
    public final void onRefresh() {
    	// Only terminal mode reloads the whole post here; other modes refresh just the comments.
    	// The callback body repeats the one in loadFeed.
    	if (BaseCommentFragment.FROM_TYPE_TERMINAL == fromType) {
	    	INetResponse listener = new INetResponse(){
				@Override
				public void response(INetRequest req, JsonValue res) {
					if(res instanceof JsonObject){
						final JsonObject result = (JsonObject) res;
						if (Methods.noError(req, result)) {
							setTime(DateFormat.formatTime(result.getNum("time")));
							mTitle = TextUtils.isEmpty(result.getString("status")) ? "" : Html.fromHtml(result.getString("status")).toString();
							headUrl = result.getString("head_url");
						    userName = result.getString("user_name");
						    userId = result.getNum("user_id");
						    sourceId = result.getNum("source_id");
							//发布时间
						    setTime(DateFormat.formatTime(result.getNum("time")));
							JsonObject like = result.getJsonObject("like");
							if(like != null){
							    // 解析喜欢信息
							    likeData.setLikeId(like.getString("gid"));
							    likeData.setLiked2(like.getNum("is_like") == 1);
							    likeData.setLikeCount((int) like.getNum("like_count"));
							    likeData.setOwnerId(result.getNum("user_id"));
							}
							requestLikes(false);
								
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									bindTitle();			
									parseComments(result);
									showContent();
								}
							});
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									long errorCode = result.getNum("error_code");
									if (errorCode == -99 || errorCode == -97) {
										dismissProgressBar();						
										emptyErrorView.setErrorState(R.drawable.feed_error_icon, R.string.status_loading_failed, getResources().getColor(R.color.status_default_timestamp_color));
										setInputHint(sNetworkErrorText);
										setFooterVisible(false);
									} else if (errorCode == 31000) {
										dismissProgressBar();
										setLoading(false);									
										
										emptyErrorView.showEmptyView(R.drawable.feed_deleted, R.string.status_deleted);
										isDeleted = true;
										setInputHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
										setFooterVisible(false);
									}else if(errorCode==29011){
										setLoading(false);									
										emptyErrorView.showEmptyView(R.drawable.feed_deleted, R.string.status_deleted);
										isDeleted = true;
										setInputHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
										setFooterVisible(false);
									}
									
									if (getComments().isEmpty()) {
										showContent();
									}
									finishLoadMore();
								}
							});
						}
					}
				}
			};
			// Same detail request as in loadFeed: 20 comments from commentCursor.
			ServiceProvider.requestFeedDetail(mGroupId, getFeedId(), getTargetId(), commentCursor, 20, true, listener, false);
    	} else {
    		fetchComments();
    	}
    }

    @Override
    protected final void onBeforeLoad() {
    	// In FROM_FEED mode the title is already known from the arguments, so it is bound before
    	// loading starts.
    	if (fromType == FROM_FEED) bindTitle();
    }

    @Override
    public final void fetchComments() {
    	INetResponse response = createCommentResponse();
        String likeId = likeData.getLikeId();
        // Without a like id, no like request can be made, so only comments are fetched.
        if (likeId != null) {
        	// When no like users are cached, the comment request and a like request are sent
        	// together as one batch. The comment request's last argument is true on this path
        	// only.
        	if (likeData.getLikeUsers() == null || likeData.getLikeUsers().size() == 0) {
		    	INetRequest cmtRequest = ServiceProvider.requestComments(mGroupId, 
		    			getFeedId(), 3, getTargetId(), commentCursor, 20, true, response, true);
    	        INetRequest likeRequest = requestLikes(true);
    			ServiceProvider.sendBatch(new INetRequest[]{cmtRequest, likeRequest});
        	} else {
        		ServiceProvider.requestComments(mGroupId, getFeedId(), 
        				3, getTargetId(), commentCursor, 20, true, response, false);
        		
        		// Either path that skips the batch shows the mini publisher, aimed at the target
        		// id with no parent comment.
        		runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MiniPublisherMode parent = createPublisherMode(null, getTargetId(), 0);
						showWithMode(parent);					
					}
				});
        	}
        } else {
    		ServiceProvider.requestComments(mGroupId, getFeedId(), 
    				3, getTargetId(), commentCursor, 20, true, response, false);
    		runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MiniPublisherMode parent = createPublisherMode(null, getTargetId(), 0);
					showWithMode(parent);					
				}
			});
        }
        // Set once the request is issued, whichever branch ran.
        commentsRequested = true;
    }

    @Override
    protected final int getHeaderLayoutId() {
        return 0;
    }

    /**
     * This fragment supplies no share bundle and no Xiang model, and returns null for both.
     */
    @Override
    protected final Bundle getShareBundle() {
        return null;
    }

    @Override
    protected final XiangModel getXiangModel() {
        return null;
    }

    @Override
    protected void initSubViews() {
        bindTitle();
    }

    @Override
    public String getCommentSource() {
        // Key built from the feed id; for example, feed 42 gives "groupfeed_42".
        return "groupfeed_" + getFeedId();
    }

    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        // Built from the loaded status: the group feed item with its actor and title.
        newsfeedItem.setId(getFeedId());
        // The shared newsfeedItem is overwritten on each call with the current fields before the
        // event is built from it.
        newsfeedItem.setGroupId(mGroupId);
        newsfeedItem.setActorId(getUid());
        newsfeedItem.setActorName(userName);
        newsfeedItem.setSourceId(getSourceId());
        newsfeedItem.setTitle(mTitle);
        return NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
    }

    @Override
    protected final NewsfeedViewBinder createBinder() {
        if (feedViewBinder == null) {
            // The STATUS_DETAIL template builds the binder exactly once per fragment instance.
            feedViewBinder = NewsfeedTemplate.STATUS_DETAIL.createViewBinder(this);
        }
        return feedViewBinder;
    }

    @Override
    public final void deleteComment(CommentItem commentItem) {
    	INetResponse listener = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue res) {
				if(res instanceof JsonObject){
					if (Methods.noError(req, (JsonObject)res)) {
						long code = ((JsonObject)res).getNum("code");
						String summary = ((JsonObject)res).getString("summary");
						// Code 1 is the only success value. Any other code shows the server's
						// summary text as a toast.
						if (code == 1) {
							Methods.showToast("删除成功", false);
							setRefreshing(false);
						} else {
							Methods.showToast(summary, false);
						}
					}
				}
			}
		};
		ServiceProvider.requestDeleteComment(mGroupId, getFeedId(), 
				3, getTargetId(), commentItem.getId(), commentItem.getUid(), listener, false);
    }

    @Override
    protected final void sendReply(MiniPublisherMode publisherMode, long timelineId) {
    	INetResponse response = createCommentResponse();
        String text = publisherMode.getContent();
        // A reply prefix goes before the typed text; for example, prefix "Re A: " and content "hi"
        // send "Re A: hi".
        if (!TextUtils.isEmpty(publisherMode.getReplyPrefix())) text = publisherMode.getReplyPrefix() + text;
        ServiceProvider.requestReply(mGroupId, getFeedId(), 
        		3, getTargetId(), text, timelineId, response, false);
    }

    @ProguardKeep
    public void deleteGroupFeed() {
    	INetResponse listener = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue res) {
				if(res instanceof JsonObject){
					if (Methods.noError(req, (JsonObject)res)) {
						long code = ((JsonObject)res).getNum("code");
						String summary = ((JsonObject)res).getString("summary");
						if (code == 1) {
							Methods.showToast("删除成功", false);
							//发送广播通知列表更新界面
			            	Intent i = new Intent("group_feed_delete_action");
							// The broadcast carries the deleted feed id under "deleted_item_id".
							i.putExtra("deleted_item_id", getFeedId());
							RenrenApplication.getContext().sendBroadcast(i);
							
							// Closing the screen is posted to the UI thread, and hostActivity must
							// be a BaseActivity for the cast to succeed.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((BaseActivity)hostActivity).finish();
								}
							});
						} else {
							Methods.showToast(summary, false);
						}
					}
				}
			}
		};
		ServiceProvider.deleteFeed(listener, mGroupId, getFeedId(), false);
    }

    @Override
    protected final void readArguments(Bundle args) {
		// With null args no field changes, so mGroupId stays 0 and mTitle keeps its prior value.
		if (args != null) {
	        super.readArgs(args);
	        mTitle = args.getString("title");
	        // A missing title is normalized to "" so later isEmpty checks and setContentText never
	        // see null.
	        if(mTitle==null){
	        	mTitle="";
	        }
	        mGroupId = args.getLong("group_id");
	        setContentText(mTitle);
		}
    }

    @Override
    protected final void onContentLoaded(JsonObject result) {
		// 解析content信息
		super.onContentLoaded(result);
		// Only a non-empty "status" object updates time, title and place; otherwise the fields
		// from the arguments stay.
		JsonObject content = result.getJsonObject("status");
		if (content != null && content.size() > 0) {
			//发布时间
		    setTime(DateFormat.formatTime(content.getNum("time")));
			// The title comes from "content" here, while the detail request reads it from
			// "status".
			mTitle = content.getString("content");
			
			setContentText(mTitle);
			
			JsonObject lbsObject = content.getJsonObject("lbs_data");
			if (lbsObject != null && lbsObject.size() > 0) {
				lbsObject.getNum("id");
				lbsObject.getString("pid");
				// Place name and address come from lbs_data only when that object is present and
				// non-empty.
				placeName = lbsObject.getString("pname");
				address = lbsObject.getString("location");
			}
			bindTitle();			
		}
		
		// When the comment navigation reports more pages, the next page is requested right away.
		if (commentNav.hasMore) onMore();
	}
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Stores the group id under the same "group_id" key that readArguments reads.
    	outState.putLong("group_id", mGroupId);
    }

}
