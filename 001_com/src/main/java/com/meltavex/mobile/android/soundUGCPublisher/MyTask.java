/*
 * Base for jobs run by a ParentTimer worker thread: the worker calls execute and then release, and
 * calls onFailed if execute throws while the task is not cancelled, while cancel flags the task
 * and interrupts the thread running it.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

abstract class MyTask {
	
	 public abstract void execute();
	 
	 public abstract void release();
	 
	 public abstract void onFailed();

	 protected boolean cancelled;
	 protected Thread thread;
	 /**
	  * An absolute time in milliseconds before which the worker will not run the task; 0 means run
	  * as soon as it is picked.
	  */
	 private long delay;

     public void reset() {
         thread = null;
         cancelled = false;
         delay = 0;
     }
     
     public void cancel() {
         if (cancelled) {
             return;
         }
         cancelled = true;
         // A task that is not yet running has no thread, so only the flag is set, and the worker
         // drops it when it picks it.
         if (thread == null) {
             return;
         }
         thread.interrupt();		
	 }
     
     void setThread( Thread t ){
    	 this.thread = t;
     }
     
     void setDelay(long l){
    	 this.delay = l;
     }
     
     long getDelay(){
    	 return this.delay;
     }
	 
}
