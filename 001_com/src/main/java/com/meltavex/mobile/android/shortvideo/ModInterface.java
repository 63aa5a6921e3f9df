/*
 * Sets the contract between the app and a short-video module found by reflection: the app asks it
 * for recorder, preview, cut and cover fragments and runs product tasks by id, while the module
 * talks back through Trigger.invoke keyed by the integer ids below. TwowaysTrigger adds a way to
 * register a callback in the other direction. Loader caches one instance, built on the first
 * getInstance and then given the application context with debug mode off; reset clears the cache
 * so the next call loads again.
 */
package com.meltavex.mobile.android.shortvideo;

import android.content.Context;
import android.os.Handler;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.video.VideoProductListener;

public interface ModInterface {

	public static interface Trigger {
		public static interface TwowaysTrigger extends Trigger {
			void registCallback(Trigger callback);
		}

		public Object invoke(int eventId, Object sender, Object param);
	}

	public static class Loader {
		private static ModInterface inst;
		/**
		 * Set only on the loading path, so it stays null until getInstance first runs with an
		 * empty cache.
		 */
		public static Context context;

		public static void reset() {
			inst = null;
		}

		public static ModInterface getInstance() {
			if (inst == null) {
				context = RenrenApplication.getContext();
				inst = loadMod();
				// A failed load leaves the cache empty, so each later call tries the lookup again.
				if (inst == null) {
					return null;
				}
				inst.setApplicationContext(context);
				inst.debugMode(false);
			}
			return inst;
		}

		/**
		 * The implementation (Mod) ships in the short-video plug-in, so it is looked up by name.
		 * Returns null when the plug-in is not present.
		 */
		private static ModInterface loadMod() {
			try {
				Class<?> cls = Class.forName("com.meltavex.mobile.android.shortvideo.Mod");
				// Invokes the static no-argument getInstance, passing null as receiver, then
				// casts; any exception from lookup, call or cast ends in null.
				return (ModInterface) cls.getMethod("getInstance").invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		public static boolean isLoaded() {
			return inst != null;
		}

	}

	/**
	 * Each id puts its category in the top byte and its code below, e.g. event_click_back =
	 * 0x01000000 + 1 = 0x01000001; INTERNAL is negative as a Java int.
	 */
	public static final int EVENT = 0x01000000;// 动作事件
	public static final int SIGNAL = 0x02000000;// 系统事件（ON,ERR）
	public static final int FUNC = 0x03000000;// 同步函数
	public static final int INTERNAL = 0xff000000;// 内部动作，业务禁止调用

	public static final int event_click_back = EVENT + 0x00000001;
	public static final int event_click_complete_recording = EVENT + 0x00000002;
	public static final int event_fatal_error = EVENT + 0x00000003;
	public static final int event_click_complete_got_mp4 = EVENT + 0x00000004;
	public static final int event_button_state_changed = EVENT + 0x00000005;
	public static final int event_camera_not_supported = EVENT + 0x00000006;
	/**
	 * EVENT codes run from 0x01 to 0x10 across the groups below and 0x0C is not taken here, so
	 * check the whole list before adding one.
	 */
	public static final int event_next_step = EVENT + 0x0000000F;

	public static final int event_view_created = EVENT + 0x00000007;
	public static final int event_imageview_set_alpha = EVENT + 0x00000008;
	public static final int event_apply_preview_size = EVENT + 0x00000009;
	public static final int event_click_cancel_video = EVENT + 0x0000000A;
	public static final int event_init_camera_failed_if_retry = EVENT + 0x0000000B;
	public static final int event_click_delete_all = EVENT + 0x0000000D;
	public static final int event_change_progress_size = EVENT + 0x0000000E;

	public static final int signal_acitivity_halt = SIGNAL + 0x00000001;
	public static final int signal_fifo_overflow = SIGNAL + 0x00000002;
	public static final int signal_recording_piece_too_short = SIGNAL + 0x00000003;

	public static final int func_current_recording_time_ms = FUNC + 0x01;
	public static final int func_get_middle_state = FUNC + 0x02;
	/**
	 * This id and the last three are not built on a base, so their top byte is 0 and they fall in
	 * none of the four categories.
	 */
	public static final int event_import_btn_state_changed = 0x00155555;
	public static final int func_get_activity = FUNC + 0x03;
	public static final int event_failure = EVENT + 0x00000010;
	public static final int event_success = 0x000f0f0f;
	public static final int event_camera_focusing = 0x000E38E3;
	public static final int event_camera_focused = 0x000D7943;

	public void setVideoPath(String videoCache, Handler h);

	public void cutVideo(Context context, Trigger trigger);

	public void clearCache(Context context)throws Exception;

	public void debugMode(boolean b);

	public void setApplicationContext(Context ctx);

	public void doProductTask(long taskId);

	public androidx.fragment.app.Fragment newCutVideoView(android.os.Bundle bundle, Trigger trigger);

	public androidx.fragment.app.Fragment newPreview(android.os.Bundle bundle, Trigger trigger);

	public androidx.fragment.app.Fragment newCoverView(android.os.Bundle bundle, Trigger trigger);

	public androidx.fragment.app.Fragment newIMRecorderView(android.os.Bundle bundle, Trigger trigger);

	public androidx.fragment.app.Fragment newRecorderView(android.os.Bundle bundle, Trigger trigger);

	public void stopGenerateInvoker(Context context);

	public boolean stopProductTask(long taskId);

	public boolean isProductTaskDone();

	public boolean isPrepareOk(Context context);

	public void setGenerateInvoker(Context context, Trigger trigger);

	public void setProductListener(VideoProductListener listener);

	public void delProductTask(long taskId);

}
