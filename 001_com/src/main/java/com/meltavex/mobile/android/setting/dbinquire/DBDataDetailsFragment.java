/*
 * Detail screen for one text value. It reuses the dialog_info layout, hides its button row, and
 * puts the "data" argument into the layout's DBTextView, so long text can be panned by dragging.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class DBDataDetailsFragment extends BaseFragment {
  @Override
  protected View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.dialog_info, null);
    return root;
  }
  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle("详情");
    // The layout is shared with dialog screens, so its buttons are hidden here.
    view.findViewById(R.id.dialog_button_layout).setVisibility(View.GONE);
    DBTextView textView = (DBTextView) view.findViewById(R.id.dialog_detail_info);
    // ShowDBFragment$1 stores the value with putSerializable; it is a String, so this cast holds.
    textView.setText((String)this.args.get("data"));
  }
}
