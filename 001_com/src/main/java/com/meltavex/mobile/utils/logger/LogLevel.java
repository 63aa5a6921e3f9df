/*
 * These are the two values Settings can hold, and FULL is its default.
 */
package com.meltavex.mobile.utils.logger;

public enum LogLevel {

  FULL,
  NONE
}
