package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 完善资料时选学校：输入校名搜索大学，点一项后把 "schoolname"、"schoolid" 返回给调用者。
 */
public class CompleteSchoolActivity extends Activity {

    /** searchProfileInfo 里学校搜索的类型 */
    private static final int SEARCH_TYPE_SCHOOL = 4;

    EditText searchInput;
    ListView schoolListView;
    ArrayAdapter<String> adapter;
    final ArrayList<String> schoolNames = new ArrayList<String>();
    final ArrayList<Long> schoolIds = new ArrayList<Long>();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CompleteSchoolActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        layout.addView(searchInput);
        schoolListView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, schoolNames);
        schoolListView.setAdapter(adapter);
        layout.addView(schoolListView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    searchSchool(name);
                }
            }
        });
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("schoolname", schoolNames.get(position));
                data.putExtra("schoolid", schoolIds.get(position).longValue());
                Methods.hideSoftInput(searchInput);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** 结果 university_list 的每一项是 "id,name" */
    final void searchSchool(String schoolName) {
        JsonObject params = new JsonObject();
        params.put("school_name", schoolName);
        params.put("school_type", 0L);
        params.put("parse_type", 1L);
        ServiceProvider.searchProfileInfo(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                JsonArray array = ((JsonObject) value).getJsonArray("university_list");
                if (array == null || array.getValue() == null) {
                    return;
                }
                final ArrayList<String> names = new ArrayList<String>();
                final ArrayList<Long> ids = new ArrayList<Long>();
                for (JsonValue item : array.getValue()) {
                    String[] splits = item.toString().split(",");
                    if (splits.length < 2 || !TextUtils.isDigitsOnly(splits[0]) || splits[0].length() == 0) {
                        continue;
                    }
                    ids.add(Long.parseLong(splits[0]));
                    names.add(splits[1]);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        schoolNames.clear();
                        schoolIds.clear();
                        schoolNames.addAll(names);
                        schoolIds.addAll(ids);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, SEARCH_TYPE_SCHOOL, params.toJsonString(), 1, false);
    }
}
