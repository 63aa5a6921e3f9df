/*
 * Returns the device's CPU ABIs joined by commas, taken from SUPPORTED_ABIS on API 21 and later,
 * or else from CPU_ABI and CPU_ABI2.
 */
package com.letv.recorder.util;

import android.os.Build;

public final class CpuAbiUtils
{


  public static String getSupportedAbis()
  {
    String retval;
    final StringBuilder retvalMiddle = new StringBuilder();

    if (Build.VERSION.SDK_INT >= 21)
    {
      for (String abi : Build.SUPPORTED_ABIS)
      {
        retvalMiddle.append(abi + ",");
      }
      // Drops the trailing comma, turning "arm64-v8a,armeabi-v7a," into "arm64-v8a,armeabi-v7a".
      retvalMiddle.deleteCharAt(retvalMiddle.length() - 1);
    }
    else
    {
      retvalMiddle.append(Build.CPU_ABI + "," + Build.CPU_ABI2);
    }
    retval = retvalMiddle.toString();
    return retval;
  }
}
