/*
 * Holds the click listeners for the chat input panel. The constructor builds one instance of each
 * numbered listener class and passes this object to it, so each listener reaches the fragment
 * through the fragment field. Callers attach the public fields to their views after construction.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

public class ChatContentFragment$InputEvent {
	/**
	 * Shared by every listener built below; for example, InputEvent$9 reads messageSource, room
	 * and activity through it.
	 */
	final ChatContentFragment fragment;
	public View.OnClickListener firstClickListener;
	public View.OnClickListener secondClickListener;
	public View.OnClickListener thirdClickListener;
	public View.OnClickListener fourthClickListener;
	public View.OnClickListener fifthClickListener;
	public View.OnClickListener sixthClickListener;
	private View.OnClickListener defaultClickListener;
	public View.OnClickListener eighthClickListener;
	/**
	 * Holds the InputEvent$9 instance, which opens the recorder or the gallery for chat video.
	 */
	public View.OnClickListener videoClickListener;
	public View.OnClickListener tenthClickListener;

	public ChatContentFragment$InputEvent(ChatContentFragment fragment) {
		this.fragment = fragment;
		firstClickListener = new ChatContentFragment$InputEvent$1(this);
		secondClickListener = new ChatContentFragment$InputEvent$2(this);
		thirdClickListener = new ChatContentFragment$InputEvent$3(this);
		fourthClickListener = new ChatContentFragment$InputEvent$4(this);
		fifthClickListener = new ChatContentFragment$InputEvent$5(this);
		sixthClickListener = new ChatContentFragment$InputEvent$6(this);
		new ChatContentFragment$InputEvent$7(this);
		eighthClickListener = new ChatContentFragment$InputEvent$8(this);
		videoClickListener = new ChatContentFragment$InputEvent$9(this);
		tenthClickListener = new ChatContentFragment$InputEvent$10(this);
	}
}
