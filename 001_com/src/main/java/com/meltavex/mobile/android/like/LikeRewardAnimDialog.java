/*
 * Shows a full-height dialog that plays a frame-by-frame reward animation and then repeats upgrade
 * animations. show() starts a background thread that decodes frames into the LikeRewardAnim view
 * at about one per 100 ms. When that view calls onRewardDisplayed, a Timer posts a message every
 * second, and each message starts a new UpgradeView in the container. Both background threads
 * reach the views only through handler: message 0, sent after the last frame, makes a tap on the
 * container dismiss the dialog, and onStop cancels the timer.
 */
package com.meltavex.mobile.android.like;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LikeRewardAnimDialog extends Dialog {
	Context mContext;
	/**
	 * Public because the animation thread writes its frameBitmap and timing fields directly and
	 * then asks it to redraw.
	 */
	public LikeRewardAnim rewardAnim;
	FrameLayout container;
	private LayoutInflater inflater;
	Timer timer;
	private View contentView;

	public LikeRewardAnimDialog(Context context, int style) {
		super(context, R.style.FullHeightDialog);
		mContext = context;
		timer = new Timer();
		inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.reward_anim_layout, null);
		container = (FrameLayout) contentView.findViewById(R.id.id_largelike_container);
		rewardAnim = (LikeRewardAnim) contentView.findViewById(R.id.id_largelike_anim);

		rewardAnim.setAnimListener(new LikeRewardAnim.AnimListener() {

			@Override
			public final void onRewardDisplayed() {
				// Zero delay and a 1000 ms period make the first tick immediate, and ticks repeat
				// until onStop cancels the timer; the task runs on the timer's own thread, so it
				// only posts to handler.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Message message = handler.obtainMessage();

						message.what = 1;
						handler.sendMessage(message);
					}
				}, 0, 1000);

			}
		});
	}

	private void initViews() {
		timer = new Timer();
		inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.reward_anim_layout, null);
		container = (FrameLayout) contentView.findViewById(R.id.id_largelike_container);
		rewardAnim = (LikeRewardAnim) contentView.findViewById(R.id.id_largelike_anim);

		rewardAnim.setAnimListener(new LikeRewardAnim.AnimListener() {

			@Override
			public final void onRewardDisplayed() {
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Message message = handler.obtainMessage();

						message.what = 1;
						handler.sendMessage(message);
					}
				}, 0, 1000);

			}
		});
	}

	/**
	 * 播放动画
	 */
	private void startAnimThread() {
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {

				while (LikeRewardAnim.frameIndex < 27) {
					try {
						// Paces frames to about 100 ms each by subtracting the previous decode
						// time: a 30 ms decode leads to a 70 ms sleep, and a 120 ms decode leads
						// to a 0 ms sleep.
						if (rewardAnim.loadDuration > 100) {
							Thread.sleep(0);
						} else {
							Thread.sleep(100L - rewardAnim.loadDuration);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					LikeRewardAnim.frameIndex++;
					rewardAnim.start = System.currentTimeMillis();
					rewardAnim.frameBitmap = ImageUtil.decodeResource(LikeRewardAnim.FRAME_RES_IDS[LikeRewardAnim.frameIndex]);
					rewardAnim.end = System.currentTimeMillis();
					rewardAnim.loadDuration = rewardAnim.end - rewardAnim.start;
					// postInvalidate is used rather than invalidate because this loop runs off the
					// UI thread.
					rewardAnim.postInvalidate();
				}
				// Reached once frameIndex hits 27; message 0 makes a tap on the container dismiss
				// the dialog.
				Message message = handler.obtainMessage();

				message.what = 0;
				handler.sendMessage(message);
			}
		});
		mThread.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so view
	 * changes sent from both background threads run there.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					container.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							LikeRewardAnimDialog.this.dismiss();
						}
					});
					break;
				case 1:
					new UpgradeView(mContext, container).startAnimations();
					break;
				default:
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
		}
	};

	@Override
	public void show() {
		super.show();
		// The thread starts after super.show so the dialog is already on screen; each call to show
		// starts a new thread.
		startAnimThread();
	}

}
