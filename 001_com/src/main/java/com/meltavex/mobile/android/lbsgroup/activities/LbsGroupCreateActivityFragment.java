/*
 * Lets a user fill in and submit a new group activity for the chat room passed in through the
 * fragment arguments. The date, time and reminder fields open pickers that write into one shared
 * Calendar and the remindMinutes field. The title bar's create button calls submitActivity, which
 * validates the form, queues a GroupActivityRequestModel and closes the fragment right away. When
 * the queued request later answers successfully, its listener schedules a local reminder, sends a
 * chat message about the activity and broadcasts a refresh intent.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.xmpp.node.Address;
import com.meltavex.mobile.android.network.talk.xmpp.node.Id;
import com.meltavex.mobile.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.mobile.android.network.talk.xmpp.node.Location;
import com.meltavex.mobile.android.network.talk.xmpp.node.Subject;
import com.meltavex.mobile.android.network.talk.xmpp.node.Time;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupActivityRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 群活动创建
 */
@ViewMapping(R.layout.view_lbs_group_create_activity)
public class LbsGroupCreateActivityFragment extends BaseNearbyUserFragment {

    /**
     * Runs the same picker on a click and on gaining focus, so the picker opens whether the field
     * is tapped while already focused or receives focus another way; losing focus does nothing.
     */
    private void bindPicker(EditText editText, final Runnable runnable) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure as a toast. Emptiness
     * is tested on trimmed text, and whitespace-only input is cleared before the field takes
     * focus. The maximum-length tests use the raw, untrimmed length.
     */
    private boolean validateForm() {
        boolean isPass = true;
        int errorId = 0;
        if (TextUtils.isEmpty(mSubjectEditText.getText().toString().trim())) {
            mSubjectEditText.getText().clear();
            mSubjectEditText.requestFocus();
            errorId = R.string.lbs_group_activity_create_fail_subject;
            isPass = false;
        } else if (mSubjectEditText.length() > MAX_SUBJECT_LENGTH) {
            mSubjectEditText.requestFocus();
            errorId = R.string.lbs_group_activity_create_fail_subject_max;
            isPass = false;
        } else if (mSummaryEditText.getText().toString().trim().length() == 0) {
            mSummaryEditText.getText().clear();
            mSummaryEditText.requestFocus();
            errorId =R.string.lbs_group_activity_create_fail_summary;
            isPass = false;
        } else if (mSummaryEditText.length() > MAX_SUMMARY_LENGTH) {
            mSummaryEditText.requestFocus();
            errorId = R.string.lbs_group_activity_create_fail_summary_max;
            isPass = false;
        } else if (TextUtils.isEmpty(mLocationEditText.getText().toString().trim())) {
            mLocationEditText.getText().clear();
            mLocationEditText.requestFocus();
            errorId =R.string.lbs_group_activity_create_fail_Location;
            isPass = false;
        } else if (mLocationEditText.length() > MAX_LOCATION_LENGTH) {
            mLocationEditText.requestFocus();
            errorId =R.string.lbs_group_activity_create_fail_Location_max;
            isPass = false;
        } else if (calendar.getTime().getTime() < System.currentTimeMillis()) {
            isPass = false;
            errorId =R.string.lbs_group_activity_create_fail_time;
        }
        if (!isPass) {
            Methods.showToast(getActivity().getString(errorId), false);
        }
        return isPass;
    }

    /**
     * Passes the room as a Serializable argument, and the caller must be a BaseActivity because
     * the cast is unchecked.
     */
    public static void start(Activity context, Room room) {
        Bundle args = new Bundle();
        args.putSerializable(ROOM_KEY, room);
        ((BaseActivity)context).pushFragment(LbsGroupCreateActivityFragment.class, args, null);
    }

    private void loadRoomArg() {
        if (args != null) {
            room = (Room)args.getSerializable(ROOM_KEY);
        }
    }

    /**
     * Rounds up to the next whole hour: at 14:37, setting the minute to 0 gives 14:00 and adding
     * an hour gives 15:00. Seconds are left as they were.
     */
    private void initCalendar() {
        calendar = new GregorianCalendar();
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
    }

    final void updateDateText() {
        mDateEditText.setText(dateFormat.format(calendar.getTime()));
    }

    final void updateTimeText() {
        // "%tR" prints the 24-hour time as hours:minutes, for example 15:00.
        mTimeEditText.setText(String.format("%tR", calendar));
    }

    private void submitActivity() {
        hideSoftInput();

        // Without a room or a group id there is nothing to post to, so the click is ignored after
        // the keyboard is hidden.
        if (room == null || TextUtils.isEmpty(room.groupId)) {
            return;
        }

        LbsActivity activity = new LbsActivity();
        activity.id = new Id();
        activity.time = new Time();
        activity.subject = new Subject();
        activity.location = new Location();
        activity.location.address = "";

        // The activity object is filled before validation; if validation then fails, it is simply
        // dropped.
        activity.time.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
        activity.subject.setValue(mSubjectEditText.getText().toString().trim());
        activity.location.address = mLocationEditText.getText().toString().trim();
        if (!validateForm()) {
            return;
        }
        StatisticsLog.ACTIVITY.log().setType("5").commit();
        showProgress();
        // The request carries the Calendar's Date itself, the untrimmed summary text, an empty
        // string argument and the chosen reminder offset.
        GroupActivityRequestModel requestModel = new GroupActivityRequestModel(
                System.currentTimeMillis(), Long.parseLong(room.groupId),
                calendar.getTime(), activity.subject.getValue(), mSummaryEditText.getText().toString(),
                activity.location.address, "", remindMinutes);
        requestModel.addRequest();
        requestModel.setStartTime(System.currentTimeMillis());
        requestModel.setType(32);
        requestModel.setResponseListener(new QueueCommend.OnResponseListener() {
            @Override
            public final void onResponse(BaseRequest sender, JsonValue response, BaseRequestModel<?> model) {
                Log.d("MiniPublishFragment", "request  " + sender.toString());
                hideProgress();
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(sender, jsonObject)) {
                        // The server's activity_id becomes the activity's id and the key of the
                        // local reminder.
                        long id = jsonObject.getNum("activity_id");
                        activity.id.setValue(Long.toString(id));
                        CalendarData calendarData = new CalendarData();
                        calendarData.activityId = id;
                        calendarData.groupId = Long.valueOf(room.groupId);
                        Log.d("zxc", "before insert " + room.groupId + "  getid " + room.getId());

                        // The reminder fires remindMinutes before the start: with 60 minutes it is
                        // 3,600,000 ms earlier. The largest option, 2880 minutes, gives
                        // 172,800,000, which still fits in an int.
                        calendarData.time = calendar.getTimeInMillis() - remindMinutes * 60 * 1000;
                        calendarData.title = mSubjectEditText.getText().toString();
                        calendarData.content = mLocationEditText.getText().toString();
                        calendarData.name = room.roomName;
                        RenCalendar.getInstance().schedule(calendarData);
                        // location is assigned earlier in this method, so this test passes
                        // whenever that assignment stands.
                        if (activity.location != null) {
                            ChatMessageModel.sendLbsCreateActivity(room, activity);
                        }

                        Intent re = new Intent("com.meltavex.activity.refresh");
                        getActivity().sendBroadcast(re);
                        return;
                    }
                }
                // Reached for non-object responses and failed object responses; only the one
                // listed error code cancels the request's queue group.
                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    if (obj.getNum("error_code") == 27506) {
                        QueueManager.getInstance().cancelGroup(requestModel.getGroupId());
                    }
                }
            }
        });
        QueueManager.getInstance().addRequest(requestModel, false);

        // The fragment closes as soon as the request is queued, without waiting for the response.
        getActivity().popFragment();
    }


    @ViewMapping(R.id.editText_lbs_activity_date)
    private EditText mDateEditText;

    @ViewMapping(R.id.editText_lbs_activity_time)
    private EditText mTimeEditText;

    @ViewMapping(R.id.editText_lbs_activity_remind_time)
    private EditText mRemindTimeEditText;

    @ViewMapping(R.id.editText_lbs_activity_subject)
    EditText mSubjectEditText;

    @ViewMapping(R.id.editText_lbs_activity_summary)
    SelectionEditText mSummaryEditText;

    @ViewMapping(R.id.editText_lbs_activity_location)
    EditText mLocationEditText;

    /**
     * Shows the year, then month and day without zero padding, each followed by its Chinese unit
     * character.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
    /**
     * Minutes before the start at which the reminder fires; set only through setRemindIndex.
     */
    int remindMinutes = 0;

    private static final String ROOM_KEY = "room_key";

    /**
     * Reminder offsets in minutes, matched by index to the options in REMIND_OPTIONS_RES.
     */
    private static final int[] REMIND_MINUTES = new int[]{
            0, 5, 15, 30, 60, 120, 1440, 2880
    };
    /**
     * Single source of the chosen start date and time, shared by the pickers, the text fields,
     * validation and the request.
     */
    Calendar calendar;
    Room room;
    private static final int MAX_SUBJECT_LENGTH = 10;
    private static final int MAX_SUMMARY_LENGTH = 50;
    private static final int MAX_LOCATION_LENGTH = 15;

    private Runnable dateRunnable = new Runnable() {
        @Override
        public void run() {
            Dialog dailog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Only year, month and day change, so the chosen time of day is kept. Both the
                    // picker and Calendar count months from zero.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    updateDateText();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  calendar.get(Calendar.DAY_OF_MONTH));
            dailog.show();
        }
    };

    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // The final true argument makes the picker use the 24-hour format, matching the time
            // text.
            Dialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    updateTimeText();
                }
            },  calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            dialog.show();
        }
    };

    private static final int REMIND_OPTIONS_RES = R.array.lbs_group_activity_create_remind_time_options;

    private Runnable remindRunnable = new Runnable() {
        @Override
        public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提醒设置");
            builder.setItems(REMIND_OPTIONS_RES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setRemindIndex(which);
                }
            });
            AlertDialog dailog = builder.create();
            dailog.show();
        }
    };

    /**
     * Updates the label and the minute offset under separate bounds checks, so an index outside
     * one array leaves that part unchanged. Index 4 selects REMIND_MINUTES[4], which is 60
     * minutes.
     */
    final void setRemindIndex(int which) {
        if (!isDetached()) {
            CharSequence[] remindChoices = getActivity().getResources().getTextArray(REMIND_OPTIONS_RES);
            if (which >= 0 && which < remindChoices.length) {
                mRemindTimeEditText.setText(remindChoices[which]);
            }
            if (which >= 0 && which < REMIND_MINUTES.length) {
                remindMinutes = REMIND_MINUTES[which];
            }
        }
    }

    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The subject field's window token identifies the fragment's window, which is enough to
        // close the keyboard for any of its fields.
        imm.hideSoftInputFromWindow(mSubjectEditText.getWindowToken(), 0);
    }

    private void initView() {
        mSummaryEditText.setDisallowInterceptTouchEvent(true);

        // Same next-whole-hour default as initCalendar, so the default start time is always ahead
        // of the clock when the form opens.
        calendar = new GregorianCalendar();
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);

        updateDateText();
        updateTimeText();

        // Sets the default reminder to one hour before the start.
        setRemindIndex(4);

        bindPicker(mDateEditText, dateRunnable);
        bindPicker(mTimeEditText, timeRunnable);
        bindPicker(mRemindTimeEditText, remindRunnable);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The room is read first so it is set before any view setup runs.
        loadRoomArg();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // initView touches the mapped EditText fields, so it runs only after the base view exists.
        initView();
        return v;
    }

    @Override
    public View getLeftView(Context ctx, ViewGroup parent) {
        View button = super.getLeftView(ctx, parent);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with the back button discards the form without validating or sending
                // anything.
                getActivity().popFragment();
                hideSoftInput();
            }
        });
        return button;
    }

    @Override
    public View getMiddleView(Context ctx, ViewGroup parent) {
        TextView middleTextView = TitleBarUtils.createTitleView(ctx);
        middleTextView.setText("创建活动");
        return middleTextView;
    }

    @Override
    public View getRightView(Context ctx, ViewGroup parent) {
        // Without an attached activity no create button is made, so the title bar has no
        // right-hand view.
        if (getActivity() == null) {
            return null;
        }
        View btn = TitleBarUtils.createTextButton(ctx, "创建");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitActivity();
            }
        });
        return btn;
    }

}
