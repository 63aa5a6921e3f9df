/*
 * Holds a queue of MyTask objects guarded by the lock array, and defines the worker thread that
 * drains it one task at a time. Subclasses decide when to start that thread and must put tasks in
 * with addTask, since scheduleDelayed here only resets the task and records its start time. The
 * worker picks from the tail, waits out any start time, runs the task outside the lock and then
 * releases it. It quits by itself after an idle period, so a subclass must be ready to start a
 * fresh worker.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import java.util.ArrayList;

abstract class ParentTimer {
	
    /**
     * An empty array used only as the monitor for the queue and for waits; its contents are never
     * read.
     */
    protected byte[] lock;
    // true: 从队首取任务; false: 从队尾取任务
    private boolean fifo;
    private ArrayList<MyTask> taskQueue;
    
	public ParentTimer() {
		lock = new byte[0];
		this.taskQueue = new ArrayList<MyTask>();
	}
    
   protected void addTask(MyTask task) {
       synchronized (lock) {
           // Adding a task that is already queued moves it to the end, which with tail-first
           // picking makes it the next to run; notifyAll wakes a worker waiting for work or for a
           // delay.
           if (taskQueue.contains(task)) {
               taskQueue.remove(task);
           }
           taskQueue.add(task);
           lock.notifyAll();
       }
    }
   
   public boolean isEmpty() {
       if (taskQueue == null){
    	   return true;
       }else{
    	   return taskQueue.isEmpty();
       }
    }
   
   public void schedule(MyTask task) {
       scheduleDelayed(task, 0);
   }
    
   protected void scheduleDelayed(MyTask task, int delayedMills) {
        if (task == null) {
            return;
        }

        if (lock == null) {
            lock = new byte[0];
        }

        if (taskQueue == null) {
            taskQueue = new ArrayList<MyTask>();
        }

        // reset clears an earlier cancel, thread and delay, so a rescheduled task starts fresh.
        task.reset();
        if (delayedMills > 0) {
            // Stored as an absolute time: scheduling with 500 ms at time T gives a delay of T +
            // 500.
            long delayed = System.currentTimeMillis() + delayedMills;
            task.setDelay(delayed);
        }
    }

    public int size() {
        if (taskQueue == null){
        	return 0;
        }else{
        	return taskQueue.size();
        }
        
    }
    
    public void stop() {
    }
   
    protected class timerThread extends Thread {
        boolean stopped;
        private boolean waiting;

        public timerThread( ) {
            super("timerThread");
        }

        @Override
        public void run() {
            MyTask task = null;
            while (true) {
                if (stopped){
                	return;
                }

                int n;
                synchronized (lock) {
                    if (isEmpty()) {
                        if (waiting) {
                            stopped = true;
                            return;
                        }
                        try {
                            waiting = true;
                            // The first empty pass waits up to 10 s; if the queue is still empty
                            // on the next pass, waiting is still true and the thread ends itself,
                            // leaving the restart to the subclass.
                            lock.wait(10000);
                        } catch (Exception ex) {
                        }
                        continue;
                    }

                    waiting = false;
                    // fifo is never assigned, so it stays false and n is the last index: the
                    // newest task runs first.
                    n = fifo ? 0 : size() - 1;
                    task = taskQueue.get(n);
                    // Cancelled tasks are dropped without calling execute or release.
                    if (task.cancelled) {
                        taskQueue.remove(n);
                        continue;
                    }
                    long delayed = 0;
                    if (task.getDelay() > 0) {
                        delayed = task.getDelay() - System.currentTimeMillis();
                    }
                    // A task that is not yet due makes the worker wait for the remaining time and
                    // then choose again, since a newer task may have arrived in the meantime.
                    if (delayed > 0) {
                        try {
                            lock.wait(delayed);
                        } catch (InterruptedException ex) {
                        }
                        continue;
                    }
                    // Only a task that is due leaves the queue, and it runs after the lock is
                    // released, so scheduling is not blocked during its work.
                    taskQueue.remove(n);
                }

				try {
					// Giving the task this thread lets cancel interrupt it while it runs.
					task.setThread(this);
					task.execute();
					task.reset();
				} catch (Exception ex) {
					Exception e = new Exception("张三的线程网络数据解析异常");
					// Either kind of failure is logged and passed to onFailed unless the task was
					// cancelled, and the loop then goes on to the next task.
					if (!task.cancelled) {
						task.onFailed();
					}
					e.printStackTrace();
					ex.printStackTrace();
				} catch (OutOfMemoryError ex) {
					Exception e = new Exception("张三的线程网络数据解析异常");
					if (!task.cancelled) {
						task.onFailed();
					}
					e.printStackTrace();
					ex.printStackTrace();
				} finally {
					// release runs after every execute, whether execute returned or threw.
					task.release();
				}
            }
        }
    }
}
