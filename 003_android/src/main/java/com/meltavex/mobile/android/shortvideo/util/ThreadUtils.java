/*
 * Runs work after a delay on a new background thread, optionally handing it to a Handler, and
 * applies widget updates posted to a Handler. runWithDelay is the core. The sentinel delay
 * noDelayValue runs the task at once on the caller's thread. Any other delay starts a thread that
 * sleeps, then runs the task itself or posts it. runLater and showToast build on runWithDelay,
 * while updateView posts straight to the handler.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 这个类负责异步更新UI,UI线程调用这个类后,会启动一个线程顺序执行
 */
public class ThreadUtils {
    private static final String TAG = "ThreadUtils";
    /**
     * Sentinel delay meaning "run synchronously". It is public and non-final, so changing it
     * changes which delay skips the thread.
     */
    public static long noDelayValue = -1;
    /**
     * Even with delay 0, the toast is created by a background thread posting to handler, never on
     * the calling thread.
     */
    private static void showToast(Handler handler, final Context context, final CharSequence text, final int length) {
        ThreadUtils.runWithDelay(new Runnable() {
            public final void run() {
                Toast.makeText(context, text, length).show();
            }
        }, 0, handler);
    }

    /**
     * Dispatches on the exact runtime class of view, so subclasses of these widgets skip their
     * branch and reach only the generic View branch. That branch acts only when value is null.
     * Value types that match no branch are ignored, and a null value for a specific widget throws
     * on getClass and is caught below.
     */
    public static void updateView(Handler handler, final Object view, final Object value) {
        handler.post(new Runnable() {
            public final void run() {
                try {
                    if (view != null) {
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
                            if (value.getClass().equals(Boolean.class)) {
                            	((ProgressBar) view).setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
                            } else if (value.getClass().equals(Integer.class)) {
                                ((ProgressBar) view).setProgress((Integer) value);
                            }
                        } else if (view.getClass().equals(AlertDialog.class)) {
							try {
								if (view instanceof AlertDialog) {
								    if (value.getClass().equals(Boolean.class)) {
								        ((AlertDialog) view).dismiss();
								    } else if (value.getClass().equals(String.class)) {
								        ((AlertDialog) view).setTitle((String) value);
								    }
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
                        } else if (View.class.isAssignableFrom(view.getClass())) {
                            if (value==null) {
                                ((View)view).invalidate();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // On any failure a dialog target is dismissed rather than left on screen.
                    if (view!=null && view.getClass().equals(AlertDialog.class)) {
                    	if (view instanceof AlertDialog) {
                    		((AlertDialog) view).dismiss();
                    	}
                    }
                }
            }
        });
    }

    /**
     * @param runnable 运行的任务
     * @param delay 延迟的时间
     * @param handler 使用哪个handler
     */
    public static void runLater(final Runnable runnable, final long delay, final Handler handler) {
        // Uses two threads. The first sleeps for delay with no handler, then calls runWithDelay
        // with delay 0, which starts a second thread that runs or posts the task.
        ThreadUtils.runWithDelay(new Runnable() {
            public final void run() {
                ThreadUtils.runWithDelay(runnable, 0, handler);
            }
        }, delay, null);
    }

    /**
     * @param runnable 要在这个线程中执行的任务
     * @param delay 任务启动要延迟的时间,单位: 毫秒
     * @param handler 使用哪个handler
     * @return 返回启动的线程对象, 直接执行时返回null
     */
    public static Thread runWithDelay(final Runnable runnable, final long delay, final Handler handler) {
        // With the sentinel the handler is ignored and null is returned; a null runnable throws
        // here, on the caller's thread.
        if (delay == noDelayValue) {
            runnable.run();
            return null;
        }
        final Thread t = new Thread(new Runnable() {
            public final void run() {
                try {
                    // A negative delay other than the sentinel makes sleep throw
                    // IllegalArgumentException, which is logged, and the task never runs.
                    Thread.sleep(delay);
                    // Without a handler, the task runs on this background thread.
                    if (handler == null) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    } else {
                        if (runnable != null) {
                            handler.post(runnable);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtils.e(TAG, "runLater error", ex);
                }
            }
        });
        t.start();
        return t;
    }
}
