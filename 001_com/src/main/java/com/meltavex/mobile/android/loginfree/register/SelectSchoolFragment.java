package com.meltavex.mobile.android.loginfree.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

/**
 * School step when the server found schools near the user: the schools from the arguments
 * (school_names, school_ids) are listed, and tapping one submits it with the user name. A button
 * below the list opens InputSchoolFragment to search for another school.
 */
public class SelectSchoolFragment extends BaseGetSchoolFragment {

	@Override
	protected View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cleared on every view creation so that a recreated view starts from the arguments again.
		schoolNames.clear();
		schoolIds.clear();
		Bundle args = getArguments();
		if (args != null) {
			schoolQueryName = args.getString("username");
			ArrayList<String> names = args.getStringArrayList("school_names");
			ArrayList<Integer> ids = args.getIntegerArrayList("school_ids");
			if (names != null && ids != null) {
				schoolNames.addAll(names);
				schoolIds.addAll(ids);
			}
		}
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);

		ListView schoolList = new ListView(inflater.getContext());
		schoolList.setAdapter(new ArrayAdapter<Object>(inflater.getContext(),
				android.R.layout.simple_list_item_1, schoolNames));
		schoolList.setOnItemClickListener(schoolClickListener);
		root.addView(schoolList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		Button otherSchoolButton = new Button(inflater.getContext());
		otherSchoolButton.setText(R.string.input_college_page_title);
		otherSchoolButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builderFor(InputSchoolFragment.class).putUsername(schoolQueryName).start();
			}
		});
		root.addView(otherSchoolButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	final void onSchoolSelected(String schoolName, View itemView) {
		submitSchool();
	}
}
