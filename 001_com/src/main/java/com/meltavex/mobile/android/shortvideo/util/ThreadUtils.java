/*
 * Runs tasks after a delay on a new thread or posts them to a Handler, and applies value changes
 * to widgets through a UI Handler. runLater is the core: a delay equal to immediateDelay runs the
 * task inline on the caller and returns null. Any other delay starts a thread that sleeps and then
 * either runs the task itself or posts it. Most of the other methods forward to runLater or
 * updateView.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 界面异步工具类
 */
public class ThreadUtils {

	private static final String TAG = "ThreadUtils";
	/**
	 * Sentinel compared with each delay; the default of -1 means a delay of -1 runs the task
	 * synchronously.
	 */
	public static long immediateDelay = -1;

	/**
	 * 延迟后执行任务，handler 不为空时投递到 handler 上执行
	 */
	public static void runAfterDelay(final Runnable runnable, final long delay, final Handler handler) {
		// Uses two threads: the first sleeps for the delay, then calls runLater with 0. Because 0
		// is not immediateDelay, a second thread runs or posts the task.
		runLater(new Runnable() {

			@Override
			public void run() {
				runLater(runnable, 0, handler);
			}
		}, delay, null);
	}

	/** Same as runLater: after delay, on handler's thread when handler is given. */
	public static Thread postDelayed(final Runnable task, final long delay, final Handler handler) {
		return runLater(task, delay, handler);
	}

	/**
	 * runDelayed, startThread and runInBackground are plain aliases of runLater.
	 */
	public static Thread runDelayed(final Runnable task, final long delay, final Handler handler) {
		return runLater(task, delay, handler);
	}

	public static Thread startThread(final Runnable task, final long delay, final Handler handler) {
		return runLater(task, delay, handler);
	}

	public static Thread runInBackground(final Runnable task, final long delay, final Handler handler) {
		return runLater(task, delay, handler);
	}

	/** Same as updateView. */
	public static void postUpdate(final Handler ui, final Object view, final Object value) {
		updateView(ui, view, value);
	}

	/**
	 * The int is boxed to Integer, which selects the setProgress branch of updateView.
	 */
	public static void setProgress(final Handler ui, final ProgressBar bar, final int progress) {
		updateView(ui, bar, progress);
	}

	public static void setMessage(final Handler ui, final AlertDialog dialog, final String message) {
		updateView(ui, dialog, message);
	}

	/** Same as setMessage. */
	public static void setDialogMessage(final Handler ui, final AlertDialog dialog, final String message) {
		setMessage(ui, dialog, message);
	}

	/** Same as updateView. */
	public static void postValue(final Handler ui, final Object view, final Object value) {
		updateView(ui, view, value);
	}

	/** A boolean sent to a dialog dismisses it. */
	public static void setShowing(final Handler ui, final AlertDialog dialog, final boolean showing) {
		updateView(ui, dialog, showing);
	}

	/**
	 * Boxed to Boolean, which selects ImageView.setEnabled in updateView.
	 */
	public static void postSetEnabled(final Handler ui, final ImageView view, final boolean enabled) {
		updateView(ui, view, enabled);
	}

	public static Thread runLater(final Runnable task, final long delay, final Handler handler) {
		
		if (delay == immediateDelay) {
			task.run();
			return null;
		}
		
		Thread changeViewThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A negative delay other than immediateDelay makes sleep throw
					// IllegalArgumentException, which is caught and logged, so the task never
					// runs.
					Thread.sleep(delay);

					if (handler == null) {
						if (task == null) {
							return;
						}
						task.run();
					} else {
						if (task == null) {
							return;
						}
						// The task then runs on the handler's Looper thread; this thread only
						// schedules it and ends.
						handler.post(task);
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.errorThrowable(TAG, "runLater error", e);
				}
			}
		});
		changeViewThread.start();
		return changeViewThread;
	}
	
	public static void updateView(final Handler ui, final Object view, final Object value) {
		// ui must be non-null; every widget change happens inside the posted runnable, on that
		// handler's thread.
		ui.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (view == null) {
						return;
					}
					
					// Matching is on the exact class, so a subclass of these widgets matches no
					// branch and is only invalidated, and only when the value is null. A null
					// value for the listed widgets throws NullPointerException, which the outer
					// catch handles.
					if (view.getClass().equals(TextView.class)) {
						if (value.getClass().equals(String.class)) {
							((TextView) view).setText((String) value);
						}

					} else if (view.getClass().equals(ImageView.class)) {
						if (value.getClass().equals(Bitmap.class)) {
							((ImageView) view).setImageBitmap((Bitmap) value);
						} else if (value.getClass().equals(Boolean.class)) {
							((ImageView) view).setEnabled((Boolean) value);
						}

					} else if (view.getClass().equals(Button.class)) {
						if (value.getClass().equals(Boolean.class)) {
							((Button) view).setEnabled((Boolean) value);	
						} else if (value.getClass().equals(String.class)) {
							((Button) view).setText((String) value);
						}

					} else if (view.getClass().equals(ProgressBar.class)) {
						// A Boolean shows or hides the bar, and hiding uses GONE, so the bar gives
						// up its layout space.
						if (value.getClass().equals(Boolean.class)) {
							((ProgressBar) view).setVisibility((Boolean) value ? View.VISIBLE: View.GONE);
						} else if (value.getClass().equals(Integer.class)) {
							((ProgressBar) view).setProgress((Integer) value);
						}

					} else if (view.getClass().equals(AlertDialog.class)) {
						try {
							if (view instanceof AlertDialog) {
								// A String becomes the dialog's title; setMessage and
								// setDialogMessage reach this branch.
								if (value.getClass().equals(Boolean.class)) {
									((AlertDialog) view).dismiss();
								} else if (value.getClass().equals(String.class)) {
									((AlertDialog) view).setTitle((String) value);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (View.class.isAssignableFrom(view.getClass()) && value == null) {
						((View)view).invalidate();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// If updating a dialog fails, the dialog is dismissed.
					if (view != null && view.getClass().equals(AlertDialog.class)) {
						if (view instanceof AlertDialog) {
							((AlertDialog) view).dismiss();
						}
					}
				}
			}

		});
	}
	
}
