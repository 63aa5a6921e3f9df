/*
 * Three log output modes, named for console only, file only, and both.
 */
package com.letv.recorder.util;

public enum LogOutputMode
{
  KLogConsoleOnly, KLogFileOnly, KLogConsoleFile
}
