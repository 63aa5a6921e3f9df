/*
 * Binds the dialog_live_record_filter layout to typed fields: a LinearLayout root holding three
 * RecyclerViews, three SeekBars and three TextViews. The inflate overloads build the view tree and
 * hand the root to bind. bind looks up each child by id under that root and builds the binding
 * only once all nine are found. If any lookup fails, it throws a NullPointerException naming the
 * first absent id, so a layout edit that drops one of these views fails at bind time rather than
 * at first use of the field.
 */
package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once.
 */
public final class DialogLiveRecordFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvDialogLiveRecordFilterFirst;

  @NonNull
  public final RecyclerView rcvDialogLiveRecordFilterSecond;

  @NonNull
  public final RecyclerView rcvDialogLiveRecordFilterThird;

  @NonNull
  public final SeekBar sbDialogLiveRecordFilterFirst;

  @NonNull
  public final SeekBar sbDialogLiveRecordFilterSecond;

  @NonNull
  public final SeekBar sbDialogLiveRecordFilterThird;

  @NonNull
  public final TextView tvDialogLiveRecordFilterTopBarFirst;

  @NonNull
  public final TextView tvDialogLiveRecordFilterTopBarSecond;

  @NonNull
  public final TextView tvDialogLiveRecordFilterTopBarThird;

  /**
   * Stores the arguments as given, because bind has already confirmed that each one is non-null.
   */
  private DialogLiveRecordFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvDialogLiveRecordFilterFirst,
      @NonNull RecyclerView rcvDialogLiveRecordFilterSecond,
      @NonNull RecyclerView rcvDialogLiveRecordFilterThird,
      @NonNull SeekBar sbDialogLiveRecordFilterFirst,
      @NonNull SeekBar sbDialogLiveRecordFilterSecond,
      @NonNull SeekBar sbDialogLiveRecordFilterThird,
      @NonNull TextView tvDialogLiveRecordFilterTopBarFirst,
      @NonNull TextView tvDialogLiveRecordFilterTopBarSecond,
      @NonNull TextView tvDialogLiveRecordFilterTopBarThird) {
    this.rootView = rootView;
    this.rcvDialogLiveRecordFilterFirst = rcvDialogLiveRecordFilterFirst;
    this.rcvDialogLiveRecordFilterSecond = rcvDialogLiveRecordFilterSecond;
    this.rcvDialogLiveRecordFilterThird = rcvDialogLiveRecordFilterThird;
    this.sbDialogLiveRecordFilterFirst = sbDialogLiveRecordFilterFirst;
    this.sbDialogLiveRecordFilterSecond = sbDialogLiveRecordFilterSecond;
    this.sbDialogLiveRecordFilterThird = sbDialogLiveRecordFilterThird;
    this.tvDialogLiveRecordFilterTopBarFirst = tvDialogLiveRecordFilterTopBarFirst;
    this.tvDialogLiveRecordFilterTopBarSecond = tvDialogLiveRecordFilterTopBarSecond;
    this.tvDialogLiveRecordFilterTopBarThird = tvDialogLiveRecordFilterTopBarThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root in the layout are not applied
   * until some container adds it.
   */
  @NonNull
  public static DialogLiveRecordFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRecordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout root rather than parent, which
    // is the view bind expects to cast.
    View root = inflater.inflate(R.layout.dialog_live_record_filter, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added here by hand after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are absent the error names the earliest one,
   * for example rcv_dialog_live_record_filter_first before any SeekBar id.
   */
  @NonNull
  public static DialogLiveRecordFilterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rcv_dialog_live_record_filter_first;
      // findViewById searches rootView and its descendants, so the view may sit at any depth in
      // the layout.
      RecyclerView rcvDialogLiveRecordFilterFirst = rootView.findViewById(id);
      if (rcvDialogLiveRecordFilterFirst == null) {
        break missingId;
      }

      id = R.id.rcv_dialog_live_record_filter_second;
      RecyclerView rcvDialogLiveRecordFilterSecond = rootView.findViewById(id);
      if (rcvDialogLiveRecordFilterSecond == null) {
        break missingId;
      }

      id = R.id.rcv_dialog_live_record_filter_third;
      RecyclerView rcvDialogLiveRecordFilterThird = rootView.findViewById(id);
      if (rcvDialogLiveRecordFilterThird == null) {
        break missingId;
      }

      // A view found under this id but not of type SeekBar fails with ClassCastException on
      // assignment rather than with the missing-view error.
      id = R.id.sb_dialog_live_record_filter_first;
      SeekBar sbDialogLiveRecordFilterFirst = rootView.findViewById(id);
      if (sbDialogLiveRecordFilterFirst == null) {
        break missingId;
      }

      id = R.id.sb_dialog_live_record_filter_second;
      SeekBar sbDialogLiveRecordFilterSecond = rootView.findViewById(id);
      if (sbDialogLiveRecordFilterSecond == null) {
        break missingId;
      }

      id = R.id.sb_dialog_live_record_filter_third;
      SeekBar sbDialogLiveRecordFilterThird = rootView.findViewById(id);
      if (sbDialogLiveRecordFilterThird == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_record_filter_top_bar_first;
      TextView tvDialogLiveRecordFilterTopBarFirst = rootView.findViewById(id);
      if (tvDialogLiveRecordFilterTopBarFirst == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_record_filter_top_bar_second;
      TextView tvDialogLiveRecordFilterTopBarSecond = rootView.findViewById(id);
      if (tvDialogLiveRecordFilterTopBarSecond == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_record_filter_top_bar_third;
      TextView tvDialogLiveRecordFilterTopBarThird = rootView.findViewById(id);
      if (tvDialogLiveRecordFilterTopBarThird == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, and the cast throws
      // ClassCastException if the given root is not a LinearLayout.
      return new DialogLiveRecordFilterBinding((LinearLayout) rootView,
          rcvDialogLiveRecordFilterFirst, rcvDialogLiveRecordFilterSecond,
          rcvDialogLiveRecordFilterThird, sbDialogLiveRecordFilterFirst,
          sbDialogLiveRecordFilterSecond, sbDialogLiveRecordFilterThird,
          tvDialogLiveRecordFilterTopBarFirst, tvDialogLiveRecordFilterTopBarSecond,
          tvDialogLiveRecordFilterTopBarThird);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
