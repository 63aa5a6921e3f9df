package com.meltavex.mobile.android.loginB.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.info.NewSchool;
import com.meltavex.mobile.android.profile.info.NewSchoolInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 填写学校信息：输入校名搜索大学，点一项后把它保存为资料里的大学，成功后以 RESULT_OK 返回，
 * 结果里 "schoolInfo" 是保存后的学校信息。
 */
public class InputSchoolInfoFragment extends BaseFragment {

    /** searchProfileInfo 里学校搜索的类型 */
    private static final int SEARCH_TYPE_SCHOOL = 4;

    private EditText schoolNameEdit;
    private ListView schoolListView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> schoolNames = new ArrayList<String>();
    private final ArrayList<Long> schoolIds = new ArrayList<Long>();
    /** 搜索的学校类型(school_type) */
    private int schoolType;
    private int requestCode;

    /**
     * @param schoolType  搜索的学校类型(school_type)
     * @param requestCode 调用者在 onActivityResult 里收到的请求码
     */
    public static void startForResult(Activity activity, int schoolType, int requestCode) {
        Bundle args = new Bundle();
        args.putInt("school_type", schoolType);
        args.putInt("request_code", requestCode);
        TerminalIAcitvity.startForResult(activity, InputSchoolInfoFragment.class, args, requestCode);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            schoolType = args.getInt("school_type");
            requestCode = args.getInt("request_code");
        }
        View rootView = inflater.inflate(R.layout.register_input_college_page, null);
        schoolNameEdit = (EditText) rootView.findViewById(R.id.input_college_page_college_name);
        schoolListView = (ListView) rootView.findViewById(R.id.input_college_page_college_list);
        adapter = new ArrayAdapter<String>(getBaseActivity(), android.R.layout.simple_list_item_1, schoolNames);
        schoolListView.setAdapter(adapter);
        schoolNameEdit.addTextChangedListener(new TextWatcher() {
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
                Methods.hideSoftInput(schoolNameEdit);
                saveSchool(schoolIds.get(position).longValue(), schoolNames.get(position));
            }
        });
        setTitle(getBaseActivity(), R.string.input_college_page_title);
        return rootView;
    }

    /** 结果 university_list 的每一项是 "id,name" */
    private void searchSchool(String schoolName) {
        JsonObject params = new JsonObject();
        params.put("school_name", schoolName);
        params.put("school_type", (long) schoolType);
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
                    if (splits.length < 2 || splits[0].length() == 0 || !TextUtils.isDigitsOnly(splits[0])) {
                        continue;
                    }
                    ids.add(Long.parseLong(splits[0]));
                    names.add(splits[1]);
                }
                RenrenApplication.getApplicationHandler().post(new Runnable() {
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

    /** 把选中的学校保存为资料里的大学，成功后关闭本页并返回 RESULT_OK */
    private void saveSchool(long schoolId, String schoolName) {
        NewSchool school = new NewSchool();
        school.schoolId = schoolId;
        school.schoolName = schoolName;
        school.schoolType = NewSchoolInfo.UNIVERSITY_TYPE;
        final NewSchoolInfo schoolInfo = new NewSchoolInfo();
        schoolInfo.addSchool(NewSchoolInfo.UNIVERSITY_TYPE, school);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("save_university_info", schoolInfo.schoolListJson(NewSchoolInfo.UNIVERSITY_TYPE));
        showProgressBar();
        ServiceProvider.saveSchoolInfo(1, params, new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue value, Throwable error) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressBar();
                        if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)
                                && ((JsonObject) value).getNum("result") == 1) {
                            Intent data = new Intent();
                            data.putExtra("schoolInfo", schoolInfo.toString());
                            getBaseActivity().popFragment(requestCode, Activity.RESULT_OK, data);
                        } else {
                            Methods.showToast("修改失败", false);
                        }
                    }
                });
            }
        });
    }
}
