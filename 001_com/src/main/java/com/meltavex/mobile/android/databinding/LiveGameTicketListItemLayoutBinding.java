/*
 * Gives typed access to a list item whose LinearLayout root contains a RelativeLayout and a ticket
 * TextView. Both inflate overloads end in bind, which finds the two children by id or throws,
 * naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveGameTicketListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout liveGameTicketListItem;

  @NonNull
  public final TextView ticket;

  private LiveGameTicketListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout liveGameTicketListItem, @NonNull TextView ticket) {
    this.rootView = rootView;
    this.liveGameTicketListItem = liveGameTicketListItem;
    this.ticket = ticket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGameTicketListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params here unless attachToParent is true; in that case the root
   * is added to it, so parent must not be null.
   */
  @NonNull
  public static LiveGameTicketListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_game_ticket_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks live_game_ticket_list_item before ticket, so if both are absent the exception names
   * live_game_ticket_list_item.
   */
  @NonNull
  public static LiveGameTicketListItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.live_game_ticket_list_item;
      RelativeLayout liveGameTicketListItem = rootView.findViewById(id);
      if (liveGameTicketListItem == null) {
        break missingId;
      }

      id = R.id.ticket;
      TextView ticket = rootView.findViewById(id);
      if (ticket == null) {
        break missingId;
      }

      return new LiveGameTicketListItemLayoutBinding((LinearLayout) rootView,
          liveGameTicketListItem, ticket);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
