/*
 * Shows and edits one on/off setting for the current user through a SlipButton and a status
 * TextView, and keeps the value in houseState as 1 or 0. onCreateView connects the button's change
 * listener to setHouseStatus, then calls loadHouseStatus, which reads the stored value from
 * ServiceProvider.getGuardHouseStatus for Variables.user_id. Both network callbacks write
 * houseState first. They then post a runnable to the application handler, which sets the button
 * position and chooses one of two status texts from that value. A state of 1 turns the button on
 * and shows the first text; any other value turns it off and shows the second.
 */
package com.meltavex.mobile.android.profile.guard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class HouseSettingFragment extends BaseFragment {
    private SlipButton slipButton;
    private TextView statusText;
    private long liveRoomId;
    /**
     * Starts at 1. Only a successful load, or a successful set with result 1, changes it; every
     * other path leaves it as it is.
     */
    private int houseState = 1;

    private void loadHouseStatus() {
        ServiceProvider.getGuardHouseStatus(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    // The numeric result is cast to int and stored as it is, so a value other than
                    // 0 or 1 is kept and displayed the same way as 0.
                    HouseSettingFragment.this.houseState = (int) jsonObject.getNum("result");
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (HouseSettingFragment.this.houseState == 1) {
                                statusText.setText("*进入守护主播直播间展示守护坐骑");
                            } else {
                                statusText.setText("*进入守护主播直播间展示当前使用中的坐骑");
                            }
                            slipButton.setStatus(HouseSettingFragment.this.houseState == 1);
                        }
                    });
                } else {
                    // When the load is rejected, the UI shows the state-1 text and an on button,
                    // but houseState itself is not changed.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText("*进入守护主播直播间展示守护坐骑");
                            slipButton.setStatus(true);
                        }
                    });
                }
            }
        }, Variables.user_id);
    }

    private void setHouseStatus(final boolean isShowHouse) {
        ServiceProvider.setGuardHouseStatus(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // Only a response that Methods.noError accepts with result 1 updates houseState.
                // Any other result shows a toast, and a rejected response changes nothing on
                // screen.
                if (Methods.noError(iNetRequest, jsonObject)) {
                    int result = (int) jsonObject.getNum("result");
                    if (result == 1) {
                        // houseState is taken from the requested value, not from the server. For
                        // example, switching off sends 0, and after a result of 1 the field stores
                        // 0.
                        HouseSettingFragment.this.houseState = isShowHouse ? 1 : 0;
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The inner runnable is queued again on the same handler, so the
                                // UI update runs one message later than the outer runnable.
                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        slipButton.setStatus(HouseSettingFragment.this.houseState == 1 ? true : false);
                                        if (houseState == 1) {
                                            statusText.setText("*进入守护主播直播间展示守护坐骑");
                                        }else{
                                            statusText.setText("*进入守护主播直播间展示当前使用中的坐骑");
                                        }
                                    }
                                });
                            }
                        });
                    }else{
                        Methods.showToast("设置出现异常，请稍后再试...", true);
                    }
                }
            }
        }, Variables.user_id, isShowHouse ? 1 : 0);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.guard_house_setting_fragment, null);
        slipButton = (SlipButton) rootView.findViewById(R.id.house_setting_button);
        statusText = (TextView) rootView.findViewById(R.id.house_setting_text);
        // Every change the SlipButton reports is sent straight to the server with its new boolean
        // through setHouseStatus.
        slipButton.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(View paramView, boolean paramBoolean) {
                setHouseStatus(paramBoolean);
            }
        });

        // Fetch the current setting from the server
        loadHouseStatus();

        return rootView;
    }
}
