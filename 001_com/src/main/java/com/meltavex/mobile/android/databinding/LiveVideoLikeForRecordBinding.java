/*
 * Wraps the live_video_like_for_record layout, which adds a like count TextView beside the like
 * button. Both inflate overloads end in bind. bind finds the count text and the button by id and
 * stores them in a binding that cannot change, together with the root LinearLayout, which is also
 * exposed as layout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveVideoLikeForRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ImageView likeButton;

  /**
   * Takes the count text before layout and button, following bind's lookup order rather than the
   * field order.
   */
  private LiveVideoLikeForRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView likeCountTv, @NonNull LinearLayout liveVideoLikeLayout,
      @NonNull ImageView videoLiveLikeButton) {
    this.root = rootView;
    this.likeCountText = likeCountTv;
    this.layout = liveVideoLikeLayout;
    this.likeButton = videoLiveLikeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveVideoLikeForRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoLikeForRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.live_video_like_for_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoLikeForRecordBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run count text first, then the button, and id is updated before each one so a break
    // reports the first view missing. If both are absent, only likeCount_tv is named.
    missingId: {
      id = R.id.likeCount_tv;
      TextView likeCountTv = rootView.findViewById(id);
      if (likeCountTv == null) {
        break missingId;
      }

      // Unlike LiveVideoLikeBinding, the cast comes after the first lookup, so a missing count
      // text is reported before a wrong root type is detected.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.video_live_like_button;
      ImageView likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      return new LiveVideoLikeForRecordBinding((LinearLayout) rootView, likeCountTv, layout,
          likeButton);
    }
    // getResourceName converts the stored id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
