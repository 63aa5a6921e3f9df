package com.meltavex.mobile.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A text saved to the file cache under a type and key reads back as the same text.
 */
@RunWith(RobolectricTestRunner.class)
public class JasonFileUtilTest {

    @Test
    public void savedTextReadsBackUnchanged() {
        String type = JasonFileUtil.JASONCACHETYPE.nameCardInfoType;
        JasonFileUtil.saveCachedStringWithKey(type, "42", "{\"name\":\"Ann\"}");

        assertEquals("{\"name\":\"Ann\"}", JasonFileUtil.getCachedStringWithKey(type, "42"));
    }
}
