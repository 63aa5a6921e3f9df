/*
 * Runs queued tasks on a worker thread that is started lazily: every schedule replaces the worker
 * if it is missing, dead or stopped, and then adds the task, while stop asks the worker to end.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

public class SingleTaskTimer  extends ParentTimer{

	private timerThread thread;
	public SingleTaskTimer(  ) {
		super();
	}
	@Override
	public void stop() {
        synchronized (lock) {
            super.stop();
            if (thread == null) {
                return;
            }
            // The worker sees the flag at the top of its loop, so a task that is running finishes
            // first; notifyAll wakes the worker if it is waiting.
            thread.stopped = true;
            lock.notifyAll();
        }
    }
	
	 @Override
	 public void scheduleDelayed(MyTask task, int delayedMills) {
	        super.scheduleDelayed(task, delayedMills);

	        // A worker that ended itself after idling is replaced here; the old one is marked
	        // stopped first so it exits if it is still alive.
	        if (thread == null || !thread.isAlive() || thread.stopped) {
	            if (thread != null) {
	            	
	                thread.stopped = true;
	                thread = null;
	            }

	            thread = new timerThread();
	            // As a daemon thread, the worker does not keep the JVM from exiting.
	            thread.setDaemon(true);
	            thread.start();
	        }
	        addTask(task);
	    }
}
