package com.meltavex.mobile.android.base;

import android.content.Context;
import android.os.Build;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常的处理: 把崩溃信息写进应用目录下的 crash/crash_<uid>_<时间>.log(UploadCrashLogService
 * 之后上传), 再交还给系统原来的处理者。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashLog(thread, ex);
		} catch (Throwable ignored) {
			// 写日志失败时仍交给系统处理
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** 写出的日志文件, 写不成时为 null */
	File saveCrashLog(Thread thread, Throwable ex) throws IOException {
		if (context == null) {
			return null;
		}
		File dir = Methods.getInternalCrashLogDir(context);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("version: " + AppConfig.getVersionName() + " (" + AppConfig.getVersionCode() + ")");
		pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
		pw.println("thread: " + (thread == null ? "" : thread.getName()));
		ex.printStackTrace(pw);
		pw.flush();
		File file = new File(dir, "crash_" + Variables.user_id + "_" + System.currentTimeMillis() + ".log");
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(sw.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return file;
	}
}
