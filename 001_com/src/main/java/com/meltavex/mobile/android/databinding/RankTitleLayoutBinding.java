/*
 * Binds a rank header layout with a LinearLayout root to ten children: three title texts, a title
 * row, a bottom-line row with left, middle and right line texts, and two divider texts. inflate
 * creates the tree from R.layout.rank_title_layout and passes it to bind, which looks each child
 * up by ID in alphabetical field order and constructs the binding only once all ten resolve.
 * Because the constructor is private, every instance comes from bind, so a held binding always has
 * all ten views set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RankTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row found by R.id.bottom_line_layout; the line views below are separate lookups from the root,
   * and bind does not check that they sit inside this row.
   */
  @NonNull
  public final LinearLayout bottomLineLayout;

  @NonNull
  public final TextView guardianTitle;

  @NonNull
  public final TextView leftBottomLine;

  @NonNull
  public final TextView leftDivider;

  @NonNull
  public final TextView middleBottomLine;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final TextView rightBottomLine;

  @NonNull
  public final TextView rightDivider;

  /**
   * Row found by R.id.title_layout; like every field here it is searched from the root, so the
   * first descendant carrying that ID is the one bound.
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView totalTitle;

  private RankTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLineLayout, @NonNull TextView guardianTitle,
      @NonNull TextView leftBottomLine, @NonNull TextView leftDivider,
      @NonNull TextView middleBottomLine, @NonNull TextView monthTitle,
      @NonNull TextView rightBottomLine, @NonNull TextView rightDivider,
      @NonNull LinearLayout titleLayout, @NonNull TextView totalTitle) {
    this.rootView = rootView;
    this.bottomLineLayout = bottomLineLayout;
    this.guardianTitle = guardianTitle;
    this.leftBottomLine = leftBottomLine;
    this.leftDivider = leftDivider;
    this.middleBottomLine = middleBottomLine;
    this.monthTitle = monthTitle;
    this.rightBottomLine = rightBottomLine;
    this.rightDivider = rightDivider;
    this.titleLayout = titleLayout;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false resolves the root's layout attributes yet
    // returns the root; addView below attaches it on request and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rank_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: a layout lacking month_title passes the first five lookups, breaks with id
    // equal to R.id.month_title, and the message names that entry; right_bottom_line onward are
    // never searched.
    missingId: {
      id = R.id.bottom_line_layout;
      LinearLayout bottomLineLayout = rootView.findViewById(id);
      if (bottomLineLayout == null) {
        break missingId;
      }

      id = R.id.guardian_title;
      TextView guardianTitle = rootView.findViewById(id);
      if (guardianTitle == null) {
        break missingId;
      }

      id = R.id.left_bottom_line;
      TextView leftBottomLine = rootView.findViewById(id);
      if (leftBottomLine == null) {
        break missingId;
      }

      id = R.id.left_divider;
      TextView leftDivider = rootView.findViewById(id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.middle_bottom_line;
      TextView middleBottomLine = rootView.findViewById(id);
      if (middleBottomLine == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = rootView.findViewById(id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.right_bottom_line;
      TextView rightBottomLine = rootView.findViewById(id);
      if (rightBottomLine == null) {
        break missingId;
      }

      id = R.id.right_divider;
      TextView rightDivider = rootView.findViewById(id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = rootView.findViewById(id);
      if (totalTitle == null) {
        break missingId;
      }

      // The root cast happens only after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-ID exception.
      return new RankTitleLayoutBinding((LinearLayout) rootView, bottomLineLayout, guardianTitle,
          leftBottomLine, leftDivider, middleBottomLine, monthTitle, rightBottomLine, rightDivider,
          titleLayout, totalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
