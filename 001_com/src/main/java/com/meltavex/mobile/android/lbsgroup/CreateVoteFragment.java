/*
 * Runs a form for creating a vote in a group, with a title, an editable list of options, a switch
 * tied to a limit on the option list, an optional multi-choice count and an optional end time.
 * VoteAdapter owns the option rows and tells the fragment when the publish button must be
 * re-checked. The date and time dialog subclasses read and write the fragment's skip flags and
 * lastMinute to walk the user through a date and then a time. Publishing checks for duplicate
 * options and a past end time, then queues a GroupVoteRequestModel and closes the fragment. When a
 * successful response arrives, the stored request is turned into a GroupVote chat message.
 * onCreate must run before onCreateView, because the listeners set up there read endTimeCalendar
 * and activity.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.lbsgroup.util.LinearLayoutForListView;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupVoteRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The annotated view fields are used directly after ViewMapUtil.inflateView in onCreateView, so
 * code must not touch them before that call.
 */
@ViewMapping(R.layout.group_create_vote_layout)
public class CreateVoteFragment extends BaseFragment {
    private static final String TAG = "CreateVoteFragment";

    /**
     * Captured in onCreate and used as the context for the choice dialog and its strings.
     */
    BaseActivity activity;
    /**
     * Set only by the choice dialog: list indices 0 to 3 map to counts 2 to 5, and index 4 maps to
     * -1. The request sends this value only while multiChoiceEnabled is true, and 0 otherwise.
     */
    int choiceCount = 0;
    /**
     * Created in onCreate at the current time, then changed by showDatePicker and the two picker
     * callbacks. The request sends its millisecond value only while endTimeSwitch is open.
     */
    Calendar endTimeCalendar;
    /**
     * Becomes true only when the time picker confirms a time. While it is false, the end-time
     * switch listener forces the switch back off.
     */
    boolean endTimeEnabled = false;
    /**
     * Read from the "group_id" argument in onCreateView and stays 0 when there are no arguments.
     * It goes into the request and into the chat message that is sent after a successful response.
     */
    long groupId;
    /**
     * Built on the first call to showChoiceDialog and kept, so later calls only create and show a
     * new dialog from the same builder.
     */
    RenrenConceptDialog.Builder choiceDialog;
    @ViewMapping(R.id.vote_list)
    LinearLayoutForListView voteListView;

    @ViewMapping(R.id.checkbox_layout)
    SlipButton checkBox;

    @ViewMapping(R.id.multi_select_setting_layout)
    SlipButton multiChoiceSwitch;
    @ViewMapping(R.id.multi_select_setting_count)
    FrameLayout choiceCountLayout;
    @ViewMapping(R.id.multi_select_setting_count_txt)
    TextView choiceCountText;

    @ViewMapping(R.id.end_time_setting_layout)
    SlipButton endTimeSwitch;
    @ViewMapping(R.id.vote_title_top_tip)
    TextView titleCount;

    @ViewMapping(R.id.end_time_setting_value)
    FrameLayout endTimeLayout;
    @ViewMapping(R.id.end_time_setting_value_date_txt)
    TextView endTimeText;

    @ViewMapping(R.id.vote_title)
    SelectionEditText voteTitle;
    /**
     * Formats the chosen end time for endTimeText as year-month-day followed by a 24-hour
     * hour:minute.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * True once the user picks a choice count in the dialog. Turning the switch off clears it, and
     * a new dialog pick sets it again.
     */
    boolean multiChoiceEnabled = false;

    /**
     * Repeats the checks in updatePublishButton: the title must be non-empty and at most
     * maxTitleLength characters, and every row except the add button must hold between 1 and
     * maxItemLength characters. For example, a 51-character title returns false without looking at
     * the options.
     */
    private boolean isPublishable() {
        if (TextUtils.isEmpty(voteTitle.getText()) || voteTitle.getText().length() > maxTitleLength) {
            return false;
        }
        boolean result = true;
        for (VoteItem voteItem : voteAdapter.items) {
            if (voteItem.type != VoteAdapter.ADD_ITEM_BUTTON
                    && (TextUtils.isEmpty(voteItem.content) || voteItem.content.length() > maxItemLength)) {
                result = false;
                break;
            }
        }
        return result;
    }

    @ViewMapping(R.id.create_vote_submit_btn)
    Button publishVoteBtn;

    /**
     * One opaque red ARGB span shared by every over-limit counter. Each use applies it to a
     * freshly built SpannableStringBuilder.
     */
    public ForegroundColorSpan overLimitSpan = new ForegroundColorSpan(0xffff0000);
    /**
     * Created in onCreateView. Any listener that reads it, such as the one in updatePublishButton,
     * must not fire before that.
     */
    CreateVoteFragment.VoteAdapter voteAdapter;

    private static int selectedChoice = 0;
    private static int addItemType = 1;
    /**
     * Counts option rows only. The adapter list also holds the add button, which is why
     * refreshState compares the list size with 10 and 11.
     */
    private static int maxItemCount = 10;
    /**
     * The smallest number of options. Delete is offered only while getCount() exceeds this plus
     * one, because the button row is counted too.
     */
    private static int minItemCount = 2;
    /**
     * Must agree with the literal "/50" suffix that the title counter writes.
     */
    private static int maxTitleLength = 50;
    /**
     * Must agree with the literal "/20" suffix that the option counters write.
     */
    private static int maxItemLength = 20;

    /**
     * Lets onDateSet act only once for each shown date dialog. showDatePicker clears it just
     * before showing the dialog.
     */
    boolean skipDateSet = false;
    /**
     * Set to true just before MyTimePickerDialog calls updateTime itself, so that the
     * onTimeChanged caused by that call is ignored once instead of being stepped again.
     */
    boolean skipTimeChange = false;

    /**
     * Installs a title watcher that updates the counter and the publish button, plus click
     * handlers that reopen the date picker and the choice dialog. onCreateView registers listeners
     * with the same behaviour.
     */
    private void bindListeners() {
        voteTitle.setDisallowInterceptTouchEvent(true);
        voteTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Past 50 characters the counter shows "length/50" and colours only the length
                // part. For example, 53 characters gives "53/50", and the span covers 0 to 5-3 =
                // 2, so "53" turns red.
                if (s.toString().length() > maxTitleLength) {
                    titleCount.setVisibility(View.VISIBLE);
                    titleCount.setText(s.toString().length() + "/50");
                    SpannableStringBuilder spannable = new SpannableStringBuilder(titleCount.getText().toString());
                    spannable.setSpan(overLimitSpan, 0, titleCount.getText().length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleCount.setText(spannable);
                } else {
                    titleCount.setVisibility(View.INVISIBLE);
                }
                // Runs on every title edit, so the publish button follows both the title and the
                // option rows.
                updatePublishButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        endTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false keeps the date and time already in endTimeCalendar instead of
                // resetting it to the next whole hour.
                showDatePicker(false);
            }
        });
        choiceCountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoiceDialog();
            }
        });
    }

    /**
     * Enables the button only if the title is non-empty and no longer than maxTitleLength, and
     * every option row passes areItemsValid.
     */
    private void updatePublishButton() {
        boolean publishable = !TextUtils.isEmpty(voteTitle.getText()) && voteTitle.getText().length() <= maxTitleLength
                && voteAdapter.areItemsValid();
        if (publishable) {
            publishVoteBtn.setEnabled(true);
        } else {
            publishVoteBtn.setEnabled(false);
        }
    }

    /**
     * Shows the choice-count list. Picking an entry records choiceCount, shows the count label and
     * turns the multi-choice switch on.
     */
    private void showChoiceDialog() {
        if (choiceDialog == null) {
            choiceDialog = new RenrenConceptDialog.Builder(activity);
            choiceDialog.setItems(CreateVoteFragment.this.getResources().getStringArray(R.array.choice_select),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                long id) {
                            switch (index) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    // Maps the list index to a count: index 0 gives 2 and index 3
                                    // gives 5.
                                    choiceCount = index + 2;
                                    choiceCountText.setText(activity.getString(R.string.vote_create_choice_count, index + 2));
                                    choiceCountLayout.setVisibility(View.VISIBLE);
                                    // The flag is set before setStatus(true), so if the switch
                                    // listener runs it does not force the switch back off.
                                    multiChoiceEnabled = true;
                                    multiChoiceSwitch.setStatus(true);
                                    break;
                                case 4:
                                    // The last entry stores -1 and shows a different label instead
                                    // of a number.
                                    choiceCount = -1;
                                    choiceCountText.setText(activity.getString(R.string.vote_create_choice_multi));
                                    choiceCountLayout.setVisibility(View.VISIBLE);
                                    multiChoiceEnabled = true;
                                    multiChoiceSwitch.setStatus(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        choiceDialog.create().show();
    }

    /**
     * The minute the time picker is expected to show. MyTimePickerDialog steps from this value in
     * fives and writes the result back here.
     */
    int lastMinute = 0;

    /**
     * Opens a date dialog and then a time dialog, both seeded from endTimeCalendar. With
     * defaultOneHour the calendar is first moved to the next whole hour, so a time of 14:37
     * becomes 15:00.
     */
    private void showDatePicker(boolean defaultOneHour) {
        if (defaultOneHour) {
            endTimeCalendar.setTimeInMillis(System.currentTimeMillis());
            endTimeCalendar.set(Calendar.MINUTE, 0);
            endTimeCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        MyDatePickerDialog dialog =
                new MyDatePickerDialog(this, getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Makes sure only the first date confirmation opens a time picker. A
                        // repeated onDateSet for the same dialog returns here.
                        if (skipDateSet) return;
                        skipDateSet = true;
                        // Changes only year, month and day. The hour and minute stay as they were,
                        // so the time picker starts from them.
                        endTimeCalendar.set(year, monthOfYear, dayOfMonth);
                        MyTimePickerDialog timePickerDialog = new MyTimePickerDialog(CreateVoteFragment.this, getActivity(),
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                        // Seconds and milliseconds are cleared so the stored end
                                        // time is an exact minute when the publish handler
                                        // compares it with the current time.
                                        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                                        endTimeCalendar.set(Calendar.MINUTE, minute);
                                        endTimeCalendar.set(Calendar.SECOND, 0);
                                        endTimeCalendar.set(Calendar.MILLISECOND, 0);
                                        // The label is shown and endTimeEnabled is set before the
                                        // switch is turned on, so the switch listener does not
                                        // turn it back off.
                                        endTimeLayout.setVisibility(View.VISIBLE);
                                        endTimeText.setText(dateFormat.format(endTimeCalendar.getTime()));
                                        endTimeEnabled = true;

                                        endTimeSwitch.setStatus(true);
                                    }
                                }, endTimeCalendar.get(Calendar.HOUR_OF_DAY), endTimeCalendar.get(Calendar.MINUTE),
                                true);
                        // Seeds the step logic with the minute the picker opens on and clears
                        // skipTimeChange, so the user's first change gets stepped.
                        lastMinute = endTimeCalendar.get(Calendar.MINUTE);
                        skipTimeChange = false;
                        timePickerDialog.show();
                    }
                }, endTimeCalendar.get(Calendar.YEAR), endTimeCalendar.get(Calendar.MONTH),
                        endTimeCalendar.get(Calendar.DAY_OF_MONTH));
        // Cleared before each show, so every new date dialog can open a time picker once.
        skipDateSet = false;
        dialog.show();
    }

    /**
     * One row of the adapter. type is VoteAdapter.ADD_ITEM for an editable option or
     * ADD_ITEM_BUTTON for the trailing add row, and content starts as "" so new options count as
     * empty.
     */
    public static class VoteItem {
        public int type;
        public String content = "";
        private String label;
    }

    /**
     * Caches the views of an option row, together with the watcher currently attached to its
     * EditText, so a reused row can detach it.
     */
    public static class ViewHolder {
        TextWatcher textWatcher;
        TextView numberText;
        EditText editText;
        ImageView removeIcon;
        FrameLayout removeButton;
        TextView countText;
    }

    /**
     * Keeps the rows in items, with option rows first and one add-button row last. The fragment
     * reads its validity checks and its JSON output when enabling and sending the vote.
     */
    class VoteAdapter extends BaseAdapter {


        /**
         * False once the list reaches 11 rows (10 options plus the button). Taps on the add row
         * and the checkBox listener both check it.
         */
        boolean canAddItems = true;
        /**
         * Set by addItem so that the next bind of the row just above the button requests focus.
         */
        boolean needsFocus = false;

        List<VoteItem> items;

        public VoteAdapter() {
            items = new ArrayList<>();
        }


        /**
         * Inserts an empty option just before the last row, which is the button. With 3 rows the
         * new item goes to index 2 and the button moves to index 3. The list must be non-empty,
         * because index size-1 would otherwise be -1.
         */
        private void addItem() {
            int position = items.size();
            VoteItem item = new VoteItem();
            item.type = 0;
            items.add(position - 1, item);
            needsFocus = true;
        }

        /**
         * Recomputes canAddItems from the row count. At 11 rows adding stops and checkBox is
         * turned off, and at 10 or fewer adding is allowed again. It then re-checks the publish
         * button and rebinds the rows.
         */
        private void refreshState() {
            int items = this.items.size();
            if (canAddItems && items > 10) {
                canAddItems = false;
                checkBox.setStatus(false);
            } else if (items < 11) {
                canAddItems = true;
            }
            //是否能发布
            updatePublishButton();
            notifyDataSetChanged();
            voteListView.refreshViews();

        }

        /**
         * Produces {"itemlist":[{"text":...},...]} from the option rows in list order and skips
         * the button. The response handler parses this same string back to get the option texts.
         */
        private String buildItemListJson() {
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonOptions = new JsonArray();
            for (VoteItem item : items) {
                if (item.type == ADD_ITEM) {
                    JsonObject option = new JsonObject();
                    option.put("text", item.content);
                    jsonOptions.add(option);
                }
            }
            jsonObject.put("itemlist", jsonOptions);
            return jsonObject.toJsonString();
        }

        /**
         * Returns false at the first non-button row that is empty or longer than maxItemLength. A
         * list holding only the button returns true.
         */
        public final boolean areItemsValid() {
            boolean result = true;
            for (VoteItem voteItem : items) {
                if (voteItem.type != ADD_ITEM_BUTTON
                        && (TextUtils.isEmpty(voteItem.content) || voteItem.content.length() > maxItemLength)) {
                    result = false;
                    break;
                }
            }
            return result;
        }

        /**
         * Used by back() to decide whether leaving needs confirmation. It is true if any option
         * row holds text.
         */
        public final boolean hasFilledItem() {
            for (VoteItem voteItem : items) {
                if (voteItem.type != ADD_ITEM_BUTTON
                        && !TextUtils.isEmpty(voteItem.content)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the first content string seen a second time, or "" when all rows differ. The
         * comparison is exact, so case and spaces matter, and the button row's "" also takes part.
         */
        public final String findDuplicateContent() {
            String duplcated = "";
            Set<String> contents = new HashSet<>();
            for (VoteItem voteItem : items) {
                if (!contents.add(voteItem.content)) {
                    duplcated = voteItem.content;
                    break;
                }
            }
            return duplcated;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as its id, so ids move when a row is removed.
            return position;
        }

        public static final int ADD_ITEM = 0;
        public static final int ADD_ITEM_BUTTON = 1;

        @Override
        public int getViewTypeCount() {
            // Matches the two item.type values 0 and 1 that getItemViewType returns directly, so a
            // reused view always belongs to the same kind of row.
            return 2;
        }


        @Override
        public int getItemViewType(int position) {
            int type = ADD_ITEM;
            VoteItem item = (VoteItem) getItem(position);
            type = item.type;
            return type;
        }

        /**
         * Builds or reuses an option row or the add row. For an option row it binds number, text,
         * counter and delete state, then attaches a fresh watcher and focus listener tied to this
         * item and position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            final VoteItem item = items.get(position);
            if (item.type == ADD_ITEM
            ) {

                final ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.group_create_vote_option_layout, null);
                    holder = new ViewHolder();
                    holder.numberText = (TextView) convertView.findViewById(R.id.number_txt);
                    holder.editText = (EditText) convertView.findViewById(R.id.option_text);
                    holder.countText = (TextView) convertView.findViewById(R.id.vote_option_count_text);
                    holder.removeIcon = (ImageView) convertView.findViewById(R.id.delete_img);
                    holder.removeButton = (FrameLayout) convertView.findViewById(R.id.delete_bt);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The old watcher still points to the item this view showed before. Removing it
                // first stops the setText below from overwriting that item's content.
                if (holder.textWatcher != null) {
                    holder.editText.removeTextChangedListener(holder.textWatcher);
                }
                holder.numberText.setVisibility(View.VISIBLE);
                // Numbers are shown from 1, so position 0 reads "1".
                holder.numberText.setText(String.valueOf(position + 1));

                // An option longer than 20 characters shows a red "length/20" counter and cannot
                // be deleted until it is shortened.
                if (!TextUtils.isEmpty(item.content) && item.content.length() > maxItemLength) {
                    holder.countText.setText(item.content.length() + "/20");
                    SpannableStringBuilder spannable = new SpannableStringBuilder(holder.countText.getText().toString());
                    spannable.setSpan(overLimitSpan, 0, holder.countText.getText().length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.countText.setText(spannable);
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.removeIcon.setVisibility(View.INVISIBLE);
                    holder.removeButton.setEnabled(false);
                } else {
                    holder.countText.setVisibility(View.INVISIBLE);
                    // Delete is offered only while there are more than three rows, that is more
                    // than two options plus the button. With exactly 3 rows it stays hidden and
                    // disabled.
                    holder.removeIcon.setVisibility(getCount() > minItemCount + 1 ? View.VISIBLE : View.INVISIBLE);
                    holder.removeButton.setEnabled(getCount() > minItemCount + 1);
                }
                // The text is set while no watcher is attached, so binding does not count as a
                // user edit.
                holder.editText.setText(item.content);
                // Position size-2 is the last option, directly above the button, which is where
                // addItem puts a new row.
                if (needsFocus && position == items.size() - 2) {
                    holder.editText.requestFocus();
                    holder.removeIcon.setVisibility(View.INVISIBLE);
                    needsFocus = false;
                }
                // Copies every keystroke into item.content, updates the counter and re-checks the
                // publish button. Delete stays hidden while the user types and is shown again when
                // focus leaves.
                holder.textWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.content = s.toString();
                        int strLen = item.content.length();
                        if (strLen > maxItemLength) {
                            holder.countText.setText(strLen + "/20");
                            SpannableStringBuilder spannable = new SpannableStringBuilder(holder.countText.getText().toString());
                            spannable.setSpan(overLimitSpan, 0, holder.countText.getText().length() - 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.countText.setText(spannable);
                            holder.countText.setVisibility(View.VISIBLE);
                        } else {
                            holder.countText.setVisibility(View.INVISIBLE);
                        }

                        holder.removeIcon.setVisibility(View.INVISIBLE);
                        holder.removeButton.setEnabled(false);
                        updatePublishButton();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.editText.addTextChangedListener(holder.textWatcher);
                // When focus arrives, delete is hidden and an over-limit counter is shown. When
                // focus leaves, counter and delete are re-evaluated as in the bind above, and the
                // field text is copied into the item once more.
                holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            holder.removeIcon.setVisibility(View.INVISIBLE);
                            holder.removeButton.setEnabled(false);
                            if (!TextUtils.isEmpty(item.content) && item.content.length() > maxItemLength) {
                                int strLen = item.content.length();
                                holder.countText.setText(strLen + "/20");
                                SpannableStringBuilder spannable = new SpannableStringBuilder(holder.countText.getText().toString());
                                spannable.setSpan(overLimitSpan, 0, holder.countText.getText().length() - 3,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.countText.setText(spannable);
                                holder.countText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(item.content) && item.content.length() > maxItemLength) {
                                holder.countText.setVisibility(View.VISIBLE);
                                holder.removeIcon.setVisibility(View.INVISIBLE);
                                holder.removeButton.setEnabled(false);
                            } else {
                                holder.countText.setVisibility(View.INVISIBLE);
                                holder.removeIcon.setVisibility(getCount() > minItemCount + 1 ? View.VISIBLE : View.INVISIBLE);
                                holder.removeButton.setEnabled(getCount() > minItemCount + 1);
                            }
                            item.content = holder.editText.getText().toString();
                        }
                    }
                });
                // Removes the row at the position captured when this view was bound. refreshState
                // then rebinds every row so that each listener gets its current position.
                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeps the list at two options or more, the same rule as the
                        // delete-button visibility.
                        if (items.size() > minItemCount + 1) {
                            items.remove(position);
                            refreshState();
                        }
                    }
                });

            } else if (item.type == ADD_ITEM_BUTTON) {
                // The add row has no holder. It is inflated once and gets a new click listener on
                // every bind.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.group_create_vote_item_add, null);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Below the row limit, a tap inserts an empty option and refreshes. At the
                        // limit it only shows a toast.
                        if (canAddItems) {
                            addItem();
                            refreshState();
                        } else {
                            Methods.showToast(getResources().getString(R.string.create_vote_too_much_item), false);
                        }
                    }
                });
            }

            return convertView;
        }


        /**
         * Uses the given list as the backing list directly, so later changes to that list change
         * the rows.
         */
        public final void setData(List<VoteItem> items) {
            this.items = items;
            notifyDataSetChanged();

        }
    }

    /**
     * A date dialog used by showDatePicker. The constructor passes only the context, callback and
     * date to the superclass.
     */
    class MyDatePickerDialog extends DatePickerDialog {

        private CreateVoteFragment fragment;

        public MyDatePickerDialog(CreateVoteFragment fragment,
                                  Context context, OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }


        // Intentionally empty: the default stop handling is skipped.
        @Override
        protected void onStop() {
        }

    }

    /**
     * A time dialog that keeps the fragment so it can read and update lastMinute and
     * skipTimeChange while the user scrolls.
     */
    class MyTimePickerDialog extends TimePickerDialog {
        private CreateVoteFragment fragment;

        public MyTimePickerDialog(CreateVoteFragment fragment, Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
            // Built with theme resource 0 and in 24-hour mode.
            super(context, 0, callBack, hourOfDay, minute, true);
            this.fragment = fragment;
        }

        // Intentionally empty: the default stop handling is skipped.
        @Override
        protected void onStop() {
        }


        // Moves the minute in steps of five; the programmatic update is skipped once.
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // Trace starting from lastMinute 0: moving to 1 steps to 5 and calls updateTime.
            // Moving down from 5 to 4 gives 5-5+60 = 60, and 60 % 60 = 0. Moving from 0 back to 59
            // gives 55. Moving up from 55 gives 60 % 60 = 0. The hour passed in is kept as it is.
            super.onTimeChanged(view, hourOfDay, minute);
            if (!fragment.skipTimeChange) {
                if (fragment.lastMinute != minute) {
                    fragment.skipTimeChange = true;
                    if (minute > fragment.lastMinute && minute != 59) {
                        fragment.lastMinute += 5;
                    } else {
                        fragment.lastMinute = fragment.lastMinute - 5 + 60;
                    }
                    fragment.lastMinute = fragment.lastMinute % 60;
                    this.updateTime(hourOfDay, fragment.lastMinute);
                }
            } else {
                fragment.skipTimeChange = false;
            }
        }
    }


    /**
     * Built on the first getLeftView call and returned again after that.
     */
    private View backBtnView;


    /**
     * True if the title or any option holds text. An untouched form can be left without
     * confirmation.
     */
    private boolean hasUnsavedContent() {
        return !TextUtils.isEmpty(voteTitle.getText()) || voteAdapter.hasFilledItem();
    }

    /**
     * Asks for confirmation before leaving when there is unsaved content. Leaving hides the soft
     * keyboard and then pops this fragment.
     */
    final void back() {
        if (hasUnsavedContent()) {
            new RenrenConceptDialog.Builder(getActivity())
                    .setMessage(R.string.group_create_quit_hint)
                    .setPositiveButton(R.string.quit, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Methods.hideSoftInput(view);
                            getActivity().popFragment();
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .setNegativeButton(R.string.cancel, null).create().show();
        } else {
            Methods.hideSoftInput(view);
            getActivity().popFragment();
        }
    }

    /**
     * Sends the hardware back key through the same confirmation as the title-bar back button.
     */
    @Override
    public boolean controlSelfBackKey() {
        back();
        return true;
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        if (backBtnView == null) {
            backBtnView = TitleBarUtils.getLeftBackView(context);
            backBtnView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        return backBtnView;
    }

    /**
     * endTimeCalendar starts at the current time. It is created here, before onCreateView
     * registers any listener that reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        endTimeCalendar = new GregorianCalendar();
    }

    /**
     * Inflates and binds the layout, then wires the switches and the publish button. It creates
     * the adapter with two empty options and the add row, then installs the title and click
     * listeners and focuses the title.
     */
    @Override
    protected View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = ViewMapUtil.inflateView(this, inflater, null);
        // The switch cannot be turned on while the option list is full. It flips back off and a
        // toast is shown.
        checkBox.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(View view, boolean checkState) {
                if (checkState) {
                    if (!voteAdapter.canAddItems) {
                        checkBox.setStatus(false);
                        Methods.showToast(R.string.create_group_too_much_member, false);
                    }
                }
            }
        });
        if (args != null) {
            this.groupId = args.getLong("group_id");
        }
        // Turning the switch on opens the choice dialog, which re-enables it only when a count is
        // picked. Turning it off clears multiChoiceEnabled and hides the count label.
        multiChoiceSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(View view, boolean checkState) {
                if (!multiChoiceEnabled) {
                    multiChoiceSwitch.setStatus(false);
                }
                if (checkState) {
                    showChoiceDialog();
                } else {
                    multiChoiceEnabled = false;
                    choiceCountLayout.setVisibility(View.GONE);
                }
            }
        });
        // Turning the switch on opens the pickers seeded at the next whole hour. The switch stays
        // on only after a time is confirmed. Turning it off clears endTimeEnabled and hides the
        // time label.
        endTimeSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(View view, boolean checkState) {
                if (!endTimeEnabled) {
                    endTimeSwitch.setStatus(false);
                }
                if (checkState) {
                    showDatePicker(true);
                } else {
                    endTimeEnabled = false;
                    endTimeLayout.setVisibility(View.GONE);
                }
            }
        });

        // Checks in this order: duplicate options, then an end time in the past, and only then
        // builds and queues the request. Each failed check shows a toast and keeps the form open.
        publishVoteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteAdapter adapter = voteAdapter;

                String duplicateItem = adapter.findDuplicateContent();
                if (!TextUtils.isEmpty(duplicateItem)) {
                    Methods.showToast(getResources().getString(R.string.create_vote_duplicate_content, duplicateItem), false);
                } else {
                    // The past-time check applies only while an end time is enabled, so a stale
                    // calendar value is ignored otherwise.
                    if (endTimeEnabled && endTimeCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                        Methods.showToast(R.string.create_vote_endtime_invalid, false);
                    } else {
                        long requestId = System.currentTimeMillis();
                        // Arguments after the item JSON: checkBox as 1 or 0, the choice count or 0
                        // when multi-choice is off, and the end time in milliseconds or 0 when the
                        // end-time switch is closed.
                        GroupVoteRequestModel requestModel = new GroupVoteRequestModel(
                                requestId,
                                groupId,
                                Variables.user_id,
                                CreateVoteFragment.this.voteTitle.getText().toString(),
                                adapter.buildItemListJson(),
                                checkBox.isOpen() ? 1 : 0,
                                multiChoiceEnabled ? choiceCount : 0,
                                endTimeSwitch.isOpen() ? endTimeCalendar.getTimeInMillis() : 0
                        );
                        requestModel.addRequest();
                        requestModel.setStartTime(System.currentTimeMillis());
                        requestModel.setType(33);
                        // Runs later, when the queued request completes. It proceeds only for a
                        // JsonObject result without an error, and only for a
                        // GroupVoteRequestModel, building the chat vote from the model's stored
                        // fields and the returned vote_id.
                        requestModel.setResponseListener(new QueueCommend.OnResponseListener() {
                            @Override
                            public void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
                                if ((jsonValue instanceof JsonObject) && Methods.noError(baseRequest, (JsonObject) jsonValue)) {
                                    JsonObject result = (JsonObject) jsonValue;
                                    if (baseRequestModel instanceof GroupVoteRequestModel) {
                                        Long voteId = result.getNum("vote_id");
                                        GroupVoteRequestModel requestModel = (GroupVoteRequestModel) baseRequestModel;
                                        GroupVote vote = new GroupVote();
                                        vote.creatorId = String.valueOf(requestModel.creatorId);
                                        vote.title = requestModel.title;
                                        vote.groupId = String.valueOf(requestModel.groupId);
                                        vote.creatorName = Variables.user_name;
                                        vote.voteId = String.valueOf(voteId);
                                        vote.userMessage = getActivity().getString(R.string.vote_message_user_vote);
                                        vote.voteState = "1";
                                        vote.expectedEndTime = String.valueOf(requestModel.expiredTime);

                                        List<String> itemList = new ArrayList<>();
                                        // Re-parses the JSON built by buildItemListJson to get the
                                        // option texts in their original order.
                                        JsonObject itemObject = JsonObject.parseObject(requestModel.items);
                                        JsonArray jsonItems = itemObject.getJsonArray("itemlist");
                                        if (jsonItems != null && jsonItems.size() > 0) {
                                            for (int i = 0; i < jsonItems.size(); ++i) {
                                                JsonObject item = (JsonObject) jsonItems.get(i);
                                                itemList.add(item.getString("text"));
                                            }
                                        }
                                        vote.voteItemCount = String.valueOf(itemList.size());
                                        // Requires at least two parsed options. The form enforces
                                        // this, because delete is not allowed below two options.
                                        vote.voteItem1 = itemList.get(0);
                                        vote.voteItem2 = itemList.get(1);

                                        // Sends the vote to the group as a chat message using this
                                        // fragment's groupId.
                                        ChatMessageModel.sendGroupVote(String.valueOf(groupId), vote);
                                    }
                                }
                            }
                        });
                        // The request is queued before the fragment is popped. The response
                        // listener may therefore run after this screen has closed.
                        QueueManager.getInstance().addRequest(requestModel, false);
                        getActivity().popFragment();
                        Methods.hideSoftInput(view);
                    }
                }
            }
        });
        // Starts with minItemCount empty options followed by the single add-button row, which
        // addItem relies on being last.
        voteAdapter = new VoteAdapter();
        voteListView.setAdapter(voteAdapter);
        List<VoteItem> items = new ArrayList<>();
        for (int i = 0; i < minItemCount; ++i) {
            VoteItem voteItem = new VoteItem();
            voteItem.type = VoteAdapter.ADD_ITEM;
            items.add(voteItem);
        }
        VoteItem addButton = new VoteItem();
        addButton.type = VoteAdapter.ADD_ITEM_BUTTON;
        items.add(addButton);
        voteAdapter.setData(items);
        voteTitle.setDisallowInterceptTouchEvent(true);
        voteTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter rule as in bindListeners: more than 50 characters shows a red
                // length followed by "/50".
                if (s.toString().length() > maxTitleLength) {
                    titleCount.setVisibility(View.VISIBLE);
                    titleCount.setText(s.toString().length() + "/50");
                    SpannableStringBuilder spannable = new SpannableStringBuilder(titleCount.getText().toString());
                    spannable.setSpan(overLimitSpan, 0, titleCount.getText().length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleCount.setText(spannable);
                } else {
                    titleCount.setVisibility(View.INVISIBLE);
                }
                updatePublishButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        endTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the pickers on the stored end time instead of the next whole hour.
                showDatePicker(false);
            }
        });
        choiceCountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoiceDialog();
            }
        });

        // Title focus is set here, but the keyboard is shown only after the enter animation ends.
        voteTitle.requestFocus();
        voteListView.refreshViews();
        return view;
    }


    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Opens the soft keyboard once the screen has finished animating in.
        Methods.showSoftInput();
    }

    @Override
    public String onSetTitleString() {
        // Supplies the title-bar text from string resources.
        return getResources().getString(R.string.create_vote);
    }
}
