/*
 * Wraps the tree inflated from live_video_main_more_operation, whose root must be a LinearLayout,
 * and exposes each required child view as a final field. Callers either inflate a new tree through
 * inflate, which always hands its result to bind, or pass an existing tree straight to bind. bind
 * looks up eleven child ids in a fixed order and stops at the first one that is absent, so an
 * instance exists only when every field is non-null. The private constructor just stores what bind
 * found.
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
import com.meltavex.mobile.android.view.SelectorImageView;

public final class LiveVideoMainMoreOperationBinding implements ViewBinding {
  /**
   * The tree's top view, kept private and returned by getRoot; it is the same object that was
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View capDivide;

  @NonNull
  public final RelativeLayout capLayout;

  @NonNull
  public final View connectionDivide;

  @NonNull
  public final RelativeLayout connectionLayout;

  @NonNull
  public final TextView connectionTxt;

  @NonNull
  public final SelectorImageView ivLiveConnection;

  @NonNull
  public final SelectorImageView ivLiveShare;

  @NonNull
  public final SelectorImageView ivScreenCap;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final ImageView posPoint;

  @NonNull
  public final RelativeLayout shareLayout;

  private LiveVideoMainMoreOperationBinding(@NonNull LinearLayout rootView, @NonNull View capDivide,
      @NonNull RelativeLayout capLayout, @NonNull View connectionDivide,
      @NonNull RelativeLayout connectionLayout, @NonNull TextView connectionTxt,
      @NonNull SelectorImageView ivLiveConnection, @NonNull SelectorImageView ivLiveShare,
      @NonNull SelectorImageView ivScreenCap, @NonNull LinearLayout moreLayout,
      @NonNull ImageView posPoint, @NonNull RelativeLayout shareLayout) {
    this.root = rootView;
    this.capDivide = capDivide;
    this.capLayout = capLayout;
    this.connectionDivide = connectionDivide;
    this.connectionLayout = connectionLayout;
    this.connectionTxt = connectionTxt;
    this.ivLiveConnection = ivLiveConnection;
    this.ivLiveShare = ivLiveShare;
    this.ivScreenCap = ivScreenCap;
    this.moreLayout = moreLayout;
    this.posPoint = posPoint;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveVideoMainMoreOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's XML
    // layout_* attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoMainMoreOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for the root. Attaching stays
    // false because an attaching inflate would return the parent, and bind would then search and
    // cast the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.live_video_main_more_operation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoMainMoreOperationBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the missing view's id for the error below.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it; the success
    // path leaves only through the return at its end.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. Lookups run in this order, so only the first missing view is reported: if
      // cap_layout and share_layout are both absent, the error names cap_layout.
      id = R.id.cap_divide;
      View capDivide = rootView.findViewById(id);
      if (capDivide == null) {
        break missingId;
      }

      id = R.id.cap_layout;
      // findViewById searches rootView and all its descendants. A view found under this id but of
      // another type fails the cast with ClassCastException instead of reaching the missing-view
      // error.
      RelativeLayout capLayout = (RelativeLayout) rootView.findViewById(id);
      if (capLayout == null) {
        break missingId;
      }

      id = R.id.connection_divide;
      View connectionDivide = rootView.findViewById(id);
      if (connectionDivide == null) {
        break missingId;
      }

      id = R.id.connection_layout;
      RelativeLayout connectionLayout = (RelativeLayout) rootView.findViewById(id);
      if (connectionLayout == null) {
        break missingId;
      }

      id = R.id.connection_txt;
      TextView connectionTxt = (TextView) rootView.findViewById(id);
      if (connectionTxt == null) {
        break missingId;
      }

      id = R.id.iv_live_connection;
      SelectorImageView ivLiveConnection = (SelectorImageView) rootView.findViewById(id);
      if (ivLiveConnection == null) {
        break missingId;
      }

      id = R.id.iv_live_share;
      SelectorImageView ivLiveShare = (SelectorImageView) rootView.findViewById(id);
      if (ivLiveShare == null) {
        break missingId;
      }

      id = R.id.iv_screen_cap;
      SelectorImageView ivScreenCap = (SelectorImageView) rootView.findViewById(id);
      if (ivScreenCap == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = (LinearLayout) rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.pos_point;
      ImageView posPoint = (ImageView) rootView.findViewById(id);
      if (posPoint == null) {
        break missingId;
      }

      id = R.id.share_layout;
      RelativeLayout shareLayout = (RelativeLayout) rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a missing child is reported
      // ahead of a root that is not a LinearLayout.
      return new LiveVideoMainMoreOperationBinding((LinearLayout) rootView, capDivide, capLayout,
          connectionDivide, connectionLayout, connectionTxt, ivLiveConnection, ivLiveShare,
          ivScreenCap, moreLayout, posPoint, shareLayout);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message, and throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
