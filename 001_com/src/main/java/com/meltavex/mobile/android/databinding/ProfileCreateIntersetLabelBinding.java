/*
 * Binds the profile_create_interset_label layout and exposes its title, text input, list and top
 * bar as final fields. inflate creates the view tree, optionally adds it to a parent and passes it
 * to bind. bind resolves the four children in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileCreateIntersetLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bigTitle;

  @NonNull
  public final EditText editLabel;

  @NonNull
  public final ListView labelList;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Parameters follow the lookup order in bind, not the field order. llTop comes before the list
   * and is stored in topLayout, and the view with ID profile_interest_label_list goes to
   * labelList.
   */
  private ProfileCreateIntersetLabelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bigTitle, @NonNull EditText editlabel, @NonNull LinearLayout llTop,
      @NonNull ListView profileInterestLabelList) {
    this.rootView = rootView;
    this.bigTitle = bigTitle;
    this.editLabel = editlabel;
    this.labelList = profileInterestLabelList;
    this.topLayout = llTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCreateIntersetLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCreateIntersetLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_create_interset_label, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The one-argument inflate passes false, so its
      // null parent is never dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCreateIntersetLabelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.big_title;
      TextView bigTitle = rootView.findViewById(id);
      if (bigTitle == null) {
        break missingId;
      }

      id = R.id.editlabel;
      EditText editlabel = rootView.findViewById(id);
      if (editlabel == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.profile_interest_label_list;
      ListView profileInterestLabelList = rootView.findViewById(id);
      if (profileInterestLabelList == null) {
        break missingId;
      }

      return new ProfileCreateIntersetLabelBinding((FrameLayout) rootView, bigTitle, editlabel,
          llTop, profileInterestLabelList);
    }
    // This point is reached only through a break, so id still holds the ID whose lookup returned
    // null. For example, if big_title and editlabel resolve but ll_top does not, the message names
    // the ll_top entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
