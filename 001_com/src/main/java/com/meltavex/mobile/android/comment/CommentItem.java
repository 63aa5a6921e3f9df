/*
 * Holds one comment as plain fields with getters and setters: author identity and avatar, text,
 * time, badge flags and logos, VIP and nobility data, whisper and tag flags, optional voice data
 * and an optional commented photo. The adapter reads these flags by exact value when binding a
 * row. Several setters are aliases that write to the same field: setUserId and setUid, setUserName
 * and setName, setContent and setText, and setDisplayText, setHtml and setHtmlText.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;

/**
 * 评论实体类
 *
 */
public class CommentItem {
	private long id;
	private long uid;
	private String headUrl;
	private String headFrameUrl;
	private String name;
	private String text;
	private long time;
	private String htmlText;
	
	/**
	 * The adapter shows the star badge only when this is 1 and no official or anchor badge takes
	 * precedence.
	 */
	private long star;
	/**
	 * The anchor badge appears only for the value 6.
	 */
	private long anchor;
	private String officialLogo;
	private int officialType;
	private String nobilityLogo;
	/**
	 * A value of 1 shows the nobility icon with nobilityLogo; any other value hides it.
	 */
	private int nobilityType;
	private String salesmanLogo;
	private int salesmanType;
	/**
	 * The adapter shows the whisper label for any value other than 0.
	 */
	private int whisper;
	/**
	 * Written by setIsMarkComment and read through getCommentTag; a value of 1 makes the photo
	 * comment screen ask to delete the tag along with the comment.
	 */
	private int commentTag = 0;
	
	/*
	 * 语音
	 */
	private long voiceId;
	/**
	 * A non-empty URL makes the adapter render this comment as voice instead of text.
	 */
	private String voiceUrl;
	private int voiceLen ;
	/**
	 * Passed to the audio view only when it is non-null.
	 */
	private AudioModel audio;
	private int voiceRate;
	private int voicePlayCount;
	private int voiceSize;


	public int getVoiceRate() {
		return voiceRate;
	}
	public void setVoiceRate(int voiceRate) {
		this.voiceRate = voiceRate;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public int getVoiceSize() {
		return voiceSize;
	}
	public void setVoiceSize(int voiceSize) {
		this.voiceSize = voiceSize;
	}
	
	public int getWhisper() {
		return whisper;
	}
	public void setWhisper(int isWhisper) {
		this.whisper = isWhisper;
	}

	public int getVoicePlayCount() {
		return voicePlayCount;
	}

	public void setVoicePlayCount(int voicePlayCount) {
		this.voicePlayCount = voicePlayCount;
	}

	/**
	 * Defaults to false; the adapter only reads it, and only for the user's own comments.
	 */
	private boolean groupFeedType = false;
	public boolean isGroupFeedType() {
		return groupFeedType;
	}
	public void setGroupFeedType(boolean isGroupFeedType) {
		this.groupFeedType = isGroupFeedType;
	}
	
	

	/**
	 * Stores into commentTag, the same field that getCommentTag returns.
	 */
	public void setIsMarkComment(int isCommentTag){
		this.commentTag = isCommentTag;
	}
	
	public void setAnchor(long anchor){
		this.anchor = anchor;
	}

	public void setAudio(AudioModel mAudioModel) {
		this.audio = mAudioModel;
	}

	public void setCommentedPhotoId(long commentedPhotoId) {
		this.commentedPhotoId = commentedPhotoId;
	}

	public void setCommentedPhotoUrl(String commentedPhotoUrl) {
		this.commentedPhotoUrl = commentedPhotoUrl;
	}


	public void setHeadFrameUrl(String headFrameUrl) {
		this.headFrameUrl = headFrameUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setHtmlText(String htmlText) {
		this.htmlText = htmlText;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNobilityLogo(String nobility_logo) {
		this.nobilityLogo = nobility_logo;
	}

	public void setNobilityType(int nobility_type) {
		this.nobilityType = nobility_type;
	}

	public void setOfficialLogo(String official_logo) {
		this.officialLogo = official_logo;
	}

	/** 销售员(经纪人)标记: logo 和类型 */
	public void setSalesmanLogo(String salesmanLogo) {
		this.salesmanLogo = salesmanLogo;
	}

	public void setSalesmanType(int salesmanType) {
		this.salesmanType = salesmanType;
	}

	public void setOfficialType(int official_type) {
		this.officialType = official_type;
	}

	public void setStar(long star) {
		this.star = star;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setConsumeLevel(
			ConsumeLevelModel userStarLevelInfoMessage) {
		this.consumeLevel = userStarLevelInfoMessage;
	}

	/**
	 * Public as well as exposed through its getter; the adapter sets the level label only when it
	 * is non-null.
	 */
	public ConsumeLevelModel consumeLevel;
	
	
	public long getAnchor(){
		return anchor;
	}

	/**
	 * The adapter shows the VIP icon with vipLogo only when this equals 1.
	 */
	private long vipState;
	private String vipHeadIconUrl;
	private String vipIconUrl;
	private long vipLevel;
	private String vipCommentColor;
	private String vipLogo; 
	
	private long commentedPhotoId;
	/**
	 * When empty or null the adapter leaves the commented photo hidden; otherwise the id in
	 * commentedPhotoId becomes that view's tag.
	 */
	private String commentedPhotoUrl;

	public void setVipState(long vip_state) {
		this.vipState = vip_state;
	}

	public AudioModel getAudio() {
		return audio;
	}

	public void setVipCommentColor(String vip_comment_color) {
		this.vipCommentColor = vip_comment_color;
	}

	public long getCommentedPhotoId() {
		return commentedPhotoId;
	}

	public void setVipHeadIconUrl(String vip_head_icon_url) {
		this.vipHeadIconUrl = vip_head_icon_url;
	}

	public String getCommentedPhotoUrl() {
		return commentedPhotoUrl;
	}

	public void setVipIconUrl(String vip_icon_url_new) {
		this.vipIconUrl = vip_icon_url_new;
	}

	public String getHeadFrameUrl() {
		return headFrameUrl;
	}

	public void setVipLevel(long vip_level) {
		this.vipLevel = vip_level;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setVipLogo(String vip_logo) {
		this.vipLogo = vip_logo;
	}

	public long getId() {
		return id;
	}

	public void setVoiceId(long voiceId) {
		this.voiceId = voiceId;
	}

	public int getCommentTag() {
		return commentTag;
	}

	public void setVoiceLen(int voiceLen) {
		this.voiceLen = voiceLen;
	}

	public String getName() {
		return name;
	}

	//nobility_logo
	public String getNobilityLogo() {
		return nobilityLogo;
	}

	public int getNobilityType() {
		return nobilityType;
	}
	public String getOfficialLogo() {
		return officialLogo;
	}
	//only use official_type==1 to show official_logo
	public int getOfficialType() {
		return officialType;
	}

	public long getStar() {
		return star;
	}
	public String getText() {
		return text;
	}

	public long getTime() {
		return time;
	}

	public long getUid() {
		return uid;
	}

	public ConsumeLevelModel getConsumeLevel() {
		return consumeLevel;
	}

	public long getVipState() {
		return vipState;
	}

	public String getVipCommentColor() {
		return vipCommentColor;
	}

	public String getVipHeadIconUrl() {
		return vipHeadIconUrl;
	}

	public String getVipIconUrl() {
		return vipIconUrl;
	}

	public long getVipLevel() {
		return vipLevel;
	}

	public String getVipLogo() {
		return vipLogo;
	}

	public long getVoiceId() {
		return voiceId;
	}

	public int getVoiceLen() {
		return voiceLen;
	}
	
	

	/**
	 * These aliases forward to the primary setters and getters, so a value written under either
	 * name is the same field.
	 */
	public void setUserId(long userId) {
		setUid(userId);
	}

	public void setUserName(String userName) {
		setName(userName);
	}

	public String getUserName() {
		return getName();
	}

	public void setContent(String content) {
		setText(content);
	}

	public String getContent() {
		return getText();
	}

	/**
	 * Both this and setHtml overwrite htmlText, so whichever is called last wins.
	 */
	public void setDisplayText(String displayText) {
		setHtmlText(displayText);
	}

	public void setHtml(String html) {
		setHtmlText(html);
	}
}
