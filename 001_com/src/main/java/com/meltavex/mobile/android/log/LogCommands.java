package com.meltavex.mobile.android.log;

/**
 * 读取、上传设备日志的任务共同实现的类型。
 */
public interface LogCommands {
}
