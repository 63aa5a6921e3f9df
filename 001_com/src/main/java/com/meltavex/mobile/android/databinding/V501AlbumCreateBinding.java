/*
 * Binds the album creation form. Its ScrollView root holds name and password EditTexts, a type
 * TextView, and the LinearLayout rows around them. bind checks six ids in order, throws on the
 * first absent one, and also stores the root itself as scrollView. inflate builds the tree and
 * delegates to bind, and getRoot returns the ScrollView.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V501AlbumCreateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText albumnameEditText;

  @NonNull
  public final LinearLayout albumnameLayout;

  @NonNull
  public final EditText albumpasswordEditText;

  @NonNull
  public final LinearLayout albumpasswordLayout;

  /**
   * Typed as TextView, not EditText, so only TextView methods are reachable through this field
   * without a cast.
   */
  @NonNull
  public final TextView albumtypeEditText;

  /**
   * Refers to the same object as rootView, because bind takes it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout typeLayout;

  private V501AlbumCreateBinding(@NonNull ScrollView rootView,
      @NonNull EditText albumnameEditText, @NonNull LinearLayout albumnameLayout,
      @NonNull EditText albumpasswordEditText, @NonNull LinearLayout albumpasswordLayout,
      @NonNull TextView albumtypeEditText, @NonNull ScrollView scrollView,
      @NonNull LinearLayout typeLayout) {
    this.rootView = rootView;
    this.albumnameEditText = albumnameEditText;
    this.albumnameLayout = albumnameLayout;
    this.albumpasswordEditText = albumpasswordEditText;
    this.albumpasswordLayout = albumpasswordLayout;
    this.albumtypeEditText = albumtypeEditText;
    this.scrollView = scrollView;
    this.typeLayout = typeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static V501AlbumCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the ScrollView's XML layout params are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501AlbumCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the ScrollView root itself. addView then attaches
    // it on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.v5_0_1_album_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501AlbumCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves it naming the failing view.
      id = R.id.album_create_albumname_edittext;
      EditText albumnameEditText = rootView.findViewById(id);
      if (albumnameEditText == null) {
        break missingId;
      }

      id = R.id.album_create_albumname_layout;
      LinearLayout albumnameLayout = rootView.findViewById(id);
      if (albumnameLayout == null) {
        break missingId;
      }

      id = R.id.album_create_albumpassword_edittext;
      EditText albumpasswordEditText = rootView.findViewById(id);
      if (albumpasswordEditText == null) {
        break missingId;
      }

      id = R.id.album_create_albumpassword_layout;
      LinearLayout albumpasswordLayout = rootView.findViewById(id);
      if (albumpasswordLayout == null) {
        break missingId;
      }

      id = R.id.album_create_albumtype_edittext;
      TextView albumtypeEditText = rootView.findViewById(id);
      if (albumtypeEditText == null) {
        break missingId;
      }

      // This cast sits between the lookups. A non-ScrollView root therefore fails with
      // ClassCastException only after the first five ids are found; if one of those is missing,
      // the missing-id exception comes first.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.album_create_type_layout;
      LinearLayout typeLayout = rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      // The root is cast again here for rootView. Both casts yield the same object, so rootView
      // and scrollView are identical.
      return new V501AlbumCreateBinding((ScrollView) rootView, albumnameEditText, albumnameLayout,
          albumpasswordEditText, albumpasswordLayout, albumtypeEditText, scrollView, typeLayout);
    }
    // For example, with every id present except album_create_type_layout, id still holds that
    // value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
