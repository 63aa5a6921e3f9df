package com.meltavex.mobile.android.sonyericsson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The system restarts a killed started service with no intent; the event stream service then
 * has nothing to do and must not fail.
 */
@RunWith(RobolectricTestRunner.class)
public class EventStreamServiceTest {

    @Test
    public void restartWithoutIntentIsIgnored() {
        EventStreamService service = Robolectric.buildService(EventStreamService.class).create().get();
        service.onStart(null, 1);
    }
}
