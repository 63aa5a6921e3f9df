/*
 * Applies the live room details parsed by LiveVideoCommentFragment$2 to the fragment's views on
 * the UI thread, then ends the loading state. It repeats the fragment's refreshView steps: header,
 * parsed title, cover, live state and click targets. All of these are skipped while viewBinder is
 * still null. The progress bar is dismissed, and a pull-to-refresh is completed, in both cases.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.RichTextParser;

class LiveVideoCommentFragment$2$2 implements Runnable {
    /**
     * The response that posted this runnable. Its outer field is the fragment whose fields were
     * filled before posting.
     */
    private LiveVideoCommentFragment$2 outer;

    LiveVideoCommentFragment$2$2(LiveVideoCommentFragment$2 response) {
        outer = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        LiveVideoCommentFragment liveVideoCommentFragment = outer.outer;
        // viewBinder is created lazily by createBinder. Without it the parsed fields stay stored,
        // and refreshView binds them when initSubViews runs.
        if (liveVideoCommentFragment.viewBinder != null) {
            liveVideoCommentFragment.setupHeader();
            SpannableStringBuilder builder = RichTextParser.getInstance().parse(liveVideoCommentFragment.hostActivity, liveVideoCommentFragment.mTitle);
            // A null or empty parse result hides the title view instead of leaving earlier text on
            // screen.
            if (!TextUtils.isEmpty(builder)) {
                liveVideoCommentFragment.viewBinder.titleView.setVisibility(View.VISIBLE);
                liveVideoCommentFragment.viewBinder.titleView.setText(builder, TextView.BufferType.SPANNABLE);
                liveVideoCommentFragment.viewBinder.titleView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                // The long-press menu gets the plain text of the parsed title, without its spans.
                liveVideoCommentFragment.viewBinder.titleView.setOnLongClickListener(new LongClickMenuListener(liveVideoCommentFragment.hostActivity, builder.toString()));
            } else {
                liveVideoCommentFragment.viewBinder.titleView.setVisibility(View.GONE);
            }
            liveVideoCommentFragment.viewBinder.bindCover(liveVideoCommentFragment.mCoverUrl, liveVideoCommentFragment.coverWidth, liveVideoCommentFragment.coverHeight);
            liveVideoCommentFragment.viewBinder.bindLiveState(liveVideoCommentFragment.startTime, liveVideoCommentFragment.mDuration, liveVideoCommentFragment.liveState, liveVideoCommentFragment.transcodeStatus, liveVideoCommentFragment.channelType);
            liveVideoCommentFragment.viewBinder.bindClick(liveVideoCommentFragment.getActivity(), liveVideoCommentFragment.getSourceId(), liveVideoCommentFragment.getUid(), liveVideoCommentFragment.userName);
        }
        // Runs whether or not views were bound, so a successful load always clears the spinner.
        outer.outer.dismissProgressBar();
        // refreshComplete is called only when the load came from a pull-to-refresh.
        if (outer.outer.isRefreshing) {
            outer.outer.listView.refreshComplete();
        }
    }
}
