package com.meltavex.filter.gpuimage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "no sticker" choice the recorder and the video editor pass on, new DyStickersParam(""),
 * travels in a Bundle and comes back out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class DyStickersParamTest {

    @Test
    public void theNoStickerChoiceSurvivesTheTripThroughABundle() {
        Bundle out = new Bundle();
        out.putParcelable("getStickers", new DyStickersParam(""));

        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle in = parcel.readBundle(DyStickersParam.class.getClassLoader());
        parcel.recycle();

        DyStickersParam param = in.getParcelable("getStickers");
        assertEquals("", param.type);
        assertNull(param.refPointsArray);
        assertFalse(param.enabled);
    }
}
