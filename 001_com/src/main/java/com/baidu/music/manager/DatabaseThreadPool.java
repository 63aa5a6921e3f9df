/*
 * Keeps one lazily created ThreadPool for database Jobs. submit queues a Job with put, and close
 * purges, shuts down and clears the instance so the next getInstance builds a new pool.
 */
package com.baidu.music.manager;

public class DatabaseThreadPool extends ThreadPool {
    private static final int MAX_THREAD_COUNT = 8;
    private static DatabaseThreadPool instance;
    public static void close(){
        DatabaseThreadPool.getInstance().purge();
        DatabaseThreadPool.getInstance().shutdown();
        instance = null;
    }
    public static DatabaseThreadPool getInstance(){
        if (instance != null) return instance;
        synchronized (DatabaseThreadPool.class) {
            if (instance == null) {
                instance = new DatabaseThreadPool();
            }
        }
        return instance;
    }
    
    public static void submit(Job job){
        DatabaseThreadPool.getInstance().put(job);
    }
    
    /**
     * Private, so getInstance is the only way to obtain the pool.
     */
    private DatabaseThreadPool() {
        super(2, MAX_THREAD_COUNT, 0L, 3);
    }

}
