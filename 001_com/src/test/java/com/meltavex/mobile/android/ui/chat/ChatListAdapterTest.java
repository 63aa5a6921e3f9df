package com.meltavex.mobile.android.ui.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat page's message list: messages one user sends within a minute share one header (name,
 * time, avatar); a later message from that user gets its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {

    @Test
    public void messagesWithinAMinuteShareOneHeader() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ChatListAdapter adapter = new ChatListAdapter(page, 7L, null, "Ann", new ListView(page));
        long minute = 1700000000000L / 60000L * 60000L;
        ChatMessage first = new ChatMessage("hi", 0, minute, "Ann", 7L, -1, "");
        ChatMessage sameMinute = new ChatMessage("there", 0, minute + 20000L, "Ann", 7L, -1, "");
        ChatMessage later = new ChatMessage("again", 0, minute + 5 * 60000L, "Ann", 7L, -1, "");
        adapter.addMessage(first);
        adapter.addMessage(sameMinute);
        adapter.addMessage(later);
        assertTrue(first.showHeader);
        assertFalse(sameMinute.showHeader);
        assertTrue(later.showHeader);
    }
}
