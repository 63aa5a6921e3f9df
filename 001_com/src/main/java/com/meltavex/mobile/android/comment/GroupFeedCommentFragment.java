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

/**
 * Comment screen for a group feed. Every request it sends carries mGroupId, and the comment, reply
 * and delete calls all pass type 3.
 */
public class GroupFeedCommentFragment extends BaseCommentFragment 
										implements CommentInterface{
	
	private NewsfeedViewBinder feedViewBinder;
	
	private void loadFeed(){
		INetResponse listener = new INetResponse(){
			@Override
			public void response(INetRequest req, JsonValue res) {
				if(res instanceof JsonObject){
					final JsonObject result = (JsonObject) res;
					if (Methods.noError(req, result)) {
						setTime(DateFormat.formatTime(result.getNum("time")));
						// Markup is stripped to plain text. A missing or empty status becomes "".
						mTitle = TextUtils.isEmpty(result.getString("status")) ? "" : Html.fromHtml(result.getString("status")).toString();
						headUrl = result.getString("head_url");
					    setUserName(result.getString("user_name"));
					    setUserId(result.getNum("user_id"));
					    setSourceId(result.getNum("source_id"));
						//发布时间
					    setTime(DateFormat.formatTime(result.getNum("time")));
						JsonObject like = result.getJsonObject("like");
						if(like != null){
						    // 解析喜欢信息
						    likeModel.setLikeId(like.getString("gid"));
						    likeModel.setLiked(like.getNum("is_like") == 1);
						    likeModel.setLikeCount((int) like.getNum("like_count"));
						    likeModel.setLikeUserId(result.getNum("user_id"));
						}
						// This runs even when the response has no "like" object. It then uses
						// whatever like id likeModel already held, which may be null.
						buildLikeRequest(likeModel.getLikeId(), false);
							
						// The response arrives in the listener, so all view changes are posted to
						// the UI thread. The title is bound before the comments are parsed.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								bindTitle();			
								parseCommentList(result);
								onDataLoaded();
							}
						});
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// -99 and -97 show the loading-failed state. 31000 and 29011 both
								// show the deleted state and set isDeleted. Any other code leaves
								// the views as they are but still runs the steps below.
								long errorCode = result.getNum("error_code");
								if (errorCode == -99 || errorCode == -97) {
									hideLoadingView();						
									emptyView.setErrorState(R.drawable.feed_error_icon, R.string.status_loading_failed, getResources().getColor(R.color.status_default_timestamp_color));
									inputBar.setHint(ERROR_MESSAGE);
									showFooter(false);
								} else if (errorCode == 31000) {
									hideLoadingView();
									setLoading(false);									
									
									emptyView.setEmptyState(R.drawable.feed_deleted, R.string.status_deleted);
									isDeleted = true;
									inputBar.setHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
									showFooter(false);
								}else if(errorCode==29011){
									setLoading(false);									
									emptyView.setEmptyState(R.drawable.feed_deleted, R.string.status_deleted);
									isDeleted = true;
									inputBar.setHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
									showFooter(false);
								}
								
								// onDataLoaded runs here only when no comments are listed, so
								// existing items stay in place. onRequestFinished always runs.
								if (isEmptyList()) {
									onDataLoaded();
								}
								onRequestFinished();
							}
						});
					}
				}
			}
		};
		// Asks for a page of 20 items starting at cursor.
		ServiceProvider.requestFeedDetail(mGroupId, getFeedId(), getTargetId(), cursor, 20, true, listener, false);			
	}
	
	/**
	 * Does nothing until getFeedViewBinder has created the binder. An empty title hides the title
	 * view instead of showing blank text.
	 */
	final void bindTitle() {
		if(feedViewBinder!=null){
			
			super.bindHeader();
			if (!TextUtils.isEmpty(mTitle)) {
				SpannableStringBuilder spanContent = new SpannableStringBuilder();
				spanContent = RichTextParser.getInstance().parseRichText(mActivity, mTitle);
				feedViewBinder.titleView.setMovementMethod(CustomLinkMovementMethod.getInstance());
				feedViewBinder.titleView.setText(spanContent);
				feedViewBinder.titleView.setOnLongClickListener(new LongClickMenuListener(mActivity,
						mTitle));
				feedViewBinder.titleView
						.setOnCreateContextMenuListener(this);
			} else {
				feedViewBinder.titleView.setVisibility(View.GONE);
			}
			
			// The loading state is switched on only while the header has not been added yet.
			if(!headerAdded){
				setLoading(true);
			}
		}
	}
	
	

    /**
     * "title" and "group_id" are the keys readArguments reads back.
     */
    public static void openFromFeedItem(Activity activity, NewsfeedItem feedItem, int commentType) {
        Bundle bundle = new Bundle();
        putFeedArguments(bundle, feedItem, commentType);
        bundle.putString("title", feedItem.getTitle());
        bundle.putLong("group_id", feedItem.getGroupId());
        CommentActivity.open(activity, GroupFeedCommentFragment.class, bundle);
    }

    /**
     * FROM_TERMINAL opens a standalone terminal activity. Otherwise the fragment is embedded only
     * if the caller is a BaseActivity; for any other activity nothing opens.
     */
    public static void openFromUser(Activity activity, String name, long userId,
                                    long feedId, int feedType, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        bundle.putLong("uid", userId);
        bundle.putLong("source_id", feedId);
        bundle.putInt("fromType", feedType);
        bundle.putLong("group_id", groupId);
        if (BaseCommentFragment.FROM_TERMINAL == feedType) {
            TerminalIAcitvity.open(activity, GroupFeedCommentFragment.class, bundle);
        } else if (activity instanceof BaseActivity) {// 把fragment嵌入activity
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.openFragment(GroupFeedCommentFragment.class, bundle, null);
        }
    }

    /**
     * From the terminal, the whole feed detail is requested again with the same handling as
     * loadFeed. From other entry points, only comments are refetched.
     */
    @Override
    public final void reload() {
    	if (BaseCommentFragment.FROM_TERMINAL == fromType) {
	    	INetResponse listener = new INetResponse(){
				@Override
				public void response(INetRequest req, JsonValue res) {
					if(res instanceof JsonObject){
						final JsonObject result = (JsonObject) res;
						if (Methods.noError(req, result)) {
							setTime(DateFormat.formatTime(result.getNum("time")));
							mTitle = TextUtils.isEmpty(result.getString("status")) ? "" : Html.fromHtml(result.getString("status")).toString();
							headUrl = result.getString("head_url");
						    setUserName(result.getString("user_name"));
						    setUserId(result.getNum("user_id"));
						    setSourceId(result.getNum("source_id"));
							//发布时间
						    setTime(DateFormat.formatTime(result.getNum("time")));
							JsonObject like = result.getJsonObject("like");
							if(like != null){
							    // 解析喜欢信息
							    likeModel.setLikeId(like.getString("gid"));
							    likeModel.setLiked(like.getNum("is_like") == 1);
							    likeModel.setLikeCount((int) like.getNum("like_count"));
							    likeModel.setLikeUserId(result.getNum("user_id"));
							}
							buildLikeRequest(likeModel.getLikeId(), false);
								
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									bindTitle();			
									parseCommentList(result);
									onDataLoaded();
								}
							});
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									long errorCode = result.getNum("error_code");
									if (errorCode == -99 || errorCode == -97) {
										hideLoadingView();						
										emptyView.setErrorState(R.drawable.feed_error_icon, R.string.status_loading_failed, getResources().getColor(R.color.status_default_timestamp_color));
										inputBar.setHint(ERROR_MESSAGE);
										showFooter(false);
									} else if (errorCode == 31000) {
										hideLoadingView();
										setLoading(false);									
										
										emptyView.setEmptyState(R.drawable.feed_deleted, R.string.status_deleted);
										isDeleted = true;
										inputBar.setHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
										showFooter(false);
									}else if(errorCode==29011){
										setLoading(false);									
										emptyView.setEmptyState(R.drawable.feed_deleted, R.string.status_deleted);
										isDeleted = true;
										inputBar.setHint(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_item_deleted));
										showFooter(false);
									}
									
									if (isEmptyList()) {
										onDataLoaded();
									}
									onRequestFinished();
								}
							});
						}
					}
				}
			};
			ServiceProvider.requestFeedDetail(mGroupId, getFeedId(), getTargetId(), cursor, 20, true, listener, false);
    	} else {
    		fetchComments();
    	}
    }

    @Override
    protected final void onPageReady() {
    	// Only the feed entry binds the title here. In terminal mode the title is bound once the
    	// detail response arrives.
    	if (fromType == FROM_FEED) bindTitle();
    }

    /**
     * When a like id exists but no likes are loaded yet, the comment and like requests go out in
     * one batch. In that case the publisher is not shown here. Otherwise only comments are
     * requested and the publisher is shown at once.
     */
    @Override
    public final void fetchComments() {
    	INetResponse response = createCommentResponse();
        String likeId = likeModel.getLikeId();
        if (likeId != null) {
        	// A null and an empty like list are both treated as not yet loaded.
        	if (likeModel.getLikes() == null || likeModel.getLikes().size() == 0) {
		    	INetRequest cmtRequest = ServiceProvider.requestComments(mGroupId, 
		    			getFeedId(), 3, getTargetId(), cursor, 20, true, response, true);
    	        INetRequest likeRequest = buildLikeRequest(likeId, true);
    			ServiceProvider.sendBatch(new INetRequest[]{cmtRequest, likeRequest});
        	} else {
        		ServiceProvider.requestComments(mGroupId, getFeedId(), 
        				3, getTargetId(), cursor, 20, true, response, false);
        		
        		runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MiniPublisherMode parent = buildPublisherMode(null, getTargetId(), 0);
						showPublisher(parent);					
					}
				});
        	}
        } else {
    		ServiceProvider.requestComments(mGroupId, getFeedId(), 
    				3, getTargetId(), cursor, 20, true, response, false);
    		runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MiniPublisherMode parent = buildPublisherMode(null, getTargetId(), 0);
					showPublisher(parent);					
				}
			});
        }
        isFetching = true;
    }

    @Override
    protected final int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected final Bundle getExtraArguments() {
        return null;
    }

    @Override
    protected final XiangModel getXiangModel() {
        return null;
    }

    @Override
    protected final NewsfeedViewBinder getFeedViewBinder() {
        // Created once and reused on later calls.
        if (feedViewBinder == null) {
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
						// Only code 1 counts as success; any other code shows the server's summary
						// instead.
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
				3, getTargetId(), commentItem.getId(), commentItem.getAuthorId(), listener, false);
    }

    @Override
    protected final void sendReply(MiniPublisherMode publisherMode, long timelineId) {
    	INetResponse response = createReplyResponse();
        String text = publisherMode.getContent();
        // The reply prefix is prepended only when it is non-empty, so the text sent is prefix +
        // content.
        if (!TextUtils.isEmpty(publisherMode.getReplyPrefix())) text = publisherMode.getReplyPrefix() + text;
        ServiceProvider.requestReply(mGroupId, getFeedId(), 
        		3, getTargetId(), text, timelineId, response, false);
    }

    /**
     * ProguardKeep keeps this method's name and body when the app is shrunk.
     */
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
							i.putExtra("deleted_item_id", getFeedId());
							RenrenApplication.getContext().sendBroadcast(i);
							
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((BaseActivity)mActivity).finishAfterDelete();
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
		// With null args, earlier values are kept. A missing "group_id" reads as 0.
		if (args != null) {
	        super.readBaseArguments(args);
	        mTitle = args.getString("title");
	        // A null title becomes "" so later isEmpty checks and setContentText get a string.
	        if(mTitle==null){
	        	mTitle="";
	        }
	        mGroupId = args.getLong("group_id");
	        setContentText(mTitle);
		}
    }

    @Override
    protected final void parseFeedDetail(JsonObject result) {
		// 解析content信息
		super.parseFeedDetail(result);
		// If the status object is absent or empty, the title from the arguments is kept and the
		// title is not rebound.
		JsonObject content = result.getJsonObject("status");
		if (content != null && content.size() > 0) {
			//发布时间
		    setTime(DateFormat.formatTime(content.getNum("time")));
			mTitle = content.getString("content");
			
			setContentText(mTitle);
			
			JsonObject lbsObject = content.getJsonObject("lbs_data");
			if (lbsObject != null && lbsObject.size() > 0) {
				lbsObject.getNum("id");
				lbsObject.getString("pid");
				placeName = lbsObject.getString("pname");
				placeAddress = lbsObject.getString("location");
			}
			bindTitle();			
		}
		
		// More items are loaded whenever hasMore is set, even if the status object was missing.
		if (hasMore) loadMore();
	}
    
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Stored under the same "group_id" key that readArguments reads.
    	outState.putLong("group_id", mGroupId);
    }

}
