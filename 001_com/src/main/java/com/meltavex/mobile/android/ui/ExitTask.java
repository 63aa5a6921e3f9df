package com.meltavex.mobile.android.ui;

/**
 * 退出程序: 桌面关闭后等界面收尾, 再结束进程
 */
public class ExitTask implements Runnable {

    private static final long DELAY_MS = 500;

    private final Desktop desktop;

    public ExitTask(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            return;
        }
        if (desktop.isFinishing()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
