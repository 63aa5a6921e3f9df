package com.meltavex.mobile.android.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 编辑“常出没的地方”。和个性标签一样经 personality_haunt 参数保存，成功后以 "haunt" 返回新内容。
 */
public class EditAppearFragment extends BaseFragment {

    /** updateProfileInfo type for personality/haunt, the same as PersonalityLabelManager uses */
    private static final int PERSONALITY_HAUNT_TYPE = 0x4000;
    public static final int MAX_LENGTH = 50;

    private EditText hauntEdit;
    private TextView countText;
    private ProfileModel profileModel;
    private String originalHaunt;

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView middle = TitleBarUtils.createTitleTextView(context);
        middle.setText("常出没");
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
            originalHaunt = args.getString("haunt");
        }
        if (originalHaunt == null) {
            originalHaunt = "";
        }
        View rootView = inflater.inflate(R.layout.profile_signature_edit, null);
        hauntEdit = (EditText) rootView.findViewById(R.id.signature_edittext);
        countText = (TextView) rootView.findViewById(R.id.signature_count);
        hauntEdit.setText(originalHaunt);
        hauntEdit.setSelection(originalHaunt.length());
        countText.setText(originalHaunt.length() + "/" + MAX_LENGTH);
        return rootView;
    }

    private void save() {
        final String haunt = hauntEdit.getText().toString().trim();
        if (haunt.equals(originalHaunt.trim())) {
            getActivity().popFragment();
            return;
        }
        if (haunt.length() > MAX_LENGTH) {
            Methods.showToast("不能超过" + MAX_LENGTH + "个字", false);
            return;
        }
        JsonObject value = new JsonObject();
        value.put("haunt", haunt);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("personality_haunt", value.toJsonString());
        ServiceProvider.updateProfileInfo(PERSONALITY_HAUNT_TYPE, params, new INetResponse() {
            @Override
            public void response(final INetRequest req, final JsonValue response, Throwable error) {
                final JsonObject object = response instanceof JsonObject ? (JsonObject) response : null;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (Methods.noError(req, object) && object.getNum("result") == 1) {
                            if (profileModel != null) {
                                profileModel.haunt = haunt;
                                ProfileDataHelper.getInstance().saveCachedProfile(getActivity(), profileModel);
                            }
                            Intent data = new Intent();
                            data.putExtra("haunt", haunt);
                            getActivity().popFragment(Activity.RESULT_OK, data);
                        } else {
                            Methods.showToast("修改失败", false);
                        }
                    }
                });
            }
        });
    }
}
