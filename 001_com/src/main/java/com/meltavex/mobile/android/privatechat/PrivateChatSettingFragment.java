/*
 * Shows a host's private video chat settings: an availability switch, this month's stats, the
 * current price, and entry points to price editing, short video settings, one-button invites and
 * order history. onCreateView wires the views and fires three requests (month stats, rest status,
 * price section). Each response callback copies JSON values into fields and posts the view update
 * through the application handler. Flipping the switch sends setStatusSelf, and
 * showSetStatusResult then sets the switch from the server's result code. onClick reads the price
 * fields that loadPriceSection fills, so the price-edit gate depends on that response having
 * arrived.
 */
package com.meltavex.mobile.android.privatechat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gsonbean.PrivateChatInvitedUserBean;
import com.meltavex.mobile.android.live.util.JsonStringHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * The int and String fields are shared state: response callbacks write them, and the posted
 * runnables and onClick read them later.
 */
public class PrivateChatSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by onSetTitleString as the page title.
     */
    private static final String TITLE = "视频私聊设置";

    private static String TAG = "PrivateChatSettingFragment";

    private View mRootView;

    SlipButton statusSwitch;

    TextView timeCountView;
    TextView successNumView;
    TextView acceptRateView;
    TextView profitView;
    TextView priceView;

    TextView oneBtnInviteView;
    private TextView orderHistoryView;
    private TextView shortVideoSettingView;
    private LinearLayout priceLayout;

    /**
     * 1 lets the host open the custom price screen; any other value, including the default 0
     * before loadPriceSection answers, makes the price row show a refusal toast instead.
     */
    int priceSectionStatus;

    /**
     * Price range and current price from getPriceSection, passed unchanged in the Bundle to
     * PrivateChatChargeFragment.
     */
    int startSection;
    int endSection;
    int priceNow;

    /**
     * Rest status: 1 shows the switch on, 0 and -1 show it off. setSelfStatus also overwrites it
     * with the requested state once its request returns without error.
     */
    int status;

    /**
     * Month stats written by the stats response and shown by updateStatsView; timeCount,
     * acceptRate and successNum are truncated from JSON numbers to int.
     */
    int timeCount;
    int acceptRate;
    int successNum;
    String profit;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching (false), because the fragment base class attaches the
        // returned view itself.
        mRootView = inflater.inflate(R.layout.setting_fragment_layout, container, false);
        orderHistoryView = (TextView) mRootView.findViewById(R.id.settings_history);
        shortVideoSettingView = (TextView) mRootView.findViewById(R.id.short_video_setting);
        oneBtnInviteView = (TextView) mRootView.findViewById(R.id.one_btn_call);
        timeCountView = (TextView) mRootView.findViewById(R.id.time_this_month);
        successNumView = (TextView) mRootView.findViewById(R.id.success_count);
        acceptRateView = (TextView) mRootView.findViewById(R.id.accept_rate);
        statusSwitch = (SlipButton) mRootView.findViewById(R.id.btn_status);
        priceLayout = (LinearLayout) mRootView.findViewById(R.id.layout_price_section);
        profitView = (TextView) mRootView.findViewById(R.id.month_profit);
        priceView = (TextView) mRootView.findViewById(R.id.price_now);

        priceLayout.setOnClickListener(this);
        shortVideoSettingView.setOnClickListener(this);
        oneBtnInviteView.setOnClickListener(this);
        orderHistoryView.setOnClickListener(this);

        // Every change reported by the switch is sent straight to the server; the switch's final
        // position is decided later by the response.
        statusSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(View v, boolean checkState) {
                setSelfStatus(checkState);
            }
        });


        // Stats response: fields are filled only when Methods.noError accepts the request and
        // object; on error the labels keep their layout text.
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(request, jo)) {
                    timeCount = (int) jo.getNum("timeCount");
                    successNum = (int) jo.getNum("successNum");
                    acceptRate = (int) jo.getNum("acceptRate");
                    profit = jo.getString("profit");
                    updateStatsView();
                }

            }
        };
        // Requests this month's numbers for the logged-in user id held in Variables.
        ServiceProvider.getPlayerHostThisMonthDataList(com.meltavex.mobile.android.utils.Variables.user_id, false, response);


        INetResponse response1 = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(request, jo)) {
                    // The JSON number is truncated to int before being stored and compared.
                    status = (int) jo.getNum("status");
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Maps 1 to on and 0 to off, and -1 to off as well; any other code
                            // leaves the switch where it was.
                            if (status == 1 || status == 0) {
                                statusSwitch.setStatus(status == 1);
                            } else if (status == -1) {
                                statusSwitch.setStatus(false);
                            }
                        }
                    });
                }else{
                    // A failed status request always shows the switch as off.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            statusSwitch.setStatus(false);
                        }
                    });
                }

            }
        };
        ServiceProvider.getRestStatus(com.meltavex.mobile.android.utils.Variables.user_id, false, response1);
        // The price row text is filled by this third request, independent of the two above.
        loadPriceSection();

        mRootView.findViewById(R.id.btn_layout).setOnClickListener(this);
        return mRootView;
    }

    /**
     * Each restart, for example when coming back from the charge screen, re-reads the price so the
     * label and the Bundle values match the server.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadPriceSection();
    }


    @Override
    public String onSetTitleString() {
        return TITLE;
    }

    /**
     * Repeats the view lookups, listener wiring and three requests of onCreateView; mRootView must
     * already be inflated or every findViewById call fails.
     */
    private void initViews() {
        orderHistoryView = (TextView) mRootView.findViewById(R.id.settings_history);
        shortVideoSettingView = (TextView) mRootView.findViewById(R.id.short_video_setting);
        oneBtnInviteView = (TextView) mRootView.findViewById(R.id.one_btn_call);
        timeCountView = (TextView) mRootView.findViewById(R.id.time_this_month);
        successNumView = (TextView) mRootView.findViewById(R.id.success_count);
        acceptRateView = (TextView) mRootView.findViewById(R.id.accept_rate);
        statusSwitch = (SlipButton) mRootView.findViewById(R.id.btn_status);
        priceLayout = (LinearLayout) mRootView.findViewById(R.id.layout_price_section);
        profitView = (TextView) mRootView.findViewById(R.id.month_profit);
        priceView = (TextView) mRootView.findViewById(R.id.price_now);

        priceLayout.setOnClickListener(this);
        shortVideoSettingView.setOnClickListener(this);
        oneBtnInviteView.setOnClickListener(this);
        orderHistoryView.setOnClickListener(this);

        statusSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(View v, boolean checkState) {
                setSelfStatus(checkState);
            }
        });


        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(request, jo)) {
                    timeCount = (int) jo.getNum("timeCount");
                    successNum = (int) jo.getNum("successNum");
                    acceptRate = (int) jo.getNum("acceptRate");
                    profit = jo.getString("profit");
                    updateStatsView();
                }

            }
        };
        ServiceProvider.getPlayerHostThisMonthDataList(com.meltavex.mobile.android.utils.Variables.user_id, false, response);


        INetResponse response1 = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(request, jo)) {
                    status = (int) jo.getNum("status");
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (status == 1 || status == 0) {
                                statusSwitch.setStatus(status == 1);
                            } else if (status == -1) {
                                statusSwitch.setStatus(false);
                            }
                        }
                    });
                }else{
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            statusSwitch.setStatus(false);
                        }
                    });
                }

            }
        };
        ServiceProvider.getRestStatus(com.meltavex.mobile.android.utils.Variables.user_id, false, response1);
        loadPriceSection();

        mRootView.findViewById(R.id.btn_layout).setOnClickListener(this);
    }

    /**
     * Stores status, range and current price together, so onClick always sees values from the same
     * response; the error branch leaves the previous values in place.
     */
    private void loadPriceSection() {
        INetResponse response1 = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(request, jo)) {
                    priceSectionStatus = (int) jo.getNum("status");
                    startSection = (int) jo.getNum("startSection");
                    endSection = (int) jo.getNum("endSection");
                    priceNow = (int) jo.getNum("priceNow");
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Concatenating with "" passes a String; TextView.setText(int) would
                            // treat the number as a resource id.
                            priceView.setText(priceNow + "");
                        }
                    });
                }

            }
        };
        ServiceProvider.getPriceSection(false, response1);
    }

    /**
     * Stats arrive in a network callback, so the labels are set inside a runnable posted to the
     * application handler.
     */
    private void updateStatsView() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // Skips the update when Methods.canUpdateUi reports the UI cannot be touched, so a
                // late response changes nothing.
                if (!Methods.canUpdateUi()) {
                    return;
                }

                // The same "" concatenation keeps these ints from being read as resource ids.
                timeCountView.setText(timeCount + "");
                successNumView.setText(successNum + "");
                acceptRateView.setText(acceptRate + "");
                // profit is kept as the server's string and shown without formatting.
                profitView.setText(profit);
            }
        });
    }


    /**
     * 主播本月数据
     */
    private void loadThisMonthData() {
        // Same stats callback as in onCreateView: fields first, then updateStatsView.
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(request, jo)) {
                    timeCount = (int) jo.getNum("timeCount");
                    successNum = (int) jo.getNum("successNum");
                    acceptRate = (int) jo.getNum("acceptRate");
                    profit = jo.getString("profit");
                    updateStatsView();
                }

            }
        };
        ServiceProvider.getPlayerHostThisMonthDataList(com.meltavex.mobile.android.utils.Variables.user_id, false, response);
    }


    /**
     * checkState true is sent as 1 and false as 0; the switch is not reverted here, only after the
     * response.
     */
    private void setSelfStatus(final boolean checkState) {
        INetResponse setSelfResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(request, jo)) {
                    // result is the server's outcome code (1, 0 or -1), handled in
                    // showSetStatusResult.
                    int result = (int) jo.getNum("result");
                    // Set on every error-free response, whatever result says, so status holds the
                    // requested state from here on.
                    status = (checkState ? 1 : 0);
                    showSetStatusResult(result);
                }
            }
        };
        ServiceProvider.setStatusSelf(com.meltavex.mobile.android.utils.Variables.user_id, checkState ? 1 : 0, false, setSelfResponse);
    }

    /**
     * Example: switching on with result 1 gives status 1, a success toast and the switch on;
     * result 0 toasts failure and sets the switch from status; result -1 toasts that no short
     * video is set and forces it off.
     */
    private void showSetStatusResult(final int result) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!Methods.canUpdateUi()) {
                    return;
                }
                if (result == 1) {
                    Methods.showToast("设置成功", true);
                    statusSwitch.setStatus(status == 1);
                } else {
                    String hint;
                    if (result == 0) {
                        hint = "设置失败";
                        statusSwitch.setStatus(status == 1);
                    } else if (result == -1) {
                        hint = "未设置短视频";
                        statusSwitch.setStatus(false);
                    } else {
                        // Unknown result codes show no toast and leave the switch untouched.
                        return;
                    }
                    Methods.showToast(hint, true);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; every listener registered above points here.
        switch (v.getId()) {
            case R.id.btn_layout:
                break;
            case R.id.layout_price_section:
                // Opens the charge screen only when the last price response allowed custom prices;
                // otherwise only a toast is shown.
                if (priceSectionStatus == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("startSection", startSection);
                    bundle.putInt("endSection", endSection);
                    bundle.putInt("priceNow", priceNow);
                    // The keys startSection, endSection and priceNow are what the charge screen
                    // receives in its Bundle.
                    PrivateChatChargeFragment.start(getActivity(), bundle);
                } else {
                    Methods.showToast("您当前还不能自定义接单价格噢", true);
                    return;
                }
                break;
            case R.id.short_video_setting:
                Intent activityIntent = new Intent(getActivity(), PrivateChatShortVideoSettingActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.one_btn_call:
                // The invite data is fetched on each tap; the response builds at most one runnable
                // and then posts it.
                ServiceProvider.getPrivateChatOneBtnInviteData(false, new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                        JsonObject jo = (JsonObject) jsonValue;
                        Runnable runnable = null;
                        if (Methods.noError(iNetRequest, jo)) {
                            // This local status shadows the field: 1 opens the invite list and 0
                            // reports that today's three chances are used up.
                            int status = (int) jo.getNum("status");
                            if (status == 1) {
                                // Both arrays are read only when status is 1.
                                final ArrayList<PrivateChatInvitedUserBean> users = parseInvitedUsers(jo.getJsonArray("activeUserInfosList"));
                                ArrayList<String> nototList = parseTemplates(jo.getJsonArray("contents"));
                                ArrayList<String> templeteList = new ArrayList<String>(nototList.size());
                                for (String note : nototList) {
                                    // strip the surrounding quotes of the JSON string form
                                    if (note.charAt(0) == '"') {
                                        // Example: the template "\"Hi\"" loses its leading quote
                                        // here and its trailing one below, becoming "Hi"; a quote
                                        // is not a regex metacharacter, so replaceFirst removes
                                        // just the first one.
                                        note = note.replaceFirst("\"", "");
                                    }
                                    if (note.charAt(note.length() - 1) == '"') {
                                        note = note.substring(0, note.length() - 1);
                                    }
                                    templeteList.add(note);
                                }
                                // Users and cleaned templates are passed as extras to
                                // OneBtnCallUsersActivity.
                                final Intent intent = new Intent(getActivity(), OneBtnCallUsersActivity.class);
                                intent.putExtra("invited_users", users);
                                intent.putExtra("templetes", templeteList);
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(intent);
                                    }
                                };
                            } else if(status == 0){
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The false flag differs from the true used by the
                                        // settings toasts.
                                        Methods.showToast("您今天的三次机会已经用完了哦",false);
                                    }
                                };
                            }
                        } else {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    Methods.showToast("数据请求异常，请重试",false);
                                }
                            };
                        }
                        // runnable stays null when status is neither 0 nor 1, and nothing is
                        // shown; View.post runs it on the UI thread.
                        if(runnable != null) {
                            oneBtnInviteView.post(runnable);
                        }
                    }
                });
                break;
            case R.id.settings_history:
                PrivateChatOrderHistoryFragment.start(getActivity());
                break;
        }

    }

    /**
     * Each array entry must be a JsonObject with a headUrl object; liveVipInfo and
     * userStarLevelInfoMessage are optional, and their number fields default to 0 when absent.
     */
    private static ArrayList<PrivateChatInvitedUserBean> parseInvitedUsers(JsonArray activeUserInfosList) {
        final int usersSize = activeUserInfosList.size();
        ArrayList<PrivateChatInvitedUserBean> users = new ArrayList<PrivateChatInvitedUserBean>(usersSize);
        for (int i = 0; i < usersSize; i++) {
            JsonObject user = (JsonObject) activeUserInfosList.get(i);

            PrivateChatInvitedUserBean userBean = new PrivateChatInvitedUserBean();
            userBean.setUid(user.getNum("userId"));
            userBean.setNikename(user.getString("username"));
            userBean.setGender((int) user.getNum("gender"));
            userBean.setHeadImgUrl(user.getJsonObject("headUrl").getString("tiny_url"));
            if (user.containsKey("liveVipInfo")) {
                JsonObject liveVipInfoJsonObj = user.getJsonObject("liveVipInfo");
                // The VIP logo is set only when liveVipState equals 1, so a missing state (default
                // 0) leaves the logo unset.
                long liveVipFlag = liveVipInfoJsonObj.getNum("liveVipState", 0L);
                if (liveVipFlag == 1L) {
                    userBean.setVipLogoUrl(liveVipInfoJsonObj.getString("liveVipLogo"));
                }
            }
            if (user.containsKey("userStarLevelInfoMessage")) {
                JsonObject userStarLevelInfoJsonObj = user.getJsonObject("userStarLevelInfoMessage");
                ConsumeLevelModel clm = new ConsumeLevelModel();
                // step and level default to 0 and are truncated to int.
                clm.step = (int) userStarLevelInfoJsonObj.getNum("step", 0L);
                clm.level = (int) userStarLevelInfoJsonObj.getNum("level", 0L);
                clm.imgUrl = JsonStringHelper.normalize(userStarLevelInfoJsonObj.getString("imgUrl"));
                clm.levelColor = JsonStringHelper.normalize(userStarLevelInfoJsonObj.getString("levelColor"));
                userBean.setUserStarLevelInfoMessage(clm);
            }
            // The list keeps the server's order, which the invite screen receives as is.
            users.add(userBean);
        }
        return users;
    }

    /**
     * toJsonString serializes each element in JSON form, so string templates keep their
     * surrounding quotes, which the one-button branch then strips.
     */
    private static ArrayList<String> parseTemplates(JsonArray contents) {
        ArrayList<String> nototList = new ArrayList<String>();
        final int size = contents.size();
        for (int i = 0; i < size; i++) {
            nototList.add(contents.get(i).toJsonString());
        }
        return nototList;
    }

}
