/*
 * A lazily created singleton binds to AudioMediaService and forwards audio events to it. When the
 * service connects, the five listeners held by the caller's binder are copied onto the service's
 * binder, then event 0 is fired with the given data. unbindAudioService fires event 1 and then
 * unbinds, but it only unbinds if bindAudioService stored a connection first.
 */
package com.meltavex.mobile.android.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.AudioMediaBinder;
import com.meltavex.mobile.android.service.AudioMediaService;

public final class RenrenAudioManager {
	private static RenrenAudioManager sInstance;
	private Context mContext;
	AudioMediaBinder binder;

	/**
	 * The first context passed is kept; later arguments are ignored.
	 */
	public static synchronized RenrenAudioManager getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new RenrenAudioManager(ctx);
		}
		return sInstance;
	}

	private RenrenAudioManager(Context ctx) {
		mContext = ctx;
	}

	private ServiceConnection serviceConnection;

	public final void bindAudioService(final AudioMediaBinder binder,
			final int mediaType, final String data) {
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Here the field is set from the service, while the plain name binder below refers
				// to the caller's parameter.
				RenrenAudioManager.this.binder = (AudioMediaBinder) service;

				if (RenrenAudioManager.this.binder != null) {

					RenrenAudioManager.this.binder.setPlayingListener(binder
							.getPlayingListener());
					RenrenAudioManager.this.binder.setPauseListener(binder
							.getPauseListener());
					RenrenAudioManager.this.binder.setCompleteListener(binder
							.getCompleteListener());
					RenrenAudioManager.this.binder.setErrorListener(binder
							.getErrorListener());
					RenrenAudioManager.this.binder.setStartListener(binder
							.getStartListener());
				}
				// 连接事件类型固定为0，mediaType未被使用
				RenrenAudioManager.this.binder.fireServiceEvent(0, data);

			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				RenrenAudioManager.this.binder = null;
			}

		};
		try {
			// The intent is built from the application context. Any bind exception is printed and
			// swallowed, and the field binder stays null.
			mContext.bindService(new Intent(
					RenrenApplication.getContext(), AudioMediaService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void unbindAudioService() {
		// Event 1 is sent before unbinding, while the service binder is still usable.
		if (binder != null)
			binder.fireServiceEvent(1, "");
		if (serviceConnection != null) {
			mContext.unbindService(serviceConnection);
			// Both fields are cleared, so a second call does nothing.
			serviceConnection = null;
			binder = null;
		}
	}

}
