package com.meltavex.mobile.android.feed.activitys.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavex.mobile.android.feed.beans.CommentItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A reply with no text is not sent, and the comment it answers keeps the replies it had.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPresenterTest {

    @Test
    public void anEmptyReplyLeavesTheCommentsRepliesAsTheyWere() {
        CommentItemBean comment = new CommentItemBean();
        comment.cid = 9;
        new CommentPresenter(1L, 2L).addComment(comment, "");
        assertTrue(comment.getChildComments().isEmpty());
        assertEquals(0, comment.comment_child_count);
    }
}
