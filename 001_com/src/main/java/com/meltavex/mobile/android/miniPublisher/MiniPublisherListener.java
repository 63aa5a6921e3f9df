package com.meltavex.mobile.android.miniPublisher;

/**
 * Listeners a page sets on its MiniPublisherMode: text typed, comment and voice sent, draft saved,
 * input hidden.
 */
public interface MiniPublisherListener {

	/** 输入内容改变 */
	public interface TextChangedListener {
		public void onTextChanged(String newText);
	}

	/** 发送文字评论: the text is the mode's content */
	public interface PublishCommentListener {
		public void onPublishComment(MiniPublisherMode mode);
	}

	/** 发送语音评论: the voice is the mode's getVoiceData() */
	public interface PublishVoiceListener {
		public void onPublishVoice(MiniPublisherMode mode);
	}

	/** 保存草稿: the draft is the mode's content */
	public interface DraftListener {
		public void onSaveDraft(MiniPublisherMode mode);
	}

	/** A draft listener that takes the whole mode under the name onSaveMode. */
	public interface SaveModeListener extends DraftListener {
		public void onSaveMode(MiniPublisherMode mode);

		@Override
		default void onSaveDraft(MiniPublisherMode mode) {
			onSaveMode(mode);
		}
	}

	/** 输入框收起 */
	public interface InputListener {
		public void onInputHidden();
	}
}
