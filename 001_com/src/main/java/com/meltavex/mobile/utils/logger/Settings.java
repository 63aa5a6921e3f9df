package com.meltavex.mobile.utils.logger;

/**
 * Defaults are 2 method lines, thread info shown, offset 0 and level FULL. Setters return this so
 * calls can be chained.
 */
public final class Settings {

  private int methodCount = 2;
  private boolean showThreadInfo = true;
  private int methodOffset = 0;
  private LogLevel logLevel = LogLevel.FULL;

  /**
   * Sets the log level
   * @param logLevel LogLevel.FULL is default
   * @return the current object to set more parameters
   */
  private Settings setLogLevel(LogLevel logLevel) {
    this.logLevel = logLevel;
    return this;
  }

  /**
   * Determines to hide the thread info or not
   * @return the current object to set more parameters
   */
  private Settings hideThreadInfo() {
    // Thread info can only be switched off; no setter here switches it back on.
    this.showThreadInfo = false;
    return this;
  }

  /**
   * Determines number of method lines to be displayed.
   * Default is 2 methods.
   *
   * @param methodCount Number of method lines to be displayed
   * @return the current object to set more parameters
   */
  private Settings setMethodCount(int methodCount) {
    // Stored as given, with no check on zero or negative counts.
    this.methodCount = methodCount;
    return this;
  }

  /**
   * Set the trace offset
   * Default is 0
   *
   * @param methodOffset the trace offset
   * @return the current object to set more parameters
   */
  private Settings setMethodOffset(int methodOffset) {
    // Stored as given, with no range check.
    this.methodOffset = methodOffset;
    return this;
  }

  public final int getMethodCount() {
    return methodCount;
  }

  public final boolean isShowThreadInfo() {
    return showThreadInfo;
  }

  public final LogLevel getLogLevel() {
    return logLevel;
  }

  public final int getMethodOffset() {
    return methodOffset;
  }
}
