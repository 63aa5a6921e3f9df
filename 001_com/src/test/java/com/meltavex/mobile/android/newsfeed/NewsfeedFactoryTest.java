package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news feed: an item of the server's feed list, parsed into the item the feed list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsfeedFactoryTest {

    private static NewsfeedItem parse(String json) {
        return NewsfeedFactory.parseFeed((JsonObject) JsonParser.parse(json));
    }

    @Test
    public void photoPostGetsActorAttachmentsAndComments() {
        NewsfeedItem feed = parse("{\"id\": 42, \"type\": 701, \"user_id\": 7, \"user_name\": \"ann\","
                + " \"head_url\": \"http://img/old.jpg\", \"user_urls\": {\"head_url\": \"http://img/new.jpg\"},"
                + " \"title\": \"hello\", \"attachement_list\": ["
                + "{\"url\": \"u1\", \"large_url\": \"l1\", \"big_width\": 640, \"big_height\": 480},"
                + "{\"url\": \"u2\", \"large_url\": \"l2\"}],"
                + " \"comment_list\": [{\"id\": 5, \"user_id\": 9, \"content\": \"nice\"}]}");
        assertEquals(42, feed.getId());
        assertEquals(701, feed.getType());
        assertEquals(7, feed.getActorId());
        assertEquals("ann", feed.getActorName());
        assertEquals("http://img/new.jpg", feed.getHeadUrl());
        assertEquals("hello", feed.getDisplayTitle());
        assertArrayEquals(new String[] {"u1", "u2"}, feed.getUrls());
        assertArrayEquals(new String[] {"l1", "l2"}, feed.getLargeUrls());
        assertEquals(640, feed.getSingleImageWidth());
        assertArrayEquals(new String[] {"nice"}, feed.getContentOfComment());
        assertArrayEquals(new long[] {9}, feed.getUserIdsOfComment());
    }

    @Test
    public void autoAddedTitleIsBlankedAndBlogUrlReplacesLargeUrls() {
        NewsfeedItem feed = parse("{\"id\": 1, \"type\": 502, \"title\": \"auto\", \"big_emoticon\": \"e\","
                + " \"is_auto_add_content\": 1, \"blog_origin_url\": \"http://blog/1\","
                + " \"attachement_list\": [{\"large_url\": \"l1\"}]}");
        assertEquals("", feed.getDisplayTitle());
        assertEquals("e", feed.getStatusCollEmotion());
        assertArrayEquals(new String[] {"http://blog/1"}, feed.getLargeUrls());
    }

    @Test
    public void liveFeedTakesCoverAndIgnoresComments() {
        NewsfeedItem feed = parse("{\"id\": 2, \"type\": 1113, \"source_id\": 300, \"user_id\": 8,"
                + " \"viewerCount\": 12, \"coverUrl\": \"http://img/cover.jpg\","
                + " \"attachement_list\": [{\"large_url\": \"l1\"}],"
                + " \"comment_list\": [{\"id\": 5, \"content\": \"hi\"}]}");
        assertEquals(300, feed.getLiveVideoItem().liveRoomId);
        assertEquals(8, feed.getLiveVideoItem().playerId);
        assertEquals(12, feed.getLiveVideoItem().viewerCount);
        assertArrayEquals(new String[] {"http://img/cover.jpg"}, feed.getLargeUrls());
        assertNull(feed.getContentOfComment());
    }

    @Test
    public void photoWithMoreThanTwentyCommentTagsShowsTheFirstTwenty() {
        StringBuilder tags = new StringBuilder();
        for (int i = 1; i <= 21; i++) {
            tags.append(i > 1 ? "," : "").append("{\"id\": ").append(i).append(", \"comment_content\": \"c").append(i).append("\"}");
        }
        NewsfeedItem feed = parse("{\"id\": 3, \"type\": 701, \"user_id\": 7,"
                + " \"attachement_list\": [{\"type\": \"photo\", \"url\": \"u1\"}],"
                + " \"photoAtAndTagInfo\": {\"common_tag_count\": 21, \"photo_comment_tag_info_list\": [" + tags + "]}}");
        assertEquals(20, feed.getPhotoTagItem().commentTags.size());
        assertEquals("c20", feed.getPhotoTagItem().commentTags.get(19).content);
    }
}
