/*
 * Lets the user pick a day, hour and minute for a live broadcast preview, submits that choice to
 * the server, and then reports it back. The static showDialog builds and shows the dialog.
 * onCreate then inflates the layout, finds the three NumberPickers and two buttons, seeds the hour
 * and minute pickers from the current clock and wires the listeners. Confirm builds a
 * LiveSubscribeTime into the shared selectedTime field and sends it through ServiceProvider. The
 * response wrapper reads that same field and, when the server answers result 0, passes it to the
 * registered OnConfirmListener on the UI thread and dismisses the dialog.
 */
package com.meltavex.mobile.android.profile.livesubscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Calendar;

/**
 * Serves as its own click listener for both buttons and its own value-change listener for all
 * three pickers, so onClick and onValueChange tell the sources apart by view id.
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener,
        NumberPicker.OnValueChangeListener {

    /**
     * 创建直播预告的时间选择Dialog
     * 
     * @param mActivity
     *            dialog所在的Activity
     * @param theme
     *            dialog的样式
     * @param args
     * 
     * @return
     */

    public static DateTimePickerDialog create(Activity mActivity, int theme,
            Bundle args) {
        return new DateTimePickerDialog(mActivity, theme, args);
    }

    /**
     * 显示对话框
     * 
     * @param mActivity
     *            dialog所在的Activity
     * @param BackKeyEnable
     *            是否可以点击back键
     * @param onDismissListener
     * @param onConfirmListener
     * @param args
     */

    public static void showDialog(
            Activity mActivity,
            boolean BackKeyEnable,
            DialogInterface.OnDismissListener onDismissListener,
            OnConfirmListener onConfirmListener,
            Bundle args) {
        DateTimePickerDialog newDialog = null;
        // The theme here is always R.style.RenrenConceptDialog, so callers of showDialog cannot
        // choose another one.
        newDialog = DateTimePickerDialog.create(mActivity,
                R.style.RenrenConceptDialog, args);
        // Touches outside the dialog do not close it, which leaves cancel, back (when allowed) and
        // a successful submit as the ways shown here to close it.
        newDialog.setCanceledOnTouchOutside(false);

        if (onDismissListener != null) {
            newDialog.setOnDismissListener(onDismissListener);
        }

        if (onConfirmListener != null) {
            newDialog.setOnConfirmListener(onConfirmListener);
        }

        // When back is disabled, the listener returns true for every KEYCODE_BACK event, down and
        // up alike. This consumes the event before the dialog's default cancel handling, while
        // other keys return false and behave normally.
        if (!BackKeyEnable) {
            newDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                        KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        // show() runs Dialog.onCreate on first display, so the pickers are set up here rather than
        // when the dialog is constructed.
        newDialog.show();
    }

    /**
     * 用户可向Dialog注册一个 {@link OnConfirmListener}接口实现回调， 用户点击全部设置后可重写此回调的
     * onConfirm(LiveSubscribeTime mTime) 回调事件
     * 
     * @param listener
     *            带有mTime 回调的接口
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        // A null listener is ignored instead of clearing an earlier one, so once set the listener
        // can be replaced but never removed.
        if (listener != null) {
            this.confirmListener = listener;
        }
    }

    /**
     * 设置的时间提交成功后驱动onConfirm
     * 
     * @param mTime
     */
    public interface OnConfirmListener {
        void onConfirm(LiveSubscribeTime mTime);
    }

    private static final String LOG_TAG = "LiveSubscribeShareDialog";
    private Activity activity;
    private LayoutInflater inflater;
    private View contentLayout;
    private NumberPicker dayPicker, hourPicker, minutePicker;
    private Calendar calendar;
    private int currentHour, currentMinute;
    /** 选择的日期 */
    private int selectedDay = 0;
    private Bundle args;
    private Button confirmButton;
    /**
     * Written by submitTime and read by the network callback. A second confirm before the first
     * reply arrives overwrites it, so the callback reports whichever time was built last.
     */
    private LiveSubscribeTime selectedTime;
    private Button cancelButton;

    public DateTimePickerDialog(Activity mActivity, int theme, Bundle args) {
        super(mActivity, theme);
        this.activity = mActivity;
        this.args = args;
        this.inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViews, since findViewById searches this layout.
        // findViews in turn must run before bindClickListeners, which dereferences the buttons it
        // fills in.
        setContentView(R.layout.live_subscribe_time_picker);
        findViews();
        bindClickListeners();
        onPickersReady();
    }

    private void findViews() {
        this.contentLayout = findViewById(R.id.content_layout);
        this.dayPicker = (NumberPicker) findViewById(R.id.day_picker);
        this.hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        this.minutePicker = (NumberPicker) findViewById(R.id.minute_picker);
        this.confirmButton = (Button) findViewById(R.id.confirm);
        this.cancelButton = (Button) findViewById(R.id.cancel);
        // Runs only after every picker field is assigned, since it configures all three.
        initPickers();
    }

    /**
     * Init the Pickers Widgets
     */
    private void initPickers() {

        /** 当前时间的时与分 */
        calendar = Calendar.getInstance();
        // Current hour and minute are read once, when the dialog is created, and stay fixed
        // afterwards. For example, at 14:37 the pickers open on hour 14 and minute 37.
        this.currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.currentMinute = calendar.get(Calendar.MINUTE);

        /** setup DayPicker start */
        this.dayPicker.setDisplayedValues(LiveSubscribeTime.DAY_NAMES);
        this.dayPicker.setMinValue(0);
        // The displayed names are set before the range, which becomes 0 to DAY_NAMES.length - 1 so
        // each index maps to one name. Index 0 is selected both in the picker and in selectedDay
        // so the two start in agreement.
        this.dayPicker.setMaxValue(LiveSubscribeTime.DAY_NAMES.length - 1);
        this.dayPicker.setValue(0);
        this.dayPicker
                .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.dayPicker.setOnValueChangedListener(this);
        this.selectedDay = 0;
        /** setup DayPicker end * */

        /** setup HourPicker start */
        // Hour Picker should always be [0-23]
        this.hourPicker.setMaxValue(23);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setValue(currentHour);
        this.hourPicker
                .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.hourPicker.setOnValueChangedListener(this);
        // Each hour value is drawn through LiveSubscribeUtils.padTwoDigits, while the picker still
        // holds and returns the plain int.
        this.hourPicker.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {

                return LiveSubscribeUtils.padTwoDigits(value);
            }
        });
        /** setupHourPicker end **/

        /** setupMinutePicker start */
        this.minutePicker.setMaxValue(59);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setValue(currentMinute);
        this.minutePicker
                .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.minutePicker.setOnValueChangedListener(this);
        // Minutes are drawn through the same formatter as hours, and getValue still returns the
        // plain int.
        this.minutePicker.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {

                return LiveSubscribeUtils.padTwoDigits(value);
            }
        });
        /** setupMinutePicker end */
    }

    private void onPickersReady() {

    }

    private void bindClickListeners() {
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view carrying this listener falls through both branches and does
        // nothing.
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            submitTime();
        }
    }

    /** 提交选择的时间，成功后退出对话框 */
    private void submitTime() {
        // Without a confirm listener, pressing confirm does nothing: no time is built, no request
        // is sent and the dialog stays open.
        if (confirmListener != null) {

            // Hour and minute come straight from the pickers, while the day comes from
            // selectedDay, which onValueChange keeps in step with the day picker.
            selectedTime = new LiveSubscribeTime(hourPicker.getValue(),
                    minutePicker.getValue(), selectedDay);

            // The request carries the dayTime and totalMinutes held by the new LiveSubscribeTime.
            // The dialog stays open until the response handler decides whether to close it.
            ServiceProvider.setLiveSubscribeTime(false, responseWrapper, selectedTime.dayTime,
                    selectedTime.totalMinutes);

        }

    }

    private OnConfirmListener confirmListener;
    private INetResponseWrapper responseWrapper = new INetResponseWrapper() {

        @Override
        public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2) {
            // A failed request only reaches the base handler. No listener is called and the dialog
            // remains open for another try.
            super.onFailed(arg0, arg1, arg2);
        }

        @Override
        public void onSuccess(INetRequest arg0, JsonObject arg1) {
            // The server's numeric result field is truncated to int, and 0 is the only value
            // treated as accepted.
            int result = (int) arg1.getNum("result");
            if (result == 0) {
                // The listener call and dismiss are posted to the activity's UI thread, so they
                // run there whichever thread delivers onSuccess.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        confirmListener.onConfirm(selectedTime);
                        dismiss();
                    }
                });

            } else {
                // Any non-zero result shows a toast saying previews can only be set within 24
                // hours. The dialog stays open with the same picker values.
                Methods.showToast("只能设置24小时内的直播预告哦~", true);
            }
        }

    };

    /**
     * 更新Hour与Minute的选择范围
     */
    private void updatePickerRanges() {

        if (selectedDay == 0) {

            if (this.currentHour <= 23) {
                hourPicker.setMinValue(this.currentHour);
                hourPicker.setMaxValue(23);
            }
            if (hourPicker.getValue() == this.currentHour) {

                if (this.currentMinute <= 59) {
                    minutePicker.setMinValue(this.currentMinute);
                    minutePicker.setMaxValue(59);
                }
            } else {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(59);
            }
        } else {

            if (this.currentHour >= 0) {
                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(this.currentHour);
            }

            if (hourPicker.getValue() == this.currentHour) {

                if (this.currentMinute >= 0) {
                    minutePicker.setMinValue(0);
                    minutePicker.setMaxValue(this.currentMinute);
                }
            } else {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(59);
            }
        }

    }

    /**
     * 更新分钟PickerView选择范围
     * 
     * @param mHour
     *            当前小时选择器的返回结果
     */
    private void updateMinutePicker(int mHour) {

        if (selectedDay == 0) {
            if (mHour == this.currentHour) {

                if (this.currentMinute <= 59) {
                    minutePicker.setMinValue(this.currentMinute);
                    minutePicker.setMaxValue(59);
                }
            } else {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(59);
            }
        } else {

            if (mHour == this.currentHour) {

                if (this.currentMinute >= 0) {
                    minutePicker.setMinValue(0);
                    minutePicker.setMaxValue(this.currentMinute);
                }
            } else {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(59);
            }
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Only day picker changes are recorded here. Hour and minute are read directly from their
        // pickers at submit time, so their changes need no tracking.
        if (picker.getId() == R.id.day_picker) {
            selectedDay = newVal;
        }

    }
}
