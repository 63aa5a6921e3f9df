package com.letv.recorder.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder clock's tick: a listener that unregisters itself when it is told the time leaves
 * the tick, and the clock, running for the listeners after it.
 */
public class ClockTaskTest {

    @Test
    public void aListenerThatStopsListeningOnATickDoesNotStopTheClock() {
        final ClockTicker clock = ClockTicker.getInstance();
        clock.setCurrentTime(1000);
        final List<Long> heard = new ArrayList<Long>();
        clock.addListener(new ClockListener() {
            @Override
            public void onTick(long currentTime) {
                heard.add(currentTime);
                clock.removeListener(this);
            }
        });
        for (int i = 0; i < 2; i++) {
            clock.addListener(new ClockListener() {
                @Override
                public void onTick(long currentTime) {
                    heard.add(currentTime);
                }
            });
        }

        ClockTask tick = new ClockTask(clock);
        tick.run();
        tick.run();

        // 3 listeners on the first tick, the 2 that stay on the second.
        assertEquals(5, heard.size());
        assertEquals(Long.valueOf(11000), heard.get(4));
    }
}
