package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * 填写/修改一条工作经历：单位名称和入职年月。参数 model 为个人资料，index 为要修改的条目（没有则新增）。
 * 保存时整份工作列表一起提交，成功后更新资料缓存，工作列表页回来时据此刷新。
 */
public class EditWorkFillFragment extends BaseFragment {

    private ProfileModel profileModel;
    private WorkInfo workInfo;
    private int index = -1;

    private EditText nameEdit;
    private EditText yearEdit;
    private EditText monthEdit;

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView middle = TitleBarUtils.createTitleTextView(context);
        middle.setText("工作");
        return middle;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        TextView right = TitleBarUtils.createTextButton(context, "保存",
                getResources().getColor(R.color.white), R.drawable.common_btn_blue_selector);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        return right;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (args != null) {
            profileModel = (ProfileModel) args.getSerializable("model");
            index = args.getInt("index", -1);
        }
        if (profileModel == null) {
            profileModel = new ProfileModel();
        }
        workInfo = new WorkInfo();
        workInfo.loadFromJson(profileModel.workplaceInfo);
        if (index >= workInfo.works.size()) {
            index = -1;
        }

        View rootView = inflater.inflate(R.layout.profile_work_fill, null);
        nameEdit = (EditText) rootView.findViewById(R.id.work_name_edit);
        yearEdit = (EditText) rootView.findViewById(R.id.work_year_edit);
        monthEdit = (EditText) rootView.findViewById(R.id.work_month_edit);
        if (index >= 0) {
            NewWork work = workInfo.works.get(index);
            nameEdit.setText(work.workplaceName);
            if (work.startYear > 0) {
                yearEdit.setText(String.valueOf(work.startYear));
            }
            if (work.startMonth > 0) {
                monthEdit.setText(String.valueOf(work.startMonth));
            }
        }
        return rootView;
    }

    private static int parseNumber(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Methods.showToast("请填写单位名称", false);
            return;
        }
        int year = parseNumber(yearEdit.getText().toString());
        int month = parseNumber(monthEdit.getText().toString());
        if (year < 0 || month < 0 || month > 12) {
            Methods.showToast("请填写正确的入职时间", false);
            return;
        }
        final NewWork work = index >= 0 ? workInfo.works.get(index) : new NewWork();
        work.workplaceName = name;
        work.startYear = year;
        work.startMonth = month;
        work.emptyFlag = 0;
        if (index < 0) {
            workInfo.works.add(work);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The full serialized list goes under one key, as the work list page sends it.
        params.put("save_workplace_info", workInfo.toString());
        ServiceProvider.saveProfileInfo(EditWorkFragment.WORK_TYPE, params, new INetResponse() {
            @Override
            public void response(final INetRequest req, final JsonValue response, Throwable error) {
                final JsonObject object = response instanceof JsonObject ? (JsonObject) response : null;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (Methods.noError(req, object) && object.getNum("result") == 1) {
                            Methods.showToast("修改完成", false);
                            profileModel.workplaceInfo = workInfo.toJsonString();
                            ProfileDataHelper.getInstance().saveCachedProfile(getActivity(), profileModel);
                            getActivity().popFragment();
                        } else {
                            if (index < 0) {
                                workInfo.works.remove(work);
                            }
                            Methods.showToast("修改失败", false);
                        }
                    }
                });
            }
        });
    }
}
