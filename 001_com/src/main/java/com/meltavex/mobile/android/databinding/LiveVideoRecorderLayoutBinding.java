/*
 * Holds typed references to the views of the live_video_recorder_layout resource, so callers reach
 * them through fields instead of repeated lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind resolves every child ID once and either returns a fully populated
 * instance or throws. The root must be a ConsumeTouchFrameLayout, and that same object is also
 * exposed as liveRoomRecorderLayout. Instances keep no other state: all fields are final and set
 * once by the private constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.ConsumeTouchFrameLayout;
import com.meltavex.mobile.android.video.edit.view.MergeProcessView;
import com.meltavex.mobile.android.video.edit.view.RecorderProgressLineView;

/**
 * {@link ViewBinding} for {@code live_video_recorder_layout.xml}
 */
public final class LiveVideoRecorderLayoutBinding implements ViewBinding {

    /**
     * Root of the inflated tree, returned by getRoot; it is the same object stored in
     * liveRoomRecorderLayout.
     */
    @NonNull
    private final ConsumeTouchFrameLayout root;

    @NonNull
    public final TextView beforeRecorderCancelTV;

    @NonNull
    public final ImageView beforeRecorderIV;

    @NonNull
    public final LinearLayout beforeRecorderLayout;

    @NonNull
    public final TextView countTimeTV;

    /**
     * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot
     * return one object.
     */
    @NonNull
    public final ConsumeTouchFrameLayout liveRoomRecorderLayout;

    @NonNull
    public final TextView maxLengthTV;

    @NonNull
    public final TextView mergeCancelTV;

    @NonNull
    public final TextView mergeInfo;

    @NonNull
    public final LinearLayout mergeLayout;

    @NonNull
    public final MergeProcessView mergeProcessView;

    @NonNull
    public final RelativeLayout recorderControlView;

    @NonNull
    public final RelativeLayout recorderProgressLayout;

    @NonNull
    public final RecorderProgressLineView recorderProgressLine;

    @NonNull
    public final TextView screenCapTV;

    @NonNull
    public final RelativeLayout uploadControlView;

    @NonNull
    public final RelativeLayout videoMergingLayout;

    /**
     * Private so that instances come only from bind, which has already checked every looked-up
     * view for null; the constructor only copies references.
     */
    private LiveVideoRecorderLayoutBinding(@NonNull ConsumeTouchFrameLayout rootView,
            @NonNull TextView beforeRecorderCancelTV, @NonNull ImageView beforeRecorderIV,
            @NonNull LinearLayout beforeRecorderLayout, @NonNull TextView countTimeTV,
            @NonNull ConsumeTouchFrameLayout liveRoomRecorderLayout, @NonNull TextView maxLengthTV,
            @NonNull TextView mergeCancelTV, @NonNull TextView mergeInfo,
            @NonNull LinearLayout mergeLayout, @NonNull MergeProcessView mergeProcessView,
            @NonNull RelativeLayout recorderControlView,
            @NonNull RelativeLayout recorderProgressLayout,
            @NonNull RecorderProgressLineView recorderProgressLine, @NonNull TextView screenCapTV,
            @NonNull RelativeLayout uploadControlView,
            @NonNull RelativeLayout videoMergingLayout) {
        this.root = rootView;
        this.beforeRecorderCancelTV = beforeRecorderCancelTV;
        this.beforeRecorderIV = beforeRecorderIV;
        this.beforeRecorderLayout = beforeRecorderLayout;
        this.countTimeTV = countTimeTV;
        this.liveRoomRecorderLayout = liveRoomRecorderLayout;
        this.maxLengthTV = maxLengthTV;
        this.mergeCancelTV = mergeCancelTV;
        this.mergeInfo = mergeInfo;
        this.mergeLayout = mergeLayout;
        this.mergeProcessView = mergeProcessView;
        this.recorderControlView = recorderControlView;
        this.recorderProgressLayout = recorderProgressLayout;
        this.recorderProgressLine = recorderProgressLine;
        this.screenCapTV = screenCapTV;
        this.uploadControlView = uploadControlView;
        this.videoMergingLayout = videoMergingLayout;
    }

    /**
     * Returns the root passed to the constructor, typed as ConsumeTouchFrameLayout rather than
     * plain View.
     */
    @Override
    @NonNull
    public ConsumeTouchFrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static LiveVideoRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the view afterwards, so the returned root
     * is the layout's own top view rather than parent. Passing parent still lets the inflater
     * build layout params for it. If attachToParent is true, parent must be non-null or addView
     * throws a NullPointerException.
     */
    @NonNull
    public static LiveVideoRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_video_recorder_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child under rootView in a fixed order. The first lookup that returns
     * null ends the search and leads to an exception naming that ID, so a partially built binding
     * is never returned.
     */
    @NonNull
    public static LiveVideoRecorderLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; it is assigned before each findViewById so that,
        // after a break, it names the view that was missing.
        int id;
        // Labeled block used as a jump: break missingId skips the return at its end and falls
        // through to the error path below.
        missingId: {
            id = R.id.before_recorder_cancel_TV;
            TextView beforeRecorderCancelTV = rootView.findViewById(id);
            if (beforeRecorderCancelTV == null) {
                break missingId;
            }

            id = R.id.before_recorder_IV;
            ImageView beforeRecorderIV = rootView.findViewById(id);
            if (beforeRecorderIV == null) {
                break missingId;
            }

            id = R.id.before_Recorder_layout;
            LinearLayout beforeRecorderLayout = rootView.findViewById(id);
            if (beforeRecorderLayout == null) {
                break missingId;
            }

            id = R.id.countTimeTV;
            TextView countTimeTV = rootView.findViewById(id);
            if (countTimeTV == null) {
                break missingId;
            }

            // The root view itself is used here instead of a lookup, so no null check is needed; a
            // root of any other type makes this cast throw ClassCastException.
            ConsumeTouchFrameLayout liveRoomRecorderLayout = (ConsumeTouchFrameLayout) rootView;

            id = R.id.maxLengthTV;
            TextView maxLengthTV = rootView.findViewById(id);
            if (maxLengthTV == null) {
                break missingId;
            }

            id = R.id.merge_cancel_TV;
            TextView mergeCancelTV = rootView.findViewById(id);
            if (mergeCancelTV == null) {
                break missingId;
            }

            id = R.id.merge_info;
            TextView mergeInfo = rootView.findViewById(id);
            if (mergeInfo == null) {
                break missingId;
            }

            id = R.id.merge_layout;
            LinearLayout mergeLayout = rootView.findViewById(id);
            if (mergeLayout == null) {
                break missingId;
            }

            id = R.id.merge_process_view;
            MergeProcessView mergeProcessView = rootView.findViewById(id);
            if (mergeProcessView == null) {
                break missingId;
            }

            id = R.id.recorder_control_view;
            RelativeLayout recorderControlView = rootView.findViewById(id);
            if (recorderControlView == null) {
                break missingId;
            }

            id = R.id.recorder_progress_layout;
            RelativeLayout recorderProgressLayout = rootView.findViewById(id);
            if (recorderProgressLayout == null) {
                break missingId;
            }

            id = R.id.recorder_progress_line;
            RecorderProgressLineView recorderProgressLine = rootView.findViewById(id);
            if (recorderProgressLine == null) {
                break missingId;
            }

            id = R.id.screen_cap_TV;
            TextView screenCapTV = rootView.findViewById(id);
            if (screenCapTV == null) {
                break missingId;
            }

            id = R.id.upload_control_view;
            RelativeLayout uploadControlView = rootView.findViewById(id);
            if (uploadControlView == null) {
                break missingId;
            }

            id = R.id.video_merging_layout;
            RelativeLayout videoMergingLayout = rootView.findViewById(id);
            if (videoMergingLayout == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; rootView is cast again for the root
            // parameter, yielding the same object as liveRoomRecorderLayout.
            return new LiveVideoRecorderLayoutBinding((ConsumeTouchFrameLayout) rootView, beforeRecorderCancelTV, beforeRecorderIV, beforeRecorderLayout, countTimeTV, liveRoomRecorderLayout, maxLengthTV, mergeCancelTV, mergeInfo, mergeLayout, mergeProcessView, recorderControlView, recorderProgressLayout, recorderProgressLine, screenCapTV, uploadControlView, videoMergingLayout);
        }
        // Turns the numeric ID into its full resource name, for example
        // com.meltavex.mobile.android:id/merge_info, so the message identifies the view; this line
        // runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
