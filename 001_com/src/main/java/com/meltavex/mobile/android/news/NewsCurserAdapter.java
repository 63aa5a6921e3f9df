/*
 * Binds rows of a news cursor to list row views. newView inflates a row, createChildViews caches
 * its child views in a ViewHolder stored as the view tag, and setNewsListconvertView turns the row
 * into a NewsItem via getNewsItemFromCursor. It then resets the thumbnails, picks the thumbnails
 * and click target by switching on the item type, and fills in name, title, time, reward and
 * avatar badges. Most click handlers clear NewsItem.clickLock, open a screen and post a what-2
 * message carrying a NotificationInfo to the constructor's handler. A reward reply click runs a
 * chain: onClickTalk installs talkHandler before getRelation fires the request, because
 * mRelationResponse posts its result to talkHandler.
 */
package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.cursoradapter.widget.CursorAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.GreetFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShareLiveVideoCommentFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareNameCardCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.android.view.CommonHeadView;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class NewsCurserAdapter extends CursorAdapter {
	
	/**
	 * Recreated by every onClickTalk call, so mRelationResponse always posts to the handler from
	 * the most recent reply click; it stays null until the first one.
	 */
	private Handler talkHandler;
	
	private final static int TALK_MESSAGE = 1;
	
	private Activity mActivity;
	
	private final String TAG ="NewsCursorAdapter";
	
	private RelationStatus mRelationStatus = RelationStatus.NO_WATCH;
	
	/**
	 * Overwritten by every createChildViews call and shared across rows; setNewsListconvertView
	 * reads its holder from the view tag rather than from this field.
	 */
	private ViewHolder holder;
	
	private LoadOptions headOptions;//头像
	
	private Handler mHandler;
	
	/**
	 * One callback shared by every relation request. Responses that are not JSON objects are
	 * dropped. Error responses return early, showing a network toast only for error_code -99.
	 * Success is turned into a DOUBLE_WATCH flag for talkHandler.
	 */
	private INetResponse mRelationResponse = new INetResponse(){
		@Override
		public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
			if(jsonValue instanceof JsonObject){
				JsonObject jsonObject =(JsonObject)jsonValue;
				Methods.logInfo("HttpProviderWrapper",jsonObject.toJsonString());
				if(!Methods.noError(req, jsonObject)){
					final int errorCode = (int) jsonObject.getNum("error_code");
					if(errorCode == -99){
						Methods.showToast(RenrenApplication.getContext().getString(R.string.network_exception), false, true);
					} 
					return ;
				}
				
				Bundle bundle =new Bundle();
				// Only an isFriend value of exactly 1 gives DOUBLE_WATCH 1; any other number, such
				// as 0 or 2, gives 0.
				if(jsonObject.getNum("isFriend") == 1){			
					bundle.putInt("DOUBLE_WATCH", 1);
				}else{
					bundle.putInt("DOUBLE_WATCH", 0);
				}
				Message msg =new Message();
				msg.what = TALK_MESSAGE;
				msg.setData(bundle);	
				
				// Depends on onClickTalk having assigned talkHandler before it called getRelation,
				// which is the order onClickTalk uses.
				talkHandler.sendMessage(msg);
				
			}
		}
	};
	
	/**
	 * The handler receives both the delete message from a long press and the what-2 message sent
	 * when a row is opened; the activity is used to launch screens, build dialogs and parse rich
	 * text.
	 */
	public NewsCurserAdapter(Context context, Cursor cursor,boolean autoRequery,Handler handler,Activity activity) {
		super(context, cursor,autoRequery);
		this.mHandler=handler;
		this.mActivity=activity;
		// Both the loading placeholder and the failure image are the default news avatar drawable.
		headOptions= new LoadOptions();
		headOptions.stubImage = R.drawable.newslist_default_head;   //加载过程中
		headOptions.imageOnFail = R.drawable.newslist_default_head; //加载失败
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		createChildViews(view, cursor);
	}
	
	/**
	 * The findViewById lookups run only when the view has no ViewHolder tag yet, so a recycled row
	 * reuses its cached children; either way the row is then filled from the cursor's current
	 * position.
	 */
	private void createChildViews(View convertView, Cursor cursor) {
		holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.headImage = (CommonHeadView) convertView.findViewById(R.id.news_head);
			holder.star = (ImageView) convertView.findViewById(R.id.headRedStar);
			holder.headOfficial = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.head_official);
			holder.name = (TextView) convertView.findViewById(R.id.news_name);
			holder.tittle = (TextView) convertView.findViewById(R.id.news_title);
			holder.layoutCoolEmotion = (CoolEmotionLayout) convertView.findViewById(R.id.news_layout_coolemotion);
			holder.time = (TextView) convertView.findViewById(R.id.news_time);
			holder.divider = (ImageView)convertView.findViewById(R.id.news_all_divider);
			holder.albumSigsawLy = (RelativeLayout) convertView.findViewById(R.id.news_album_sigsaw_ly);
			holder.albumSigsaw = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.news_alumb_sigsaw);
			holder.videoCover = (ImageView) convertView.findViewById(R.id.news_video_cover);
			holder.watchTV=(SelectorTextView) convertView.findViewById(R.id.watch_tv);
			
			/**初始化红包语句相关的控件**/
			holder.rewardAmountLayout =(RelativeLayout)convertView.findViewById(R.id.reward_amount_layout);
			holder.rewardAmountText =(TextView)convertView.findViewById(R.id.reward_amount);
			holder.rewardWhisperText =(TextView)convertView.findViewById(R.id.reward_news_whisper);
			holder.rewardReplyButton =(TextView)convertView.findViewById(R.id.reward_reply_button);
		}
		convertView.setTag(holder);
		setNewsListconvertView(convertView, cursor);
	}
	
	/**
	 * The what value 2 is the message every open path sends to mHandler, always paired with a
	 * NotificationInfo built from the clicked item in obj.
	 */
	private Message getMessage() {
		Message msg = new Message();
		msg.what = 2;
		return msg;
	}
	
	public static NewsItem parseNews(Cursor c) {
		return getNewsItemFromCursor(c);
	}

	/**
	 * Columns read with getColumnIndexOrThrow are required: a missing one throws, the catch logs
	 * it, and the method returns null. Columns read with getColumnIndex are optional. Their index
	 * is -1 when absent, and the field then keeps its default of 0 or "". The thumbnail URL and
	 * comment content go into a NewsSource instead of directly onto the NewsItem.
	 */
	public static NewsItem getNewsItemFromCursor(Cursor c) {
		try {
			int idColumn = c.getColumnIndexOrThrow("id");
			int typeColumn = c.getColumnIndexOrThrow("type");
			int userIdColum = c.getColumnIndexOrThrow("user_id");
			int userNameColumn = c.getColumnIndexOrThrow("user_name");
			int headUrlColumn = c.getColumnIndexOrThrow("head_url");
			int headStarColumn = c.getColumnIndexOrThrow("head_star");
			int officialLogoColumn = c.getColumnIndexOrThrow("official_logo");
			int officialTypeColumn = c.getColumnIndexOrThrow("official_type");
			int timeColumn = c.getColumnIndexOrThrow("time");
			int sourceIdColum = c.getColumnIndexOrThrow("source_id");
			int ownerIdColumn = c.getColumnIndexOrThrow("owner_id");
			int ownerNameColumn = c.getColumnIndexOrThrow("owner_name");
			int prefixColumn = c.getColumnIndexOrThrow("prefix");
			int titleColum = c.getColumnIndexOrThrow("title");
			int sufixColum = c.getColumnIndexOrThrow("sufix");
			int briefColum = c.getColumnIndexOrThrow("brief");
			int latestColum = c.getColumnIndexOrThrow("latest");
			int userCountColum = c.getColumnIndexOrThrow("user_count");
			int thumbUrlColum = c.getColumnIndexOrThrow("thumb_url");
			int contentColum = c.getColumnIndexOrThrow("comment_content");
			int sourceTypeColum = c.getColumnIndexOrThrow("source_type");
			int sourceContentColum = c.getColumnIndexOrThrow("source_content");
			int toIdColum = c.getColumnIndexOrThrow("to_id");
			int toNameColum = c.getColumnIndexOrThrow("to_name");
			int groupIdColum = c.getColumnIndexOrThrow("group_id");
			int albumIdColum = c.getColumnIndexOrThrow("album_id");
			int floorColum = c.getColumnIndexOrThrow("floor");
			// From here on the lookups may return -1; each value below is read only after its
			// index is checked against -1.
			int shareIdColum = c.getColumnIndex("share_id");
			int shareContentOwnerColum = c.getColumnIndex("source_owner_id");
			int shareNameColum = c.getColumnIndex("share_name");
			int shareTimeColum = c.getColumnIndex("share_time");
			int shareImgColum = c.getColumnIndex("share_img");
			int rewardAmoutColum = c.getColumnIndex("rewardAmount");
            int likeCountColum = c.getColumnIndex("like_count");
			int giftNameColum = c.getColumnIndex("gift_name");
			int giftCountColum = c.getColumnIndex("gift_count");
			
			long id = c.getLong(idColumn);
			int type = c.getInt(typeColumn);
			String userId = c.getString(userIdColum);
			String userName = c.getString(userNameColumn);
			String headUrl = c.getString(headUrlColumn);
			String starStatus = c.getString(headStarColumn);
			String officialLogo = c.getString(officialLogoColumn);
			int officialType = c.getInt(officialTypeColumn);
			long time = c.getLong(timeColumn);
			long sourceId = c.getLong(sourceIdColum);
			int ownerId = c.getInt(ownerIdColumn);
			String ownerName = c.getString(ownerNameColumn);
			String prefix = c.getString(prefixColumn);
			String title = c.getString(titleColum);
			String sufix = c.getString(sufixColum);
			String brief = c.getString(briefColum);
			int latest = c.getInt(latestColum);
			int userCount = c.getInt(userCountColum);
			String thumbUrl = c.getString(thumbUrlColum);
			String content = c.getString(contentColum);
			String sourceType = c.getString(sourceTypeColum);
			String sourceContent = c.getString(sourceContentColum);
			long toId = c.getLong(toIdColum);
			String toName = c.getString(toNameColum);
			long groupId = c.getLong(groupIdColum);
			long albumId = c.getLong(albumIdColum);
			long floor =c.getLong(floorColum);
			int like_count = 0;
			if(likeCountColum != -1){
				like_count = c.getInt(likeCountColum);
			}
			Methods.logInfo("NewsCurserAdapter", "likeCountColumn = " + likeCountColum+", likeCount = "+like_count);
			long share_id = 0;
			if(shareIdColum != -1){
				share_id = c.getLong(shareIdColum);
			}
			long source_owner_id = 0;
			if(shareContentOwnerColum != -1){
				source_owner_id = c.getLong(shareContentOwnerColum);
			}
			long share_time = 0;
			if(shareTimeColum != -1){
				share_time = c.getLong(shareTimeColum);
			}
			String share_name = "";
			if(shareNameColum != -1){
				share_name = c.getString(shareNameColum);
			}
			String share_img = "";
			if(shareImgColum != -1){
				share_img = c.getString(shareImgColum);
			}
			String rewardAmount = "";
			if(rewardAmoutColum != -1){
			    rewardAmount = c.getString(rewardAmoutColum);
			}
			String gift_name = "";
			if(giftNameColum != -1){
			    gift_name = c.getString(giftNameColum);
			}
			String gift_count = "";
			if(giftCountColum != -1){
			    gift_count = c.getString(giftCountColum);
			}
			
			NewsItem n_i = new NewsItem();
			n_i.id = id;
			n_i.type = type;
			n_i.userId = userId;
			n_i.userName = userName;
			n_i.headUrl = headUrl;
			n_i.starStatus = starStatus;
			n_i.officialLogo=officialLogo;
			n_i.officialType=officialType;
			n_i.time = time;
			n_i.sourceId = sourceId;
			n_i.ownerId = ownerId;
			n_i.ownerName = ownerName;
			n_i.prefix = prefix;
			n_i.title = title;
			n_i.sufix = sufix;
			n_i.brief = brief;
			n_i.latest = latest;
			n_i.userCount = userCount;
			n_i.sourceType = sourceType;
			n_i.sourceContent = sourceContent;
			n_i.toId = toId;
			n_i.toName = toName;
			n_i.groupId = groupId;
			n_i.albumId = albumId;
			n_i.floor = floor;
			n_i.share_id = share_id;
			n_i.source_owner_id = source_owner_id;
			n_i.share_time = share_time;
			n_i.share_name = share_name;
			n_i.share_img = share_img;
			n_i.rewardAmount = rewardAmount;
            n_i.likeCount = like_count;
			n_i.gift_count = gift_count;
			n_i.gift_name = gift_name;
			
			// The thumbnail URL list and comment text live on NewsSource; setPhotoThumb,
			// setTitleContent and the reward section read them from here.
			NewsSource n_s = new NewsSource();
			n_s.setThumbUrl(thumbUrl);
			n_s.setCommentContent(content);
			
			n_i.newsSource = n_s;
			return n_i;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * No request is made for the signed-in user's own id, so in that case talkHandler never
	 * receives a message and nothing follows the reply click.
	 */
	private void getRelation(long uid){
		if(uid != Variables.user_id){
			ServiceProvider.getRelation(false, uid, mRelationResponse);	
		}
		
	}
	
	/**
	 * Rows are recycled, so every thumbnail, video cover, emotion layout and watch button starts
	 * hidden; each type case below re-shows only what it needs.
	 */
	private void hideAllThumb(ViewHolder holder){
		holder.albumSigsawLy.setVisibility(View.GONE);
		holder.albumSigsaw.setVisibility(View.GONE);
		holder.videoCover.setVisibility(View.GONE);
		holder.layoutCoolEmotion.setVisibility(View.GONE);
		holder.watchTV.setVisibility(View.GONE);
	}
	
	/**
	 * The Handler is created on the thread handling the click, so handleMessage runs there. It is
	 * installed before getRelation so that mRelationResponse has a target.
	 */
	private void onClickTalk(final String name,final long id) {

		talkHandler = new Handler() {

			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == TALK_MESSAGE) {
					Bundle bundle = msg.getData();
					// The test passes only when DOUBLE_WATCH is 0, so a greet-status query is made
					// only when the relation response did not report isFriend 1.
					if (bundle.getInt("DOUBLE_WATCH") != 1 && bundle.getInt("DOUBLE_WATCH") == 0) {
						INetResponse response =new INetResponse(){

							@Override
							public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
								if(jsonValue instanceof JsonObject){
									JsonObject jsonObject =(JsonObject)jsonValue;
									if (Methods.noError(req, jsonObject,true)) {

										// The result is bucketed into a status: below 1 gives -1,
										// exactly 1 gives 0, anything larger gives 1; for example,
										// a result of 3 gives 1.
										long JudgeID = jsonObject.getNum("result");

										int status;
										if (JudgeID < 1) {
											status = -1;
										} else if (JudgeID == 1) {
											status = 0;
										} else {
											status = 1;
										}

										// GreetFragment is shown through runOnUiThread so the
										// fragment work runs on the activity's UI thread whatever
										// thread delivers the response.
										mActivity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												GreetFragment.show(mActivity, id);
											}
										});

									}
								}
							}	
						};
						ServiceProvider.queryGreetStatus(String.valueOf(id), response, false);
					}
				}

			}
		};

		getRelation(id);
	}
	
	/**
	 * The click listener is cleared first because a recycled view may still carry the listener of
	 * a different type; types with no case below stay clickable but do nothing.
	 */
	private void setNewsListconvertView(View convertView, Object object) {
		convertView.setClickable(true);
		convertView.setOnClickListener(null);
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		final Cursor c = (Cursor) object;
		final NewsItem newsItem = getNewsItemFromCursor(c);
		Methods.logInfo("NewsCursorAdapter", "newsItem.likeCount = "+newsItem.likeCount);
		hideAllThumb(holder);//先把所有图片隐藏掉
		/**取出type,id**/
		String[] raw_name_split = newsItem.userName.split(",");
		String[] raw_id_split = newsItem.userId.split(",");
		String head_name = "";
		long raw_id = 0L;
		if (raw_name_split.length > 0) {
			head_name = raw_name_split[0];
		}
		if (raw_id_split.length > 0) {
			raw_id = Long.parseLong(raw_id_split[0]);
		}
		final int type = newsItem.type;
		final long owerId = newsItem.ownerId;
		final String title = newsItem.title;
		final long sourceId = newsItem.sourceId;
		final String owerName = newsItem.ownerName;
		final String rewardAmount = newsItem.rewardAmount;
		
		/**长按弹出删除菜单**/
		convertView.setOnLongClickListener(new View.OnLongClickListener(){	
				@Override
				public boolean onLongClick(View v) {
					if(!NewsItem.clickLock){
						return true;
					}
					final String[] dialogs = new String[1];
					dialogs[0] = RenrenApplication.getContext().getResources().getString(R.string.news_del);
					new RenrenConceptDialog.Builder(mActivity)
					.setTitle("title")
					.setItems(dialogs, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> arg0, View v,
								int position, long id) {
							// Picking the single menu entry hands a NotificationInfo to mHandler
							// with what set to R.id.on_long_click_delete; the adapter itself
							// deletes nothing.
							if(newsItem != null){
								Message message = new Message();
								NotificationInfo info = new NotificationInfo(newsItem);
								message.obj = info;
								message.what = R.id.on_long_click_delete;
								mHandler.sendMessage(message);	
							}
						}
					})
					.setCanceledOnTouchOutside(true)
					.create().show();
					return true;
				}
		});
		
		// The listener is set for every row, but the button is shown only for reward types further
		// down; it passes the first id from the comma-separated userId to onClickTalk.
		holder.rewardReplyButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				onClickTalk(newsItem.userName,Long.parseLong(newsItem.userId.split(",")[0]));				
			}
		});
		
		/**点击进入个人主页**/
		if(Methods.isValidUserId(newsItem.userId)){
			holder.headImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					NewsItem.clickLock = false;
					Bundle bundle=new Bundle();
					bundle.putString("uid", String.valueOf(newsItem.userId));
					PersonalIndexActivity.Companion.start(mActivity, bundle);
				}
			});
		}
		
		// Each group of type codes shares one target screen. Thumbnail and video-cover visibility
		// are set before the listener, and most listeners clear NewsItem.clickLock, open the
		// screen, then post the what-2 message.
		switch (type) {
		case 15:
		case 26:
			// These types open the profile of ownerId, not the first userId as the avatar click
			// does.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					Bundle bundle=new Bundle();
					bundle.putString("uid", String.valueOf(newsItem.ownerId));
					PersonalIndexActivity.Companion.start(mActivity, bundle);
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 16:
		case 142:
		case 173:
		case 175:
		case 196:
		case 541:
		case 300006:
		case 400701:
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					StatusCommentFragment.show(mActivity,
							owerName, owerId, sourceId,BaseCommentFragment.FROM_NEWS);

					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 17:
		case 172:
		case 1054:
		case 1055:
		case 1096:
		case 1097:
		case 300003:
			// These types open no screen on click; they only post the what-2 message.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			// The OpLog record for types 1096 and 1097 is submitted while binding, so it is sent
			// again each time such a row is rebound, not on click.
			if (type == 1096 || type == 1097) {
				OpLog.create("Fb").setType(type + "").setId(newsItem.id + "").submit();
			}
			break;

		case 18:
		case 28:
		case 170:
		case 197:
		case 543:
		case 1058:
		case 1059:
		case 1094:
		case 1095:
		case 1109:
		case 300002:
			// The boolean passed to setPhotoThumb is false for photo groups and true for album
			// groups.
			setPhotoThumb(holder, newsItem,false);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					PhotoCommentFragment.start(mActivity,
							owerName, owerId,sourceId,BaseCommentFragment.FROM_NEWS);

					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			if (type == 1094 || type == 1095) {
				OpLog.create("Fb").setType(type + "").setId(newsItem.id + "").submit();
			}
			break;

		case 19:
		case 171:
		case 1056:
		case 1057:
		case 1092:
		case 1093:
		case 1110:
		case 300001:
			setPhotoThumb(holder, newsItem,true);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					AlbumCommentFragment.launchFromUser(mActivity,
							owerName, owerId,sourceId,title, BaseCommentFragment.FROM_NEWS);

					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			if (type == 1092 || type == 1093) {
				OpLog.create("Fb").setType(type + "").setId(newsItem.id + "").submit();
			}
			break;

		case 129:
		case 216:
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 1050:
		case 1052:
		case 1111:
		case 1116:
		case 300066:
			setPhotoThumb(holder, newsItem,false);
			// setVideoCover adds the video overlay after the thumbnail is shown, so both appear
			// together for these types.
			setVideoCover(holder);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					ShortVideoPlayTerminalFragment.launch(mActivity, newsItem.sourceId, newsItem.ownerId, 0);
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 1089:
			// Both the watch button and the whole row lead to goToProfile, which also posts the
			// what-2 message.
			holder.watchTV.setVisibility(View.VISIBLE);
			holder.watchTV.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goToProfile(newsItem);
					
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goToProfile(newsItem);
					
				}
			});
			break;

		case 1099:
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((NotificationManager) RenrenApplication.getContext()
							.getSystemService(Context.NOTIFICATION_SERVICE))
							.cancel((int) newsItem.id);
					NewsItem.clickLock = false;
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
					PhotoCommentFragment.start(mActivity,
							owerName, owerId, sourceId,BaseCommentFragment.FROM_NEWS);
				}
			});
			break;

		case 1100:
			// Like 1099 and 1102, this cancels the matching notification and posts the message,
			// but it opens no screen.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					((NotificationManager) RenrenApplication.getContext()
							.getSystemService(Context.NOTIFICATION_SERVICE))
							.cancel((int) newsItem.id);
					Methods.logDebug(null, "NewsCurserAdapter", "owerId = " + owerId + ", owerName=" + owerName);
					NewsItem.clickLock = false;
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 1102:
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((NotificationManager) RenrenApplication.getContext()
							.getSystemService(Context.NOTIFICATION_SERVICE))
							.cancel((int) newsItem.id);
					NewsItem.clickLock = false;
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
					
					AlbumCommentFragment.launchFromUser(mActivity,
							owerName, owerId,sourceId,null, BaseCommentFragment.FROM_NEWS);
				}
			});
			break;

		case 1107:
		case 100033:
		case 400158:
			setPhotoThumb(holder, newsItem,false);
			setVideoCover(holder);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					goToSharedLiveVideo(newsItem);
				}
			});
			break;

		case 100001:
		case 100006:
		case 100011:
		case 100016:
		case 100501:
		case 400001:
		case 400020:
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					ShareBlogCommentFragment.show(mActivity,
							 owerName, owerId,sourceId,BaseCommentFragment.FROM_NEWS);
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 100002:
		case 100007:
		case 100012:
		case 100017:
		case 100503:
		case 400008:
		case 400136: {
			setPhotoThumb(holder, newsItem,true);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					NewsItem.clickLock = false;
					ShareAlbumCommentFragment.startFromUser(mActivity,
							owerName, owerId, sourceId,title,BaseCommentFragment.FROM_NEWS,0);
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;
		}

		case 100003:
		case 100008:
		case 100013:
		case 100018:
		case 100502:
		case 400002:
		case 400022:
		case 400151:
			{
				setPhotoThumb(holder, newsItem,false);
				convertView.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
	
						NewsItem.clickLock = false;
						SharePhotoCommentFragment.show(mActivity,owerName, owerId, sourceId,BaseCommentFragment.FROM_NEWS,0);
						Message m = getMessage();
						NotificationInfo n = new NotificationInfo(newsItem);
						m.obj = n;
						mHandler.sendMessage(m);
					}
				});
			}
			break;

		case 100004:
		case 100009:
		case 100014:
		case 100019:
		case 100505:
		case 400006:
		case 400021:{
			setPhotoThumb(holder, newsItem,false);
			// This group hands its click to a CommentClickListener that holds this adapter
			// together with the owner and source of the item.
			CommentClickListener mListener =new CommentClickListener(this,owerName, owerId,sourceId,newsItem);
			convertView.setOnClickListener(mListener);
		} 
		break;

		case 100005:
		case 100010:
		case 100015:
		case 100020:
		case 100504:
		case 300004:
		case 400010:
		case 400023:
			setPhotoThumb(holder, newsItem,false);
			setVideoCover(holder);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					NewsItem.clickLock = false;
					VideoShareCommentFragment.startFromUser(mActivity, owerName, owerId,sourceId,BaseCommentFragment.FROM_NEWS);
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 100032:
			setPhotoThumb(holder, newsItem,false);
			convertView.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					NewsItem.clickLock = false;
					ShareNameCardCommentFragment.launch(mActivity, sourceId, owerId, owerName);
					Message m = getMessage();
					NotificationInfo n = new NotificationInfo(newsItem);
					m.obj = n;
					mHandler.sendMessage(m);
				}
			});
			break;

		case 300070:
			setPhotoThumb(holder, newsItem,false);
			setVideoCover(holder);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToLiveVideo(newsItem);
				}
			});
			break;

		// These types deliberately get no listener; the listener cleared at the top leaves the row
		// clickable but inert.
		case 166:
		case 217:
		case 501:
		case 502:
		case 537:
		case 100027:
		case 100028:
		case 100100:
		case 100101:
		case 100506:
		case 100507:
		case 400155:
		case 400156:
			break;

		default:
			convertView.setOnClickListener(null);
			break;
		}

		// The suffix is normalised: null or the literal text "null" becomes empty. If it is longer
		// than one character, one leading ':' or space is removed, and the rest is trimmed. For
		// example, ": liked" becomes " liked" and then "liked".
		String name = NewsConstant.getNameList(newsItem);
		String sufix = NewsConstant.getSuffix(newsItem);
		if (sufix == null || sufix.trim().equals("null")) {
			sufix = "";
		} else {
			if (sufix.length() > 1
					&& (sufix.startsWith(":") || sufix.startsWith(" "))) {
				sufix = sufix.substring(1);
			}
		}
		if(!TextUtils.isEmpty(sufix)){
			sufix = sufix.trim();
		}
		
		// For this one type the trimmed title is appended after a full-width colon, so a suffix
		// "a" and a title " b " give "a：b".
		if(newsItem.type == 0x044c && !TextUtils.isEmpty(newsItem.title)){
			sufix = sufix + "：" + newsItem.title.trim();
		}
		
		String content = NewsConstant.getCommentContent(newsItem);
		if (content == null) {
			content ="";
		}
		
		// Only the part of the content from getCoolEmotionStart onward is tested. If it is a cool
		// emotion, that part is shown in the emotion layout and the title view is hidden, and
		// setTitleContent is skipped further down.
		final int emotionStart = Methods.getCoolEmotionStart(content);
		String tmpStr = content.substring(emotionStart);
		boolean isCoolEmotion = Methods.isCoolEmotion(tmpStr);
		if ( isCoolEmotion ) {
			holder.layoutCoolEmotion.setVisibility(View.VISIBLE);
			holder.layoutCoolEmotion.setContent(content.substring(emotionStart));
			holder.tittle.setVisibility(View.GONE);
		} else {
			holder.tittle.setVisibility(View.VISIBLE);
			holder.layoutCoolEmotion.setVisibility(View.GONE);
		}
		
		if(NewsConstant.isRewardType(newsItem.type)){
			holder.tittle.setSingleLine(true);
		}
		
		// headUrl and starStatus are comma-separated lists like userId. The first star entry
		// drives the "1" badge, and the second entry, if any, drives the "6" badge; for example,
		// "0,6" yields headStar "0" and headConstant "6".
		String[] raw_head_split = newsItem.headUrl.split(",");
		String[] raw_head_star_split = newsItem.starStatus.split(",");
		String headUrl = "";
		String headStar = "";
		if (raw_head_split.length > 0) {
			headUrl = raw_head_split[0];
			
		}
		if (raw_head_star_split.length > 0) {
			headStar = raw_head_star_split[0];
		}
		
		String headConstant = "";
		if(raw_head_star_split.length > 1){
			headConstant = raw_head_star_split[1];
		}
		
		setTextViewContent(holder.time, DateFormat.formatTime(newsItem.time));
		setTextViewContent(holder.name, name);
		if(!isCoolEmotion){
			setTitleContent(holder.tittle, sufix, newsItem);
		}
		
		// The four reward views are shown or hidden together. When shown, the amount gets a "+"
		// prefix, so "5" becomes "+5", and it is hidden again if empty. The whisper text falls
		// back to a hint string when there is no comment content.
		if(!NewsConstant.isRewardType(type)){
			holder.rewardAmountLayout.setVisibility(View.GONE);
			holder.rewardAmountText.setVisibility(View.GONE);
			holder.rewardReplyButton.setVisibility(View.GONE);
			holder.rewardWhisperText.setVisibility(View.GONE);
		}else{
			holder.rewardAmountLayout.setVisibility(View.VISIBLE);
			holder.rewardAmountText.setVisibility(View.VISIBLE);
			holder.rewardReplyButton.setVisibility(View.VISIBLE);
			holder.rewardWhisperText.setVisibility(View.VISIBLE);
			
			if(!TextUtils.isEmpty(rewardAmount)){
				setTextViewContent(holder.rewardAmountText, "+" + rewardAmount );
			}else{
				holder.rewardAmountText.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(newsItem.newsSource.getCommentContent())){
				setTextViewContent(holder.rewardWhisperText,RenrenApplication.getContext().getResources()
						.getString(R.string.reward_msg_whisper)+ newsItem.newsSource.getCommentContent());
			}else{
				setTextViewContent(holder.rewardWhisperText,RenrenApplication.getContext().getResources()
						.getString(R.string.reward_msg_whisper)+RenrenApplication.getContext().getResources()
						.getString(R.string.reward_msg_hint));
			}
			
		}
		
		holder.headImage.loadImage(headUrl);

		
		//显示官方认证
		if(newsItem.officialType==1){
			holder.headOfficial.setVisibility(View.VISIBLE);
			holder.headOfficial.loadImage(newsItem.officialLogo);
			holder.star.setVisibility(View.GONE);
		}else{
			holder.headOfficial.setVisibility(View.GONE);
			if (headConstant.equals("6")) {
				holder.star.setVisibility(View.VISIBLE);
				holder.star.setBackgroundResource(R.drawable.common_vj_icon_32_32);
			}else if(headStar.equals("1"))
			{
				holder.star.setVisibility(View.VISIBLE);
				holder.star.setBackgroundResource(R.drawable.common_s_icon_32_32);
			}else
			{
				holder.star.setVisibility(View.GONE);
			}
		}
	
	}

	/**
	 * When a thumbnail URL list exists it is split on commas and only its first entry is loaded,
	 * with a dedicated placeholder and failure image. When the list is null only the surrounding
	 * layout is hidden, leaving the inner image as hideAllThumb set it.
	 */
	private void setPhotoThumb(ViewHolder holder,NewsItem itm, boolean isAlbum) {
		List<String> thumbArray = new ArrayList<String>();
		NewsSource source = itm.newsSource;
		if (source!= null && source.getThumbUrl()!= null) {
			String[] thumb = itm.newsSource.getThumbUrl().split(",");
			for (int i = 0; i < thumb.length; i++) {
				thumbArray.add(thumb[i]);
			}
			holder.albumSigsawLy.setVisibility(View.VISIBLE);
			holder.albumSigsaw.setVisibility(View.VISIBLE);
			final LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.news_list_thumb_ddfault;
            options.imageOnFail = R.drawable.news_list_thumb_ddfault;
			holder.albumSigsaw.loadImage(thumbArray.get(0), options,  null);
		} else {
			holder.albumSigsawLy.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Passes the text through RichTextParser so markup in it becomes spans, and forces the view
	 * visible because earlier steps may have hidden it.
	 */
	private void setTextViewContent(TextView tv,String name){
		SpannableStringBuilder builder = RichTextParser.getInstance().parse(mActivity, name);
		tv.setVisibility(View.VISIBLE);
		tv.setText(builder, BufferType.SPANNABLE);
	}
	
	private void setTitleContent(TextView tv,String name,NewsItem item){
		SpannableStringBuilder builder = RichTextParser.getInstance().parse(mActivity, name);
		tv.setVisibility(View.VISIBLE);
		
		// The title width is the portrait screen width minus 65dp, or minus 125dp when a thumbnail
		// URL is present. For example, with a 1080px screen at density 3 that gives 885px, or
		// 705px with a thumbnail.
		int width = Variables.screenWidthForPortrait - Methods.dpToPx(65);
		NewsSource source = item.newsSource;
		if(source != null){
			if(!TextUtils.isEmpty(source.getThumbUrl())){
				width = Variables.screenWidthForPortrait - Methods.dpToPx(125);
			}
		}
		CharSequence title = ellipsizeText(builder,tv,width,2);
		tv.setText(title);
	}

	private void setVideoCover(ViewHolder holder) {
		holder.videoCover.setVisibility(View.VISIBLE);
		holder.videoCover.setImageResource(R.drawable.vc_0_0_1_news_type_video);
	}

	/**
	 * Caches one row's child views in its tag. createChildViews fills it once per inflated view;
	 * the type cases and the reward and badge code toggle its views' visibility.
	 */
	private class ViewHolder{
		CommonHeadView headImage;
		AutoAttachRecyclingImageView headOfficial;
		TextView name;
		TextView tittle;
		CoolEmotionLayout layoutCoolEmotion;
		TextView time;
		ImageView star;
		ImageView divider;
		RelativeLayout albumSigsawLy;
		AutoAttachRecyclingImageView albumSigsaw;
		ImageView videoCover; // 小屏视频封面图
		SelectorTextView watchTV;
		TextView rewardWhisperText;
		RelativeLayout rewardAmountLayout;
		TextView rewardAmountText;
		TextView rewardReplyButton;
	}
	
	@Override
	public Cursor swapCursor(Cursor c) {
		return super.swapCursor(c);
	}
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated with a null parent and then bound immediately through createChildViews, which
		// also attaches the ViewHolder tag that bindView relies on.
		View v = LayoutInflater.from(context).inflate(R.layout.v5_0_1_news_all,null);
		createChildViews(v, cursor);
		return v;
	}
	
	/**
	 * Returns null if the view or text is null. Multi-line ellipsizing is approximated with a
	 * single-line width budget: width times maxLines minus two text sizes of slack. For example,
	 * 885px, 2 lines and a 42px text size give 1770 − 84 = 1686px, and TextUtils.ellipsize cuts
	 * the text to fit with an ellipsis at the end.
	 */
	public CharSequence ellipsizeText(CharSequence originText,TextView textView,int width, int maxLines){
		
        if(textView == null || originText == null){
            return null;
        }
        int accuracy = width * maxLines - ((int) textView.getPaint().getTextSize() * 2);
        return TextUtils.ellipsize(originText, textView.getPaint(), accuracy , TextUtils.TruncateAt.END);
    }
	
	/**
	 * Unlike the type-15/26 path, this puts the whole userId string into the bundle as-is, which
	 * may still be a comma-separated list.
	 */
	public void goToProfile(NewsItem newsItem) {
		NewsItem.clickLock = false;
		Bundle btn=new Bundle();
		btn.putString("uid", String.valueOf(newsItem.userId));
		PersonalIndexActivity.Companion.start(mActivity, btn);
		Message m = getMessage();
        NotificationInfo n = new NotificationInfo(newsItem);
		m.obj = n;
		mHandler.sendMessage(m);
	}
	
	/**
	 * Opens the shared live-video comment screen for the owner and source, then posts the what-2
	 * message like the other open paths.
	 */
	public void goToSharedLiveVideo(NewsItem newsItem) {
		NewsItem.clickLock = false;
		ShareLiveVideoCommentFragment.show(mActivity, newsItem.ownerId, newsItem.ownerName, newsItem.sourceId, 0);
		Message m = getMessage();
		NotificationInfo n = new NotificationInfo(newsItem);
		m.obj = n;
		mHandler.sendMessage(m);
	}
	/**
	 * Clears the lock and posts the what-2 message but opens no screen itself; whatever mHandler
	 * does with the message is the only effect.
	 */
	public void goToLiveVideo(NewsItem newsItem) {
		NewsItem.clickLock = false;
		Message m = getMessage();
		NotificationInfo n = new NotificationInfo(newsItem);
		m.obj = n;
		mHandler.sendMessage(m);
	}
	
	/**
	 * Follows the same pattern of clearing the lock, opening a screen and then notifying, here for
	 * the share-link comment screen.
	 */
	public void openShareLinkComment(String owerName,long owerId,long sourceId,NewsItem newsItem,View view){
		NewsItem.clickLock = false;
		ShareLinkCommentFragment.openFromUser(mActivity,owerName, owerId, sourceId,BaseCommentFragment.FROM_NEWS);
		Message m = getMessage();
		NotificationInfo n = new NotificationInfo(newsItem);
		m.obj = n;
		mHandler.sendMessage(m);
		
	}
}
