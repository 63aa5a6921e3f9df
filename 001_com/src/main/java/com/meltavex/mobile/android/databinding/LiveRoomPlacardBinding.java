/*
 * Binds the live_room_placard layout: a FrameLayout root with an EditText, a TextView and a
 * LinearLayout named for a word count, and a TextView named publishOk. inflate produces the tree
 * and calls bind. bind resolves the four children by id and builds the binding only when all are
 * present; otherwise it throws a NullPointerException with the first absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomPlacardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView numberOfWords;

  @NonNull
  public final LinearLayout numberOfWordsLayout;

  @NonNull
  public final EditText placardEdit;

  @NonNull
  public final TextView publishOk;

  private LiveRoomPlacardBinding(@NonNull FrameLayout rootView, @NonNull TextView numberOfWords,
      @NonNull LinearLayout numberOfWordsLayout, @NonNull EditText placardEdit,
      @NonNull TextView publishOk) {
    this.rootView = rootView;
    this.numberOfWords = numberOfWords;
    this.numberOfWordsLayout = numberOfWordsLayout;
    this.placardEdit = placardEdit;
    this.publishOk = publishOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomPlacardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomPlacardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the addView below does the attaching. attachToParent
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.live_room_placard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomPlacardBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.number_of_words;
      TextView numberOfWords = rootView.findViewById(id);
      if (numberOfWords == null) {
        break missingId;
      }

      id = R.id.number_of_words_layout;
      LinearLayout numberOfWordsLayout = rootView.findViewById(id);
      if (numberOfWordsLayout == null) {
        break missingId;
      }

      id = R.id.placard_edit;
      // Assigning to EditText casts the found view, so a plain TextView under this id throws
      // ClassCastException instead of the missing-view exception.
      EditText placardEdit = rootView.findViewById(id);
      if (placardEdit == null) {
        break missingId;
      }

      id = R.id.publish_ok;
      TextView publishOk = rootView.findViewById(id);
      if (publishOk == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all four lookups, so a root of another class passes them
      // and then throws ClassCastException.
      return new LiveRoomPlacardBinding((FrameLayout) rootView, numberOfWords, numberOfWordsLayout,
          placardEdit, publishOk);
    }
    // For example, if number_of_words and its layout are found but placard_edit is not, id was
    // last set to R.id.placard_edit, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
