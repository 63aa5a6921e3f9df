/*
 * Shows the comments on a shared item, 20 per page, and opens the input editor for new comments
 * and replies. loadComments asks ServiceClient for page pageIndex, and handleCommentResult turns a
 * JSON reply into CommentItem rows that are appended to the base screen's list, which then goes to
 * the adapter in full. Subclasses fill the share fields through the setters and may override
 * refreshCommentCount.
 */
package com.meltavex.mobile.android.ui.comment;

import com.meltavex.mobile.android.comment.CommentItem;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public abstract class ShareCommentActivity extends BaseCommentActivity
{
    private int editorMode;

    private long originId;

    private long shareTime;

    private String shareContent;

    private String shareTitle;

    private String shareUrl;

    private long ownerId;

    public ShareCommentActivity()
    {
    }

    /**
     * Static and package-private, so it takes the screen as a parameter. The total from "count" is
     * stored before the hook runs, so refreshCommentCount can read it. A total of 0 shows a toast
     * and leaves the list as it was.
     */
    static void handleCommentResult(ShareCommentActivity activity, JsonObject result)
    {
        activity.setTotalCount((int)result.getNum("count"));
        activity.onCommentsLoaded();
        if (activity.getTotalCount() == 0)
        {
            Methods.showToast("", false);
        }
        else
        {
            // 20 comments are requested per page
            if (activity.pageIndex * 20 >= activity.getTotalCount())
            {
                // The footer is hidden once the pages fetched cover the total. On page 2 with a
                // total of 35, 40 >= 35 hides it, while a total of 45 keeps it visible.
                activity.setLoadMoreVisible(false);
            }
            else
            {
                activity.setLoadMoreVisible(true);
            }
            // Rows are appended rather than replacing the list, so later pages add to earlier
            // ones. Only the base's reloadComments clears the list. With no comment_list the
            // adapter is not updated.
            JsonArray commentList = result.getJsonArray("comment_list");
            if (commentList != null)
            {
                int size = commentList.size();
                if (size > 0)
                {
                    JsonObject[] comments = new JsonObject[size];
                    commentList.copyInto(comments);
                    for (int i = 0; i < size; i++)
                    {
                        CommentItem item = new CommentItem();
                        item.setUserId(comments[i].getNum("user_id"));
                        item.setId(comments[i].getNum(""));
                        item.setUserName(comments[i].getString("user_name"));
                        item.setContent(comments[i].getString("content"));
                        item.setTime(comments[i].getNum("time"));
                        item.setHeadUrl(comments[i].getString("head_url"));
                        // Both parts are HTML-encoded so that markup in a name or comment shows as
                        // plain text. The name is colored and followed by a space.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("<font color=\"#388FC3\">").append(encodeText(item.getUserName())).append("</font> ");
                        buffer.append("<font color='black'>").append(encodeText(item.getContent())).append("</font>");
                        item.setDisplayText(buffer.toString());
                        activity.addComment(item);
                    }
                }
                activity.setAdapterItems(activity.getCommentItems());
            }
        }
    }

    private static String encodeText(String text)
    {
        // Null is returned as null instead of being encoded.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    public final int getEditorMode()
    {
        return editorMode;
    }

    public final long getShareTime()
    {
        return shareTime;
    }

    public final String getShareContent()
    {
        return shareContent;
    }

    public final String getShareTitle()
    {
        return shareTitle;
    }

    /** The comment count of the share came in. */
    protected void onCommentsLoaded()
    {
        refreshCommentCount();
    }

    /** Shows the new comment count in the header. */
    protected void refreshCommentCount()
    {
    }

    public final String getShareUrl()
    {
        return shareUrl;
    }

    public final void setShareUrl(String url)
    {
        shareUrl = url;
    }

    /**
     * Replaces the base's getOwnerId, which maps to getUid, with a field of its own, so the owner
     * id and the uid are kept apart here.
     */
    public final long getOwnerId()
    {
        return ownerId;
    }

    public final void setOwnerId(long ownerId)
    {
        this.ownerId = ownerId;
    }

    @Override
    protected final void onCommentReady()
    {
        // A new comment uses empty text and reply id 0, so the editor's initial length is 0.
        openEditor("", 0L, 0);
    }

    @Override
    public final void openEditor(String initialText, long replyId, int replyOwner)
    {
        // For a reply, the initial length covers the text plus ": ". For example, "Ann" gives
        // "Ann: " with length 5. An editorMode of 1 passes 4 as the last argument; any other mode
        // passes 0.
        int editPosition = 0;
        if (replyId != 0L)
        {
            String placeholder = initialText + ": ";
            editPosition = placeholder.length();
        }
        InputEditorActivity.startEditorWithInitLengthAndWhisper(this, "", initialText, editPosition, new CommentEditCallback(this, replyId, initialText), 0, "", 0L, 0L, editorMode != 1 ? 0 : 4);
    }

    public final void setEditorMode(int mode)
    {
        editorMode = mode;
    }

    public final void setOriginId(long originId)
    {
        this.originId = originId;
    }

    public final void setShareTime(long time)
    {
        shareTime = time;
    }

    public final void setShareContent(String content)
    {
        shareContent = content;
    }

    public final void setShareTitle(String title)
    {
        shareTitle = title;
    }

    @Override
    public final void loadComments()
    {
        // Page size 20 matches the check in handleCommentResult. The base's refresh resets
        // pageIndex to 1, and loadNextPage increments it.
        ServiceClient.loadShareComments(new CommentLoadCallback(this), getTargetId(), getFeedId(), pageIndex, 20);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setTitle("");
        setAddCommentText("");
        // The first page loads right away with the loading dialog shown, after the base has read
        // the intent and built the list.
        showProgress(getResources().getString(R.string.loading), true);
        loadComments();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
