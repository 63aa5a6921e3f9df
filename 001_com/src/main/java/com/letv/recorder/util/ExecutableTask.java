// Stand-in for the LeCloud recorder SDK's ExecutableTask (com.letv.recorder), written here in 001_com beside
// ScheduledExecuteTask, which it uses: the SDK class is missing from the first commit and its engine is native.
// One round of the executor's jobs, run on its thread pool.
package com.letv.recorder.util;

final class ExecutableTask implements Runnable {
    private final ScheduledExecuteTask task;

    ExecutableTask(ScheduledExecuteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (Runnable job : task.executor.jobs)
            job.run();
    }
}
