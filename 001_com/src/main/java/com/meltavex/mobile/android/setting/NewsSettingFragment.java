/*
 * Shows the message and push settings screen and keeps its switches, fields and SettingManager in
 * step. onStart runs loadSettings, which fills fields and views from the store and then asks the
 * server for the special-push and block-stranger states; SpecialPushStateResponse and
 * BlockStrangerCallback receive the replies, write the package-visible fields and redraw. Row
 * clicks in onClick and switch slides in onChanged flip a field, save it or send it, and end with
 * refreshViews so the switches it covers show their fields. Push, special-push and block-stranger
 * changes go to the server, and their callbacks put the switch back when the request fails.
 */
package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.GetBlockStranger;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewsSettingFragment extends BaseFragment implements View.OnClickListener, SlipButton.OnChangedListener {

    /**
     * Package-visible so BlockStrangerCallback and SpecialPushStateResponse, in this package, can
     * read and write these switches and flags from their server callbacks.
     */
    SlipButton pushSwitch;
    SlipButton blockStrangerSwitch;
    /**
     * True when strangers are blocked; blockStrangerSwitch is normally set to the opposite, open
     * meaning strangers are allowed.
     */
    boolean blockStranger;
    boolean specialPushEnabled = true;
    BaseActivity activity;
    /**
     * Set by setSpecialPushState: true when the server accepted the change (non-zero result),
     * false otherwise; its UI runnable reverts specialPushEnabled only when this is false.
     */
    boolean specialPushPending;
    private SlipButton messageNotifySwitch;
    private SlipButton soundSwitch;

    private LinearLayout detailLayout;

    // 聚合配置
    private boolean detailEnabled = true;
    private boolean notifyEnabled = true;
    private boolean ringEnabled = true;
    private SlipButton detailSwitch;
    private SlipButton notifySwitch;
    private SlipButton ringSwitch;
    private SlipButton specialPushSwitch;
    private SlipButton bannerSwitch;
    private boolean bannerEnabled;
    private LinearLayout specialPushLayout;
    private TextView timeRangeText;
    private TextView timeRangeSummaryText;
    private LinearLayout detailToggleRow;
    private LinearLayout detailRow;

    private SlipButton hideSwitch;
    private boolean hideEnabled;
    /**
     * Static, so it is shared by every instance; launch stores it, and the hide-icon toggles send
     * it an empty message when it is non-null.
     */
    private static Handler mHandler;

    /**
     * Fills the setting fields and views from SettingManager, then starts the two server lookups
     * whose callbacks overwrite specialPushEnabled and blockStranger. It dereferences the views
     * set in bindViews, so it must run after onCreateView; onStart calls it.
     */
    private void loadSettings() {
        detailEnabled = SettingManager.getInstance().isNewsDetailEnabled();
        notifyEnabled = SettingManager.getInstance().isNotifyEnabled();
        ringEnabled = SettingManager.getInstance().isRingEnabled();
        specialPushEnabled = SettingManager.getInstance().isSpecialPushEnabled();
        blockStranger = SettingManager.getInstance().isBlockStranger();
        bannerEnabled = SettingManager.getInstance().isBannerEnabled();
        hideEnabled = SettingManager.getInstance().isHideIconEnabled();

        // 时间范围
        String start = formatTime(SettingManager.getInstance().getTimeRangeStartHour()) + ":"
                + formatTime(SettingManager.getInstance().getTimeRangeStartMinute());
        String end = formatTime(SettingManager.getInstance().getTimeRangeEndHour()) + ":"
                + formatTime(SettingManager.getInstance().getTimeRangeEndMinute());
        // Example: a start of 8:5 and an end of 22:0 give "08:05 - 22:00"; the summary line
        // appends a resource string to the same text.
        String timeRange = start + " - " + end;
        timeRangeText.setText(timeRange);
        timeRangeSummaryText.setText(timeRange + getActivity().getResources().getString(R.string.news_setting_time_range_summary));

        blockStrangerSwitch.setStatus(!blockStranger);

        boolean messageNotify = SettingManager.getInstance().isMessageNotifyEnabled();
        messageNotifySwitch.setStatus(messageNotify);
        soundSwitch.setStatus(SettingManager.getInstance().isSoundEnabled());

        // 如果消息提示关闭，隐藏特别推送设置
        if (messageNotify) {
            showSpecialPushLayout();
        } else {
            hideSpecialPushLayout();
        }

        // Redraws the switches covered by refreshViews before any server reply arrives, so they
        // first show the stored values.
        refreshViews();

        // Both calls only send requests; their replies land later in SpecialPushStateResponse and
        // BlockStrangerCallback.
        loadSpecialPushState();
        loadBlockStrangerState();
    }

    /**
     * Stores the handler in the static field, then opens the screen inside TerminalIAcitvity when
     * the host is a DexLoadActivity or the request code is REQUEST_CODE_TERMINAL. Otherwise it
     * pushes the screen onto the host's fragment stack, which needs the host to be a BaseActivity.
     */
    private static void launch(Activity activity, int requestCode, Handler mHandler) {
        NewsSettingFragment.mHandler = mHandler;
        if (activity instanceof DexLoadActivity || requestCode == BaseCommentFragment.REQUEST_CODE_TERMINAL) {
            TerminalIAcitvity.show(activity, NewsSettingFragment.class, null);
        } else {
            ((BaseActivity) activity).pushFragment(NewsSettingFragment.class, null, null);
        }
    }


    /**
     * Asks the server for the current block status through ResponsableNodeMessage;
     * BlockStrangerCallback applies the answer.
     */
    private void loadBlockStrangerState() {
        BlockStrangerCallback getBlockStranger = new BlockStrangerCallback(this);
        new ResponsableNodeMessage<>(GetBlockStranger.createBlockStatusRequest(), getBlockStranger).send();
    }

    /**
     * SpecialPushStateResponse receives the reply and refreshes the switches.
     */
    private void loadSpecialPushState() {
        ServiceProvider.getSpecialPushSettingState(new SpecialPushStateResponse(this));
    }

    private void hideSpecialPushLayout() {
        specialPushLayout.setVisibility(View.GONE);
    }

    private void showSpecialPushLayout() {
        specialPushLayout.setVisibility(View.VISIBLE);
    }
    /**
     * One reply handler shared by both push toggles, the row click and the switch slide, built in
     * an instance initializer.
     */
    private INetResponse pushResponse;

    {
        pushResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable e) {
                if (response instanceof JsonObject) {
                    // Read when the reply arrives, so the value saved or reverted is whatever the
                    // switch shows then, which the toggle set before sending.
                    final boolean pushType = pushSwitch.isOpen();
                    JsonObject jo = (JsonObject) response;

                    if (Methods.noError(request, jo)) {
                        // Only result 1 counts as success; any other result, or an error from
                        // Methods.noError, restores the switch: true ^ pushType is !pushType, so a
                        // switch turned on flips back off. Replies that are not a JsonObject
                        // change nothing.
                        if (jo.getNum("result") == 1) {
                            // success
                            SettingManager.getInstance().setPushEnabled(pushType);
                        } else {
                            // fail
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    pushSwitch.setStatus(true ^ pushType);
                                }
                            });
                        }
                    } else {
                        // error
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                pushSwitch.setStatus(true ^ pushType);
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Syncs the views from the fields: detailEnabled picks the toggle row's background and shows
     * or hides the detail layout and time-range summary, then the detail, notify, ring, special
     * push, banner and hide switches take their field values. The push, message notify, sound and
     * block stranger switches are not touched here.
     */
    final void refreshViews() {
        if (detailEnabled) {
            detailToggleRow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.set_model_top_item));
            detailLayout.setVisibility(View.VISIBLE);
            timeRangeSummaryText.setVisibility(View.VISIBLE);
        } else {
            detailToggleRow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.common_item));
            detailLayout.setVisibility(View.GONE);
            timeRangeSummaryText.setVisibility(View.GONE);
        }
        detailSwitch.setStatus(detailEnabled);
        notifySwitch.setStatus(notifyEnabled);
        ringSwitch.setStatus(ringEnabled);
        specialPushSwitch.setStatus(specialPushEnabled);
        bannerSwitch.setStatus(bannerEnabled);
        hideSwitch.setStatus(hideEnabled);
    }

    /**
     * Looks up every view this fragment uses and registers this fragment as the click listener on
     * the rows and the change listener on the switches. Only the push switch gets its starting
     * state here; loadSettings sets the rest.
     */
    private void bindViews(ViewGroup content) {
        pushSwitch = (SlipButton) content.findViewById(R.id.set_push_switch);
        pushSwitch.setStatus(SettingManager.getInstance().isPushEnabled());
        messageNotifySwitch = (SlipButton) content
                .findViewById(R.id.message_notify_option_value);
        soundSwitch = (SlipButton) content.findViewById(R.id.sound_switcher);
        detailSwitch = (SlipButton) content.findViewById(R.id.detail_enable_switcher);
        notifySwitch = (SlipButton) content.findViewById(R.id.notify_switcher);
        ringSwitch = (SlipButton) content.findViewById(R.id.ring_switcher);
        specialPushSwitch = (SlipButton) content.findViewById(R.id.special_push_switcher);
        detailLayout = (LinearLayout) content.findViewById(R.id.comment_at_time_period_row);
        timeRangeText = (TextView) content.findViewById(R.id.time_period_text);
        timeRangeSummaryText = (TextView) content.findViewById(R.id.time_range_summary);
        specialPushLayout = (LinearLayout) content.findViewById(R.id.special_push_layout);
        blockStrangerSwitch = (SlipButton) content.findViewById(R.id.set_block_stranger);
        bannerSwitch = (SlipButton) content.findViewById(R.id.set_banner_stranger);
        hideSwitch = (SlipButton) content.findViewById(R.id.hide_icon_switcher);

        View.OnClickListener onClickListener = this;

        /***
         * 消息推送
         */
        content.findViewById(R.id.set_push).setOnClickListener(onClickListener);
        /***
         * 消息提醒
         */
        content.findViewById(R.id.message_notify_option).setOnClickListener(onClickListener);
        /***
         * 消息详情
         */
        detailRow = (LinearLayout) content.findViewById(R.id.news_detail_row);
        detailRow.setOnClickListener(onClickListener);
        detailToggleRow = (LinearLayout) content.findViewById(R.id.news_detail_toggle_row);
        detailToggleRow.setOnClickListener(onClickListener);
        content.findViewById(R.id.notify_row).setOnClickListener(onClickListener);
        content.findViewById(R.id.ring_row).setOnClickListener(onClickListener);
        /** 声音 */
        View soundOption = content.findViewById(R.id.sound);
        soundOption.setOnClickListener(onClickListener);
        /** 消息屏蔽 */
        View notKnownUserMsg = content.findViewById(R.id.set_block_stranger_row);
        notKnownUserMsg.setOnClickListener(this);
        content.findViewById(R.id.set_banner_stranger_row).setOnClickListener(onClickListener);
        content.findViewById(R.id.hide_icon_row).setOnClickListener(onClickListener);
        pushSwitch.setOnChangedListener(this);
        messageNotifySwitch.setOnChangedListener(this);
        soundSwitch.setOnChangedListener(this);
        detailSwitch.setOnChangedListener(this);
        notifySwitch.setOnChangedListener(this);
        ringSwitch.setOnChangedListener(this);
        specialPushSwitch.setOnChangedListener(this);
        // detailLayout is the time-period row, so its click opens NewsTimePickerFragment in
        // onClick.
        detailLayout.setOnClickListener(this);
        blockStrangerSwitch.setOnChangedListener(this);
        bannerSwitch.setOnChangedListener(this);
        hideSwitch.setOnChangedListener(this);
    }
/**
 * Last error_code read from a failed special-push reply; the UI runnable in setSpecialPushState
 * picks its toast from it.
 */
int errorCode;
    /**
     * Sends the new special-push state, 1 or 0, to the server. A non-zero result saves it in
     * SettingManager; result 0, a failed reply or a reply that is not a JsonObject sets
     * specialPushEnabled back to !open on the UI thread, redraws and shows a network error toast.
     */
    private void setSpecialPushState(final boolean open) {
        ServiceProvider.setSpecialPushSettingState(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response, Throwable e) {
                JsonObject jo = response instanceof JsonObject ? (JsonObject) response : null;
                if (jo != null && Methods.noError(request, jo)) {
                    final int result = (int) jo.getNum("result");
                    if (result == 0) {
                        specialPushPending = false;
                    } else {
                        specialPushPending = true;
                        SettingManager.getInstance().setSpecialPushEnabled(open);
                    }
                } else {
                    specialPushPending = false;
                    if (jo != null) {
                        errorCode = (int) jo.getNum("error_code");
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!specialPushPending) {
                            specialPushEnabled = !open;
                            refreshViews();
                            // Codes -99 and -97 use Methods.showToastByNetworkError; every other
                            // failure shows the common network error string.
                            if (errorCode == -99 || errorCode == -97) {
                                Methods.showToastByNetworkError();
                            } else {
                                Methods.showToast(activity.getString(R.string.common_network_error),
                                        false);
                            }
                        }
                    }
                });

            }
        }, open ? 1 : 0);
    }

    /**
     * Sends the block-stranger value as an Iq node, 1 when blocking and 0 when allowing. On
     * success the value is saved in SettingManager; an error node shows its message and a status
     * of 3 or 5 shows a network error, and both put the switch back.
     */
    private void setBlockStranger(final boolean open) {
        SetBlockStranger callback = new SetBlockStranger() {
            @Override
            public void onProcessNode(Iq node) {
                super.onProcessNode(node);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SettingManager.getInstance().setBlockStranger(open);
                    }
                });
            }

            @Override
            public void onRecvErrorNode(Iq node) {
                final Iq n = node;
                super.onRecvErrorNode(node);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Methods.showToast(n.getErrorMsg(), false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // blockStranger already holds the requested value while the switch
                                // shows its opposite, so setting the switch to blockStranger puts
                                // it back where it was before the tap.
                                blockStrangerSwitch.setStatus(blockStranger);
                            }
                        });
                    }
                });
            }
        };

        IqNodeMessage msg = new IqNodeMessage(SetBlockStranger.createNode(open ? 1 : 0), callback) {
            @Override
            public void onStatusChanged(int status) {
                // Only statuses 3 and 5 are handled here; all others are ignored.
                switch (status) {
                    case 3:
                    case 5:
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                blockStrangerSwitch.setStatus(blockStranger);
                                Methods.showToast(activity.getString(R.string.common_network_error), false);
                            }
                        });
                    default:
                }

            }
        };
        msg.send();
    }

    /**
     * Saves the message-notify flag; turning it off also turns sound off in the view and the store
     * and logs a settings statistic, while turning it on leaves sound as it is. The special-push
     * section is shown only while notify is on.
     */
    private void setMessageNotify(boolean enable) {
        SettingManager.getInstance().setMessageNotifyEnabled(enable);
        if (!enable) {
            soundSwitch.setStatus(enable);
            SettingManager.getInstance().setSoundEnabled(enable);
        }
        if (!enable)
            StatisticsLog.SETTINGS.log().addParam("2").commit();

        if (enable) {
            showSpecialPushLayout();
        } else {
            hideSpecialPushLayout();
        }
    }

    /**
     * Pads to two digits for the time-range text: 0 gives "00", 7 gives "07", 15 gives "15".
     */
    private static String formatTime(int time) {
        if (time == 0) {
            return "00";
        } else if (time <= 9) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void onClick(View v) {
        // Row clicks: each case flips one flag or switch, then saves it or sends it, and the
        // refreshViews call after the switch redraws the switches from the fields.
        switch (v.getId()) {
            case R.id.set_push: {
                // open is 1 or 0, and open ^ 1 is the new value: an open switch gives 1 ^ 1 = 0,
                // so it closes and the server is asked for 0. The reply goes to pushResponse.
                int open = pushSwitch.isOpen() ? 1 : 0;
                pushSwitch.setStatus((open ^ 1) != 0);
                ServiceProvider.setPush(false, open ^ 1, 5,
                        pushResponse);
                break;
            }

            case R.id.message_notify_option:
                messageNotifySwitch.setStatus(!messageNotifySwitch.isOpen());
                setMessageNotify(messageNotifySwitch.isOpen());
                break;
            case R.id.sound: {
                boolean open = soundSwitch.isOpen();
                soundSwitch.setStatus(!open);
                SettingManager.getInstance().setSoundEnabled(!open);
                break;
            }
            case R.id.news_detail_row:
                detailEnabled = !detailEnabled;
                SettingManager.getInstance().setNewsDetailEnabled(detailEnabled);
                break;
            case R.id.news_detail_toggle_row:
                notifyEnabled = !notifyEnabled;
                SettingManager.getInstance().setNotifyEnabled(notifyEnabled);
                break;
            case R.id.notify_row:
                ringEnabled = !ringEnabled;
                SettingManager.getInstance().setRingEnabled(ringEnabled);
                break;
            case R.id.ring_row:
                specialPushEnabled = !specialPushEnabled;
                setSpecialPushState(specialPushEnabled);
                break;
            case R.id.comment_at_time_period_row:
                // Opens the time-range picker on the host's fragment stack.
                activity.pushFragment(NewsTimePickerFragment.class, null, null);
                break;
            case R.id.set_block_stranger_row:
                // Example: an open switch (strangers allowed) makes blockStranger true, closes the
                // switch and sends 1; a closed switch gives false, opens it and sends 0.
                blockStranger = blockStrangerSwitch.isOpen();
                blockStrangerSwitch.setStatus(!blockStranger);
                setBlockStranger(blockStranger);
                break;
            case R.id.set_banner_stranger_row:
                bannerEnabled = !bannerEnabled;
                SettingManager.getInstance().setBannerEnabled(bannerEnabled);
                break;
            case R.id.hide_icon_row:
                hideEnabled = !hideEnabled;
                SettingManager.getInstance().setHideIconEnabled(hideEnabled);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2131297441);
                }
                break;
            default:
        }
        refreshViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for callbacks that need pushFragment or string resources after a reply arrives.
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        ViewGroup content = (ViewGroup) inflater.inflate(
                R.layout.more_news_setting_new, container, false);
        // bindViews must run before onStart, since loadSettings and refreshViews use the view
        // fields it sets.
        bindViews(content);

        return content;
    }

    /**
     * 设置Title的内容
     */
    @Override
    public String onSetTitleString() {
        return getActivity().getResources().getString(R.string.more_item_news_setting);
    }

    /**
     * Switch slides: checkState is the switch's new position, copied to the matching field and
     * saved or sent; refreshViews runs afterwards, as in onClick.
     */
    @Override
    public void onChanged(View v, boolean checkState) {
        switch (v.getId()) {
            case R.id.set_push_switch:
                ServiceProvider.setPush(false, (checkState ? 1 : 0), 5,
                        pushResponse);
                break;
            case R.id.message_notify_option_value:
                setMessageNotify(checkState);
                break;
            case R.id.detail_enable_switcher:
                detailEnabled = checkState;
                SettingManager.getInstance().setNewsDetailEnabled(detailEnabled);
                break;
            case R.id.sound_switcher:

                SettingManager.getInstance().setSoundEnabled(checkState);
                break;
            case R.id.notify_switcher:
                notifyEnabled = checkState;
                SettingManager.getInstance().setNotifyEnabled(notifyEnabled);
                break;
            case R.id.ring_switcher:
                ringEnabled = checkState;
                SettingManager.getInstance().setRingEnabled(ringEnabled);
                break;
            case R.id.special_push_switcher:
                specialPushEnabled = checkState;
                // Redraws before the request so the switch keeps the new value;
                // setSpecialPushState's callback reverts it if the server rejects the change.
                refreshViews();
                setSpecialPushState(specialPushEnabled);
                break;
            case R.id.set_banner_stranger:
                bannerEnabled = checkState;
                refreshViews();
                SettingManager.getInstance().setBannerEnabled(bannerEnabled);
                break;
            case R.id.hide_icon_switcher:
                hideEnabled = !hideEnabled;
                SettingManager.getInstance().setHideIconEnabled(hideEnabled);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2131297441);
                }
                break;
            case R.id.set_block_stranger:
                // The switch is open when strangers are allowed, so blockStranger is the inverse
                // of its new position.
                blockStranger = !checkState;
                setBlockStranger(blockStranger);
                break;
            default:
        }
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from SettingManager and queries the server again each time the fragment starts.
        loadSettings();
    }
}
