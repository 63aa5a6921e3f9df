/*
 * Wraps the newsfeed_item_template_share_namecard layout and keeps typed references to its root
 * item layout, a bottom RelativeLayout, a plug bar ViewStub and a CollapsibleTextView title. Both
 * inflate overloads build the view tree and then pass it to bind. bind looks up each required
 * child and builds the instance, so every public field is filled once construction succeeds.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.view.CollapsibleTextView;

public final class NewsfeedItemTemplateShareNamecardBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ViewStub plugBarStub;

  @NonNull
  public final CollapsibleTextView titleView;

  /**
   * Private, so the only way to get an instance is through bind, after each of the three views has
   * been found.
   */
  private NewsfeedItemTemplateShareNamecardBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull RelativeLayout nameCardShareBottomLayout, @NonNull ViewStub plugBarStub,
      @NonNull CollapsibleTextView textViewTitle) {
    this.root = rootView;
    this.bottomLayout = nameCardShareBottomLayout;
    this.plugBarStub = plugBarStub;
    this.titleView = textViewTitle;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateShareNamecardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and it is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateShareNamecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, and false
    // keeps the root unattached. Attaching is done just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.newsfeed_item_template_share_namecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateShareNamecardBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being looked up. Any missing view breaks out of
    // the block with id still naming that view. Lookups run in the order bottom layout, plug bar
    // stub, title, so only the first absent view is reported. For example, if the bottom layout is
    // found but the stub is not, id is R.id.plug_bar_stub.
    missingId: {
      id = R.id.name_card_share_bottom_layout;
      RelativeLayout nameCardShareBottomLayout = rootView.findViewById(R.id.name_card_share_bottom_layout);
      if (nameCardShareBottomLayout == null) {
        break missingId;
      }

      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(R.id.plug_bar_stub);
      if (plugBarStub == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      CollapsibleTextView textViewTitle = rootView.findViewById(R.id.text_view_title);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a NewsfeedItemLayout; any other root type
      // fails here with a ClassCastException.
      return new NewsfeedItemTemplateShareNamecardBinding((NewsfeedItemLayout) rootView,
          nameCardShareBottomLayout, plugBarStub, textViewTitle);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // package-qualified resource name, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
