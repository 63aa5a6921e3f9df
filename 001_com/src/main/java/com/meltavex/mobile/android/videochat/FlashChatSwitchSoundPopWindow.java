/*
 * Popup offering four voice-change choices, with filter types NONE, BABY, GIRL and MAN. It plays a
 * short asset sound and a shared animation when a choice other than NONE is picked. The parallel
 * arrays are indexed by item position, so index i ties together a layout, its views, a log name, a
 * filter type and a sound file. FlashChatSwitchSoundPopWindow$1 updates the selection on click and
 * reports it through callBack, FlashChatSwitchSoundPopWindow$2 frees the player when playback
 * ends, and dismiss releases both the player and the animation.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.videochat.recorder.FCSoundFilterType;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 闪聊变声弹出窗
 */
public class FlashChatSwitchSoundPopWindow extends PopupWindow {

	/**
	 * At most one player exists at a time: selectItem and dismiss release the old one before
	 * replacing it or closing, and FlashChatSwitchSoundPopWindow$2 sets it to null on completion.
	 */
	MediaPlayer mMediaPlayer;

	private View contentView;
	private LayoutInflater mInflater;
	FCSoundFilterType filterType = FCSoundFilterType.NONE;
	/**
	 * Index into every per-item array; it starts as the constructor's initSelect, so that value
	 * must be 0..3 or the array reads in initViews fail.
	 */
	int selectedIndex = 0;
	TextView[] labelViews = new TextView[4];
	/**
	 * The last animation started by selectItem, kept so that completion or dismiss can stop it.
	 */
	GifDrawable switchGif;
	private RelativeLayout[] itemLayouts = new RelativeLayout[4];
	private int[] itemLayoutIds = new int[] { R.id.switch_sound_original_layout,
			R.id.switch_sound_baby_layout, R.id.switch_sound_girl_layout,
			R.id.switch_sound_man_layout };
	private int[] iconIds = new int[] {
			R.id.switch_sound_original_icon,
			R.id.switch_sound_baby_icon, R.id.switch_sound_girl_icon,
			R.id.switch_sound_man_icon };
	private int[] labelIds = new int[] {
			R.id.switch_sound_original_label,
			R.id.switch_sound_baby_label,
			R.id.switch_sound_girl_label,
			R.id.switch_sound_man_label };
	private int[] gifIds = new int[] {
			R.id.switch_sound_original_gif,
			R.id.switch_sound_baby_gif, R.id.switch_sound_girl_gif,
			R.id.switch_sound_man_gif };
	private int[] hintIds = new int[] {
			R.id.switch_sound_original_hint,
			R.id.switch_sound_baby_hint, R.id.switch_sound_girl_hint,
			R.id.switch_sound_man_hint };
	ImageView[] iconViews = new ImageView[4];
	TextView[] hintViews = new TextView[4];
	AutoAttachRecyclingImageView[] gifViews = new AutoAttachRecyclingImageView[4];
	String shortNames[] = new String[] { "Aa", "Ab", "Ac", "Ad" };
	FCSoundFilterType filterTypes[] = new FCSoundFilterType[] { FCSoundFilterType.NONE,
			FCSoundFilterType.BABY, FCSoundFilterType.GIRL, FCSoundFilterType.MAN };
	/**
	 * Asset played by selectItem for each index; index 0 has a file, but neither initViews nor the
	 * click handler plays it.
	 */
	private String []soundFiles = new String[]{
			 "flash_chat_switch_sound_none.mp3",
			 "flash_chat_switch_sound_baby.mp3",
			 "flash_chat_switch_sound_girl.mp3",
			 "flash_chat_switch_sound_uncle.mp3",
	};
	FlashChatSwitchSoundPopWindow$SwitchSoundCallBack callBack;
	private Activity mActivity;

	/**
	 * initSelect picks the item shown as selected; a non-zero value also starts that item's sound
	 * and animation at once.
	 */
	public FlashChatSwitchSoundPopWindow(Activity curActivity, int initSelect) {
		mActivity = curActivity;
		selectedIndex = initSelect;
		initViews();
	}

	private void initViews() {
		mInflater = (LayoutInflater) mActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(R.layout.sound_switch_item, null);
		this.setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(false);
		// Outside touches do not close the popup; it closes through dismiss, for example from
		// toggleShowing.
		this.setOutsideTouchable(false);
		Resources resource = RenrenApplication.getContext().getResources();
        Drawable d = resource.getDrawable(R.drawable.sound_switch_background);
		this.setBackgroundDrawable(d);

		for (int i = 0; i < 4; i++) {
			itemLayouts[i] = (RelativeLayout) contentView.findViewById(itemLayoutIds[i]);
			iconViews[i] = (ImageView) contentView.findViewById(iconIds[i]);
			labelViews[i] = (TextView) contentView.findViewById(labelIds[i]);
			// Each listener captures its own index i, which the click handler uses to read every
			// array.
			itemLayouts[i].setOnClickListener(createClickListener(i));
			gifViews[i] = (AutoAttachRecyclingImageView) contentView.findViewById(gifIds[i]);
			hintViews[i] = (TextView) contentView.findViewById(hintIds[i]);
		}
		iconViews[selectedIndex].setSelected(true);
		labelViews[selectedIndex].setSelected(true);
		hintViews[selectedIndex].setVisibility(View.VISIBLE);
		if (selectedIndex == 0) {
			return;
		}
		selectItem(selectedIndex);
	}
	
	private View.OnClickListener createClickListener(final int position) {
		return new FlashChatSwitchSoundPopWindow$1(this, position);
	}
	
	/**
	 * Shows the item's animation view, replaces any current player with one for the item's sound
	 * file, and attaches a freshly loaded GIF.
	 */
	final void selectItem(int position) {
		gifViews[position].setVisibility(View.VISIBLE);
		String path = this.soundFiles[position];
		// The old player is stopped and released first so two previews never overlap.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = new MediaPlayer();
		AssetFileDescriptor afd;
		try {
			afd = RenrenApplication.getContext().getResources().getAssets()
					.openFd(path);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer
					.setOnCompletionListener(new FlashChatSwitchSoundPopWindow$2(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
		GifDrawable gifDrawable = loadGif();
		if (gifDrawable != null) {
			switchGif = gifDrawable;
			gifViews[position].setImageDrawable(gifDrawable);
			// A hidden drawable is made visible with restart set to true; a visible but stopped
			// one is started; a running one is left as it is.
			if (!gifDrawable.isVisible()) {
				gifDrawable.setVisible(true, true);
			} else if (!gifDrawable.isRunning()) {
				gifDrawable.start();
			}
		}
	}

	/**
	 * Loads a new GifDrawable from assets on each call; any failure is printed and returns null,
	 * which selectItem treats as no animation.
	 */
	private static GifDrawable loadGif() {
		AssetManager assetManager = RenrenApplication.getContext()
				.getResources().getAssets();
		String fileName = "video_chat_switch_sound.gif";
		GifDrawable gifFromAssets = null;
		try {
			gifFromAssets = new GifDrawable(assetManager, fileName);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return gifFromAssets;
	}
	
	/**
	 * Does the same player setup as selectItem, without the animation.
	 */
	private void playSound(String path) {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = new MediaPlayer();
		AssetFileDescriptor afd;
		try {
			afd = RenrenApplication.getContext().getResources().getAssets()
					.openFd(path);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer
					.setOnCompletionListener(new FlashChatSwitchSoundPopWindow$2(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the popup below the anchor, shifted right by half the anchor's layout width, or
	 * dismisses it if it is already showing. A width of 200 gives an offset of 100, while
	 * MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1.
	 */
	public final void toggleShowing(View anchor, int yOffset) {
		if (!this.isShowing()) {
			ViewGroup.LayoutParams p = anchor.getLayoutParams();
			showAsDropDown(anchor, p.width / 2, 0);
		} else {
			dismiss();
		}
	}
	
	/** Item index picked (0..3, the FCSoundFilterType order) and popup closed. */
	public interface Callback {
		void onItemSelected(int index);

		void onDismiss();
	}

	/**
	 * Wraps the simpler Callback so that it receives only the index and the dismissal; this
	 * replaces any callback set earlier.
	 */
	public final void setCallBack(final Callback callback) {
		setCallBack(new CallbackAdapter(callback));
	}

	/**
	 * Adapts a Callback to SwitchSoundCallBack by dropping the filter type.
	 */
	private static class CallbackAdapter implements FlashChatSwitchSoundPopWindow$SwitchSoundCallBack {
		private final Callback callback;

		CallbackAdapter(Callback callback) {
			this.callback = callback;
		}

		@Override
		public void onFilterSelected(FCSoundFilterType fType, int position) {
			callback.onItemSelected(position);
		}

		@Override
		public void onDismissed() {
			callback.onDismiss();
		}
	}

	public final void setCallBack(FlashChatSwitchSoundPopWindow$SwitchSoundCallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Notifies callBack after the popup has closed, then stops playback and the animation so that
	 * no preview continues after dismissal.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (callBack != null) {
			callBack.onDismissed();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		if (switchGif != null) {
			switchGif.stop();
			switchGif = null;
		}
	}
}
