/*
 * Binds a list of CommentItem objects to ListView rows, inflating one row layout per new view and
 * caching its child views in a ViewHolder stored as the view's tag. getView creates or reuses that
 * holder, then bindView fills it with badges, name, time, either a voice clip or rich text with an
 * optional cool emotion, and an optional commented photo. Row taps and long presses call back into
 * the CommentInterface host to reply to or delete a comment, or copy its text to the clipboard.
 * setComments swaps the backing list and redraws, and photoClickListener must be set before rows
 * are first inflated because it is attached only at inflation.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.music.ugc.model.CommentVoiceStatistic;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter{

	private View.OnClickListener photoClickListener;

	/**
	 * Starts high so that the first measured row replaces it; getView then lowers it to the
	 * smallest non-zero row height seen so far.
	 */
	private int minItemHeight = 10000;
	
	public int getMinItemHeight() {
		return minItemHeight;
	}

	private Activity activity;

	private LayoutInflater inflater;
	
	private CommentInterface commentInterface;
	private long sourceId;
	private int ugcType;
	/**
	 * Stays null until setComments is called, and in that state getCount reports 0 and getItem
	 * returns null.
	 */
	private ArrayList<CommentItem> comments;
	/**
	 * Compared with the current user id on long press to grant delete rights; it is 0 until
	 * setOwnerUid is called.
	 */
	private long ownerUid;
	
	private LoadOptions avatarOptions;
	private LoadOptions photoOptions;
	private ListViewScrollListener scrollListener;
	private ListView listView;
	private ClipboardManager clipboardManager;
	/**
	 * Only compared against -1 in getView; any other value turns content text white, whatever
	 * colour id it holds.
	 */
	private int textContentColorId;

	/**
	 * Takes the activity and list view from the host and installs one ListViewScrollListener as
	 * both the scroll and the touch listener of that list. Avatars use the default head as
	 * placeholder and failure image and load at 100x100, while commented photos are cropped to the
	 * middle.
	 */
	public CommentAdapter(CommentInterface parent, long sourceId, int ugcType, int textContentColorId) {
		commentInterface = parent;
		this.sourceId = sourceId;
		this.ugcType = ugcType;
		this.textContentColorId = textContentColorId;
		// The inflater comes from the application context; getView fetches it again if it is ever
		// null.
		inflater = (LayoutInflater) parent.getContext().getApplicationContext()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (parent != null) {
			activity = parent.getContext();
			listView = parent.getListView();
			scrollListener = new ListViewScrollListener(this);
			listView.setOnScrollListener(scrollListener);
			listView.setOnTouchListener(scrollListener);
			clipboardManager = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
		}
		avatarOptions = new LoadOptions();
		avatarOptions.stubImage = R.drawable.common_default_head;
		avatarOptions.imageOnFail = R.drawable.common_default_head;
		avatarOptions.setSize(100, 100);
		photoOptions = new LoadOptions();
		photoOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
	}

	public void setPhotoClickListener(View.OnClickListener photoClickListener) {
		this.photoClickListener = photoClickListener;
	}
	/**
	 * Holds the child views of one inflated row so that reused rows skip findViewById; it is
	 * created once per convertView and kept in its tag.
	 */
	private class ViewHolder {
		CommonHeadImageView headPhoto;
		ImageView starIcon;
		ImageView anchorIcon;
		AutoAttachRecyclingImageView officialIcon;
		TextView nameText;
		TextView contentText;
		AudioComponentView voiceView;
		TextView timeText;
		View divider;
		TextView whisperText;
		LinearLayout commentLayout;
		CoolEmotionLayout emotionLayout;
			
		AutoAttachRecyclingImageView vipHeadIcon;
		/**
		 * 等级icon
		 */
		AutoAttachRecyclingImageView vipLevelIcon;

		/**
		 * 贵族等级
		 */
		AutoAttachRecyclingImageView nobilityIcon;

		AutoAttachRecyclingImageView vipIcon;
		
		//评论图片
		AutoAttachRecyclingImageView commentedPhoto;
		
		TextView levelText;
	}
    /**
     * 拼接回复人之前的内容
     */
    private String buildReplyPrefix(String name) {
    	// The full-width colon is searched first, so "a：b:c" yields "a: " even though an ASCII
    	// colon comes later. Tracing "Tom：hi": index 3 gives "Tom: ", and text with neither colon
    	// gives "".
    	int index = name.lastIndexOf("：");
    	if (index != -1) {
    		return name.substring(0, index) + ": ";
    	} else if ((index = name.lastIndexOf(":")) != -1) {
    		return name.substring(0, index) + ": ";
    	}
    	return "";
    }

	/**
	 * 填充数据
	 */
	private void bindView(final ViewHolder holder, final int position) {
		// Every listener and view is rebound on each call, because the row views are recycled and
		// still hold the state of the comment shown before.
		if (holder == null) {
			return ;
		}
		final CommentItem item = comments.get(position);
		// Shared by the whole row and by the clickable span over the text, so tapping either one
		// starts a reply. Nothing happens when logged out, users without a bound phone are sent to
		// the bind flow, and tapping one's own comment returns before replying.
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (SettingManager.getInstance().isLoggedIn()) {
					if(SettingManager.getInstance().isPhoneBound()){
						boolean isSelf = item.getUid() == (Variables.user_id);
						if (isSelf) {
							item.isGroupFeedType();
						}
						if (isSelf) {
							return;
						}
						// The reply label is the localized reply prefix followed by the
						// commenter's name; the trailing 0 is passed as the reply type.
						String commentName = RenrenApplication.getContext().getResources().getString(R.string.publisher_reply) + item.getName();
						commentInterface.replyToComment(commentName, item.getId(), item.getUid(), 0);
					}else{
						BindPhoneUtils.startBindPhone(activity);
					}
				}
			}
		};
		
		holder.commentLayout.setOnClickListener(listener);
        // Returning true consumes the press, so the short-click reply listener does not fire as
        // well.
        holder.commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
            	boolean isItemOwner = (item.getUid() == Variables.user_id);
            	boolean isAdminOwner = (ownerUid == Variables.user_id);
            	// The comment's author and the owner set through setOwnerUid both get a delete
            	// option; everyone else can only copy.
            	if (isItemOwner || isAdminOwner) {
            		// On the photo comment screen, a comment with tag 1 skips the menu and goes
            		// straight to a confirm dialog that also deletes its comment tag.
            		if(commentInterface instanceof PhotoCommentFragment && item.getCommentTag()==1){
            			new RenrenConceptDialog.Builder(activity)
            			.setMessage("确认删除评论?同时删除评论标签?")
            			.setNegativeButton(R.string.cancel, null)
            			.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            				@Override
            				public void onClick(View view) {
            					commentInterface.deleteComment(item);	
            				}
            			})
            			.create().show();
            			
            		}else{
            			// Menu order matters: the click handler treats index 0 as copy and index 1
            			// as delete, and cancel at index 2 just closes the menu.
            			String[] strings = {
            					activity.getResources().getString(R.string.comment_copy), 
            					activity.getResources().getString(R.string.comment_delete), 
            					activity.getResources().getString(R.string.comment_cancel)
            			};
            			new RenrenConceptDialog.Builder(activity).setItems(
            					strings,
            					new AdapterView.OnItemClickListener() {
            						
            						@Override
            						public void onItemClick(AdapterView<?> parent, View view,
            								int position, long id) {
            							
            							if (position == 0) {
            								// Copies the displayed text, so any rich-text
            								// rendering from RichTextParser is flattened to a
            								// plain string.
            								clipboardManager.setText(holder.contentText.getText().toString());
            								Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_copy_to_clipboard), false);
            								return;
            							}
            							if (position == 1) {
            								// Deletion needs a second confirmation; only the
            								// positive button calls deleteComment.
            								new RenrenConceptDialog.Builder(activity)
            								.setMessage(R.string.comment_dialog_message)
            								.setNegativeButton(R.string.cancel, null)
            								.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            									@Override
            									public void onClick(View view) {
            										commentInterface.deleteComment(item);	
            									}
            								})
            								.create().show();
            							}
            						}
            					}).setNegativeButton(R.string.cancel, null).create().show();
            			
            		}
            		
            	}else {
            		
            		// Without delete rights the menu holds copy and cancel, and only index 0 acts.
            		String[] strings = {
            				activity.getResources().getString(R.string.comment_copy), 
            				activity.getResources().getString(R.string.comment_cancel)
            		};
            		new RenrenConceptDialog.Builder(activity).setItems(
            				strings,
            				new AdapterView.OnItemClickListener() {
            					
            					@Override
            					public void onItemClick(AdapterView<?> parent, View view,
            							int position, long id) {
            						
            						if (position == 0) {
            							clipboardManager.setText(holder.contentText.getText().toString());
            							Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_copy_to_clipboard), false);
            						}
            					}
            				}).setNegativeButton(R.string.cancel, null).create().show();
            	}
                return true;
            }
        });
		
		// At most one badge shows, chosen in priority order: officialType 1 first, then anchor 6,
		// then star 1; otherwise all three are hidden.
		if (item.getOfficialType()==1) {
			holder.officialIcon.setVisibility(View.VISIBLE);
			holder.officialIcon.loadImage(item.getOfficialLogo());
			holder.starIcon.setVisibility(View.GONE);
			holder.anchorIcon.setVisibility(View.GONE);
		}else if(item.getAnchor() == 6){
			holder.officialIcon.setVisibility(View.GONE);
			holder.anchorIcon.setVisibility(View.VISIBLE);
			holder.starIcon.setVisibility(View.GONE);
		}else if(item.getStar() == 1){
			holder.officialIcon.setVisibility(View.GONE);
			holder.anchorIcon.setVisibility(View.GONE);
			holder.starIcon.setVisibility(View.VISIBLE);
		}else{
			holder.officialIcon.setVisibility(View.GONE);
			holder.anchorIcon.setVisibility(View.GONE);
			holder.starIcon.setVisibility(View.GONE);
		}
		
		
    	
    	//vip的相关数据加载
    	holder.vipLevelIcon.setVisibility(View.GONE);
    	// Both VIP icons are hidden on each bind and nothing below shows them again.
    	holder.vipHeadIcon.setVisibility(View.GONE);
    	
    	if (item.getConsumeLevel() != null) {
    		ProfileIconUtils.getInstance().setConsumeLevel(item.getConsumeLevel(),holder.levelText);
		}
		holder.nameText.setText(item.getName());
		holder.timeText.setText(DateFormat.formatTime(item
				.getTime()));
		
		boolean isEmotion = false;
		// A non-empty voice URL marks a voice comment: the emotion layout is hidden and the audio
		// view is shown.
		if(!TextUtils.isEmpty(item.getVoiceUrl())){//语音评论
			holder.emotionLayout.setVisibility(View.GONE);
			holder.voiceView.setVisibility(View.VISIBLE);
			//设置评论内容
    		String text = item.getText();
    		// For voice comments only the text before the last colon is kept, so a text like
    		// "Ann:hello" shows as "Ann: ", and text without a colon hides the label.
    		text = buildReplyPrefix(text);
    		if (!TextUtils.isEmpty(text)) {
    			holder.contentText.setVisibility(View.VISIBLE);
    			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    			spannableStringBuilder
    					.append(RichTextParser
    							.getInstance()
    							.parseCommentText(
    									activity,
    									text));
    			holder.contentText.setText(spannableStringBuilder);
    			holder.contentText.setMovementMethod(CustomLinkMovementMethod
    					.getInstance());
    		} else {
    			holder.contentText.setVisibility(View.GONE);
    		}
			// The audio view is filled only when the item has an AudioModel; a playback statistics
			// listener is attached keyed by commenter, source, comment id and UGC type.
			final AudioModel model = item.getAudio();
			if (model != null) {
				AudioComponentView noteView = holder.voiceView;
				if (noteView != null) {
					noteView.setAudioData(model);
					noteView.setVoiceStatusStatiticsListener(new CommentVoiceStatistic(item.getUid(), sourceId, item.getId(), ugcType));
				}
			}
		}else{//文本评论
			holder.voiceView.setVisibility(View.GONE);
			String commentContent = item.getText();
			// The tail from emotionIndex is tested as a cool emotion; when it matches, it goes to
			// emotionLayout and only the text before it is kept for the text view.
			int emotionIndex = Methods.getCoolEmotionIndex(commentContent);
			isEmotion = Methods.isCoolEmotion(commentContent.substring(emotionIndex));
			if(isEmotion){
				holder.emotionLayout.setVisibility(View.VISIBLE);
				holder.emotionLayout.setContent(commentContent.substring(emotionIndex));
			}else{
				holder.emotionLayout.setVisibility(View.GONE);
			}
			if(isEmotion){
				commentContent = commentContent.substring(0 , emotionIndex);
			}
			
			if (TextUtils.isEmpty(commentContent)) {
				holder.contentText.setVisibility(View.GONE);
			} else {
				holder.contentText.setVisibility(View.VISIBLE);
				SpannableStringBuilder spannableStringBuilder = RichTextParser
						.getInstance().parseCommentText(activity, commentContent);
				// A clickable span over the whole text forwards taps to the reply listener, and
				// CustomLinkMovementMethod lets the text view deliver those span clicks.
				spannableStringBuilder.setSpan(new TextViewClickableSpan(0,listener), 0,
						spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentText.setText(spannableStringBuilder);
				holder.contentText.setMovementMethod(CustomLinkMovementMethod
						.getInstance());
			}
		}

		if (item.getNobilityType() == 1) { //是贵族

			holder.nobilityIcon.setVisibility(View.VISIBLE);
			Methods
					.loadIcon(holder.nobilityIcon, item.getNobilityLogo(), -1);
		} else {
			holder.nobilityIcon.setVisibility(View.GONE);
		}
		if (item.getNobilityType() == 1){
			holder.nobilityIcon.setVisibility(View.VISIBLE);
			holder.nobilityIcon.loadImage(item.getNobilityLogo());
		}else {
			holder.nobilityIcon.setVisibility(View.GONE);
		}
		
		// The VIP icon shows only for vipState 1, and its logo is loaded at that point.
		if (item.getVipState() == 1){
			holder.vipIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.loadImage(item.getVipLogo());
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		// A whisper value of 0 hides the whisper label, and any other value shows it.
		if(item.getWhisper()==0){
			holder.whisperText.setVisibility(View.GONE);
		}else{
			holder.whisperText.setVisibility(View.VISIBLE);
		}
		holder.headPhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops any playing voice before leaving for the profile page, which is opened
				// with the commenter uid passed as a string under "uid".
				stopVoicePlayback();
				Bundle bundle = new Bundle();
				bundle.putString("uid", String.valueOf(item.getUid()));
				PersonalIndexActivity.Companion.start(activity, bundle);
			}
		});
		String headUrl = item.getHeadUrl();
		String headFrameUrl = item.getHeadFrameUrl();

		holder.headPhoto.loadHeadImage(headUrl, headFrameUrl, avatarOptions, null);
		
		// The photo is hidden first and made visible only in the load-complete callback, so a
		// failed or missing load leaves it hidden.
		holder.commentedPhoto.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(item.getCommentedPhotoUrl())){
			// The photo id is set again as a Long tag on each bind because the recycled view may
			// still carry an earlier comment's id.
			holder.commentedPhoto.setTag(Long.valueOf(item.getCommentedPhotoId()));
			holder.commentedPhoto.loadImage(item.getCommentedPhotoUrl(),photoOptions,new BaseImageLoadingListener(){
        		@Override
        		public void onLoadingComplete(String imageUri,
        				RecyclingImageView view, LoadOptions options,
        				Drawable loadedDrawable, boolean showFromMemory) {
        			super.onLoadingComplete(imageUri, view, options,
        					loadedDrawable, showFromMemory);
        			holder.commentedPhoto.setVisibility(View.VISIBLE);
        		}
			});
		}
		
	}
	
	/**
	 * 点击头像时，需要把当前可能正在播放的语音停止
	 */
	private void stopVoicePlayback() {
		SoundPlayer.State state = SoundPlayer.getInstance().getState();
		// Playback is stopped only in the playing, suspended or loading state; any other state is
		// left alone.
		if (state==SoundPlayer.State.PLAYING || state==SoundPlayer.State.SUSPENDED || state==SoundPlayer.State.LOADING) {
			SoundPlayer.getInstance().stop();
		}
	}
	
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	public Object getItem(int position) {
		if (comments == null || (position < 0 || position >= comments.size())) {
			return null;
		} else {
			return comments.get(position);
		}
	}

	/**
	 * The row position serves as the id, so ids are not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; otherwise the holder is
		// taken from the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			if (inflater == null) {
				inflater = (LayoutInflater) commentInterface.getContext().getApplicationContext()
				        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = (LinearLayout) inflater.inflate(R.layout.item_comment_list,
			        null);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			holder.headPhoto = (CommonHeadImageView) convertView
			        .findViewById(R.id.headphoto);
			holder.starIcon =  (ImageView) convertView.findViewById(R.id.headstar);
			holder.anchorIcon =  (ImageView) convertView.findViewById(R.id.headanchor);
			holder.officialIcon =  (AutoAttachRecyclingImageView) convertView.findViewById(R.id.head_official);
			holder.vipHeadIcon = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.headvip);
			holder.vipLevelIcon = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.vip_level);
			holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			holder.contentText = (TextView) convertView
			        .findViewById(R.id.text_content);
			if (textContentColorId != -1) {
				holder.contentText.setTextColor(activity.getResources().getColor(R.color.white));
			}
			holder.voiceView = (AudioComponentView) convertView.findViewById(R.id.voice_content);
			holder.emotionLayout = (CoolEmotionLayout) convertView.findViewById(R.id.layout_coolemotion);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.whisperText = (TextView) convertView.findViewById(R.id.whisper_text);
			holder.divider = convertView.findViewById(R.id.comment_divider);
			holder.commentedPhoto = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.commented_photo);
			holder.vipIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.show_vip_icon);
			holder.nobilityIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.show_nobility_icon);
			// The listener is attached only here, so a photoClickListener set after a row was
			// inflated does not reach that row.
			holder.commentedPhoto.setOnClickListener(photoClickListener);
			holder.levelText = (TextView)convertView.findViewById(R.id.header_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		// Zero heights come from rows not yet laid out and are skipped, so that they cannot become
		// the minimum.
		if (convertView.getHeight()!=0 && convertView.getHeight() < minItemHeight) {
			minItemHeight = convertView.getHeight();
		}
		return convertView;
	}

	public void setComments(ArrayList<CommentItem> comments) {
		// Keeps the caller's list reference rather than a copy, and notifyDataSetChanged redraws
		// the visible rows.
		this.comments = comments;
		notifyDataSetChanged();
		
	}

	public void setOwnerUid(long mUid) {
		this.ownerUid = mUid;
	}
}
