/*
 * Reads a neighboring cell's location area code, or returns 0 when the API level is below Eclair.
 */
package com.meltavex.mobile.android.places;

import android.os.Build;
import android.telephony.NeighboringCellInfo;

import com.meltavex.mobile.android.utils.Methods;

public class CellInfoUtil {
    public static final int getCellLac(NeighboringCellInfo cellInfo) {
        return Methods.isApiLevelAtLeast(Build.VERSION_CODES.ECLAIR) ? cellInfo.getLac()
                : 0;
    }
}
