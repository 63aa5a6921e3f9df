/*
 * Keeps one process-wide Context in a static field: getContext returns null until setContext runs,
 * and isEnabled always returns true.
 */
package com.letv.recorder.util;

import android.content.Context;

public final class AppContextHolder
{
  private static Context context;
  private static boolean enabled = true;


  public static Context getContext()
  {
    return context;
  }

  public static void setContext(Context context)
  {
    AppContextHolder.context = context;
  }

  public static boolean isEnabled()
  {
    return enabled;
  }
}
