/*
 * Registration step where the user types a school name and picks one from server search results.
 * Each text change of two or more characters sends a search with this fragment as the network
 * callback. response parses the returned "id,name" entries into parallel arrays and posts them to
 * the UI thread, where they replace schoolNames and schoolIds and refresh the adapter. Shorter
 * input hides and clears the list. onNextStep hands off to the inherited submitSchool.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

@ViewMapping(value = R.layout.register_input_college_page)
public class InputSchoolFragment extends BaseGetSchoolFragment implements
        TextWatcher, INetResponse {

    /**
     * Filled by ViewMapUtil.inflate in onCreateView, like mSchoolList, and null until then.
     */
    @ViewMapping(value = R.id.input_college_page_college_name)
    EditText mSchoolName;

    private String schoolQuery;

    @ViewMapping(value = R.id.input_college_page_college_list)
    ListView mSchoolList;

    /**
     * Created once with the fragment and reused if the view is recreated; it reads the inherited
     * schoolNames list directly.
     */
    final InputSchoolFragment$SchoolAdaper schoolAdapter = new InputSchoolFragment$SchoolAdaper(this);

    @Override
    public final void onNextStep() {
        submitSchool();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inherited lists are cleared so a recreated view starts without stale results.
        schoolNames.clear();
        schoolIds.clear();
        schoolQueryName = getArguments().getString("username");
        // Binds the @ViewMapping fields, so mSchoolList and mSchoolName must not be used before
        // this line.
        View v = ViewMapUtil.inflate(this, inflater, container);
        mSchoolList.setAdapter(schoolAdapter);
        mSchoolName.addTextChangedListener(this);
        mSchoolList.setOnItemClickListener(schoolClickListener);
        // Turns the title bar's right button into the next-step action.
        mode.rightVisible = true;
        mode.rightText = getString(R.string.next_step);
        mode.rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextButtonClicked(view);
            }
        };
        setTitle(R.string.input_college_page_title, new Object[0]);
        return v;
    }

    /**
     * Sends a search for the query. The reply returns to response() because this fragment is
     * passed as the callback.
     */
    private void showMessage(String query) {
        JsonObject params = new JsonObject();
        params.putString("school_name", query);
        params.putString("school_type", "0123");
        params.putLong("parse_type", 1L);
        ServiceProvider.searchSchools(this,
                4, params
                        .toJsonString(), 1, false);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        // Length is counted on the raw text. "a" clears the list, while " a" (a space, then a)
        // sends a search whose reply response() later drops, because the trimmed text is under two
        // characters.
        switch (s.length()) {
        case 0:
        case 1:
            mSchoolList.setVisibility(View.INVISIBLE);
            schoolNames.clear();
            schoolIds.clear();
            schoolAdapter.notifyDataSetChanged();
            return;
        }
        // a changed query drops the previously selected school
        if (!query.equals(schoolName)) {
            // For example, after a school is picked, typing one more letter makes the text differ
            // from schoolName, so name and id reset to null and 0.
            schoolName = null;
            schoolId = 0;
        }
        showMessage(query);
    }

    @Override
    public final void response(INetRequest request, JsonValue response) {
        // parseResult yields a success flag and the parsed object; a failed or empty result leaves
        // the current list unchanged.
        Pair<Boolean, JsonObject> s = Methods.parseResult(response);
        if (s.first && s.second != null) {
            // Checked again at reply time, so a reply that arrives after the field was shortened
            // does not refill the list.
            if (TextUtils.getTrimmedLength(mSchoolName.getText()) < 2) {
                return;
            }
            JsonObject rootJson = s.second;

            // each entry has the form "id,name"
            final JsonValue[] items = rootJson.getJsonArray("university_list").toArray();
            String[] collegeNames = new String[items.length];
            Integer[] collegeIds = new Integer[items.length];
            for (int i = 0; i < items.length; ++i) {
                String val = items[i].toString();
                String[] vals = val.split(",");
                // For example, "1024,Some University" gives id 1024 and that name. An entry whose
                // first part is not all digits leaves both slots at that index null.
                if (TextUtils.isDigitsOnly(vals[0])) {
                    collegeIds[i] = Integer.parseInt(vals[0]);
                    collegeNames[i] = vals[1];
                }
            }
            // Results replace the previous ones instead of being appended, on the UI thread.
            getActivity().runOnUiThread(new InputSchoolFragment$2(this, collegeNames, collegeIds));
        }
    }

    @Override
    final EditText getInputField() {
        return this.mSchoolName;
    }

    @Override
    final void onSchoolSelected(String schoolName, View itemView) {
        mSchoolName.setText(schoolName);
    }
}
