/*
 * Matches the phone's contacts against a server, then hands each matched contact to
 * ContactManager.syncContact and shows every successful one in a growing grid of heads and names.
 * One button moves through the int state: from idle it starts matching, and after no match or
 * after success it closes the screen. The match reply arrives in a network callback; a non-empty
 * result starts WrittingThread, which syncs contacts one at a time, while the progress listener
 * updates counters and views on the main thread. The thread and the UI share two values: the
 * static FriendsLock.busy flag and the volatile lastUpdateTime. Together they make each contact
 * wait until the previous one has reported and at least 300 ms have passed. Leaving during import
 * asks for confirmation and cancels the thread.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.contact.ContactOperations;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(R.layout.import_friends_head_image)
public class ImportFriendsHeadImageFragment extends BaseFragment {

    private BaseActivity activity;

    /**
     * Screen states: IDLE moves to MATCHING in startMatching, then to IMPORTING, and ends at
     * IMPORT_SUCCESS or NO_MATCH. A failed match returns to IDLE, and leaving the screen sets
     * EXITED. The import button acts only in IDLE, NO_MATCH and IMPORT_SUCCESS.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_MATCHING = 1;
    public static final int STATE_IMPORTING = 2;
    public static final int STATE_IMPORT_SUCCESS = 3;
    public static final int STATE_EXITED = 4;
    public static final int STATE_NO_MATCH = 5;

    int state = STATE_IDLE;
    FriendHeadImageGridAdapter adapter = new FriendHeadImageGridAdapter();
    private int imageSize;
    /**
     * Replaced by the parsed match result before the writing thread starts; the thread reads its
     * size and entries.
     */
    List<Contact> contacts = new ArrayList<Contact>();
    /**
     * Counts every listener callback, failures included, so importedCount - failedCount is the
     * number of successes.
     */
    int importedCount = 0;
    int failedCount = 0;
    private ContactManager contactManager;
    private View leftView;
    private ImageView rightView;
    @ViewMapping(R.id.import_friends_head_image_top)
    private RelativeLayout mTopLayout;
    @ViewMapping(R.id.import_friends_head_image_hint_1)
    TextView mHintTextTop;
    @ViewMapping(R.id.import_friends_head_image_icon)
    ImageView mIcon;
    @ViewMapping(R.id.import_friends_head_image_progressbar)
    ProgressBar mImportProgressBar;
    @ViewMapping(R.id.import_friends_head_image_hint_2)
    private TextView mHintTextBottom;
    @ViewMapping(R.id.import_friends_head_image_scroll)
    ScrollView mScrollView;
    @ViewMapping(R.id.import_friends_head_image_grid)
    GroupMembersGridView mFriendsHeadGrid;
    @ViewMapping(R.id.import_friends_head_image_btn)
    Button mImportBtn;
    @ViewMapping(R.id.override_local_checkbox_and_text)
    LinearLayout mOverrideLocalFriendsHeadCheck;
    @ViewMapping(R.id.override_local_head_image_checkbox)
    private CheckBox mOverrideLocalHeadImageCheckBox;
    @ViewMapping(R.id.override_local_head_image_text)
    TextView mOverrideText;
    private boolean isFromAddFriend;
    /**
     * Starts at 0, so the first contact never waits for the 300 ms gap; it is volatile because the
     * UI thread writes it and the writing thread reads it.
     */
    volatile long lastUpdateTime;

    /**
     * A single Thread instance, so it can be started only once; it is started when matching
     * returns contacts and dropped to null when the user leaves.
     */
    private WrittingThread writingThread = new WrittingThread();
    class WrittingThread extends Thread {

        /**
         * Checked between contacts only; cancel() does not stop a syncContact call that has
         * already begun.
         */
        volatile boolean running = true;

        public void cancel() {
            running = false;
        }

        public void run() {
            // The size is captured once, and both the loop bound and the completion check in the
            // listener compare against it.
            final int size = contacts.size();
            ContactOperations.ContactAssistConfig config = ContactOperations.ContactAssistConfig.getInstance(activity);
            // The override checkbox is read once, when the thread starts.
            config.importExtra = mOverrideLocalHeadImageCheckBox.isChecked();
            ContactManager.ImportingProgressListner listener = new ContactManager.ImportingProgressListner() {
                @Override
                public void onImported(final String name, final String headUrl) {
                    // The callback may arrive on any thread, so all counter and view changes are
                    // posted to the main thread, which is then the only thread touching
                    // importedCount and failedCount.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            importedCount++;
                            if (headUrl != null && name != null) { //更新界面
                                // On the first success (imported minus failed equals 1), the grid
                                // replaces the matching icon.
                                if(importedCount - failedCount == 1) {
                                    mScrollView.setVisibility(View.VISIBLE);
                                    mFriendsHeadGrid.setVisibility(View.VISIBLE);
                                    mIcon.setVisibility(View.GONE);
                                    lastUpdateTime = System.currentTimeMillis();
                                } else {
                                    // The writing loop waits out the rest of the 300 ms interval
                                    // from this time before starting the next contact.
                                    lastUpdateTime = System.currentTimeMillis();
                                }
                                FriendsHeadAndName far = new FriendsHeadAndName();
                                far.name = name;
                                far.headUrl = headUrl;
                                adapter.addItem(far);
                                adapter.notifyDataSetChanged();
                                // Posted, so the scroll runs after the grid has laid out the newly
                                // added item.
                                mScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                                // Only successes move the bar: 3 successes out of 12 contacts give
                                // 3*100/12 = 25.
                                mImportProgressBar.setProgress((importedCount - failedCount) * 100 / size);
                                // The second argument is the one-based number of the next contact;
                                // after 3 successes it shows 4.
                                mHintTextTop.setText(String.format(getResources().getString(R.string.import_friends_head_importing), contacts.size(), importedCount - failedCount + 1));
                            } else { //写入失败，标为导入失败
                                failedCount++;
                            }
                            // Completion counts failures too: 12 callbacks with 2 failures for 12
                            // contacts finish here and report 10 imported.
                            if (importedCount == size) { //导入完成
                                state = STATE_IMPORT_SUCCESS;
                                mHintTextTop.setText(String.format(getResources().getString(R.string.import_friends_head_import_success), importedCount - failedCount));
                                mImportProgressBar.setVisibility(View.GONE);
                                mOverrideText.setText("");
                                mOverrideLocalFriendsHeadCheck.setVisibility(View.INVISIBLE);
                                if (SettingManager.getInstance().isImportFriendsHeadPending()) {
                                    SettingManager.getInstance().setImportFriendsHeadPending(false);
                                }
                                mImportBtn.setText(R.string.import_friends_head_finish);
                                mImportBtn.setBackgroundResource(R.drawable.common_btn_red_selector);
                                mImportBtn.setEnabled(true);
                                importedCount = 0;

                            }
                            // Cleared after every callback, success or failure, so the writing
                            // loop can send the next contact.
                            FriendsLock.busy = false;
                        }
                    });

                }
            };
            for (int i = 0; i < size; i++) {
                if(!running) {
                    return;
                }
                // Polls every 500 ms until this contact's predecessor has reported or the import
                // is cancelled.
                while(FriendsLock.busy && running) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Spaces grid additions at least 300 ms apart by waiting out the rest of the
                // interval here, e.g. 120 ms after the last one it waits 180 ms.
                long remaining = 300 - (System.currentTimeMillis() - lastUpdateTime);
                if (remaining > 0 && running) {
                    try {
                        Thread.sleep(remaining);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Checked again after sleeping, so a cancel that happens during either wait stops
                // the loop before another sync starts.
                if(!running) {
                    return;
                }
                // Set before the sync, so the next iteration blocks until this contact's callback
                // clears it.
                FriendsLock.busy = true;
                contactManager.syncContact(contacts.get(i), listener, config);
            }

        }

    }

    /**
     * Sends every phone contact to ServiceProvider.matchContacts; the reply is handled in a
     * callback, and every view change made from it is posted through runOnUiThread.
     */
    private void startMatching() {

        state = STATE_MATCHING;
        final Contact[] allPhoneContacts = contactManager.getAllContacts();
        // The bar is set to 70 while matching is in progress; it is reset to 0 once matched
        // contacts start importing.
        mImportProgressBar.setProgress(70);
        ServiceProvider.matchContacts(allPhoneContacts, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject res = (JsonObject) obj;
                // The state check skips the import when the user has already left (EXITED) before
                // the reply came back.
                if (Methods.noError(req, res, false)) {
                    contacts = Contact.parseContacts(res);
                    if (state == STATE_MATCHING) {
                        // IMPORTING is set before either branch, so for an empty result it holds
                        // until the posted runnable switches the state to NO_MATCH.
                        state = STATE_IMPORTING;
                        if (contacts.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mHintTextTop.setText(R.string.import_friends_head_no_match);
                                    mImportProgressBar.setVisibility(View.INVISIBLE);
                                    mImportBtn.setText(R.string.import_friends_head_finish);
                                    mImportBtn.setEnabled(true);
                                    mIcon.setImageResource(R.drawable.import_friends_head_fail);
                                    state = STATE_NO_MATCH;
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //进度条 0
                                    mImportProgressBar.setProgress(0);
                                    mHintTextTop.setText(String.format(getResources().getString(R.string.import_friends_head_importing), contacts.size(), 1));
                                }
                            });
                            // Started from the response callback right after the reset is posted;
                            // because busy is false and lastUpdateTime is 0, the first contact is
                            // synced without waiting.
                            writingThread.start();
                        }
                    }
                } else { //匹配失败
                    runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Methods.showToast(getResources().getString(R.string.groupchat_iqerror_toast),
                                        true);
                                mImportBtn.setEnabled(true);
                                mImportBtn.setText(R.string.import_friends_head_import_again);
                                mImportProgressBar.setVisibility(View.INVISIBLE);
                                mHintTextTop.setText(R.string.import_friends_head_match_fail);
                                mIcon.setImageResource(R.drawable.import_friends_head_fail);
                            }
                    });
                    // Set on the callback thread rather than in the posted runnable; the button,
                    // which was re-enabled, then restarts matching.
                    state = STATE_IDLE;
                }
            }
        });
    }

    // Set while one contact is being written; cleared by the UI callback so the next one can start.
    public static class FriendsLock {
        public static boolean busy = false;
    }

    /**
     * Created once and reused; its click goes through handleBackPress, the same path as the
     * hardware back key.
     */
    public View getLeftView(Context context, ViewGroup parent) {
        if (leftView == null) {
            this.leftView = TitleBarUtils.createBackView(context);
            leftView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleBackPress();
                }
            });
        }
        return leftView;
    }

    /**
     * Opens the import settings screen; the view is hidden once matching starts.
     */
    public View getRightView(Context context, ViewGroup parent) {
        if (this.rightView == null) {
            rightView = TitleBarUtils.createImageView(context, R.drawable.profile_details_2015_setting_icon);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activity.pushFragment(ImportFriendsHeadImageSettingFragment.class, null,
                            null);
                }
            });
        }
        return rightView;
    }

    /**
     * imageSize is the side of one grid head: the screen width minus 38 dp of spacing, divided by
     * 4. On a 1080 px wide screen where 1 dp is 3 px, that is (1080 - 30 - 54 - 30) / 4 = 241.5,
     * which becomes 241.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        contactManager = ContactManager.getInstance(activity);
        DisplayMetrics dm = new DisplayMetrics();
        // Despite its name, this value is the number of pixels in one dp, not a dpi.
        float densityDpi = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getActivity().getResources().getDisplayMetrics());
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float value = (dm.widthPixels-2*densityDpi * 5 - 3 * densityDpi * 6 - 2*densityDpi*5)/4;
        imageSize = (int)value;

        // Read only from saved state, so on a fresh start the flag stays false.
        if (savedInstanceState != null) {
            isFromAddFriend = savedInstanceState.getBoolean("is_from_addFriend", false);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating fills the @ViewMapping fields, so every view below is used only after this
        // call.
        View view = ViewMapUtil.inflate(this, inflater, null);
        //是否覆盖本地头像Checkbox
        mOverrideLocalHeadImageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOverrideLocalHeadImageCheckBox.setChecked(isChecked);
            }
        });
        //导入设置提示文字
        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.import_friends_head_setting_hint));
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.pushFragment(ImportFriendsHeadImageSettingFragment.class,
                        null, null);
            }
        };
        // Makes characters 18 to 23 of the hint string clickable so they open the settings screen;
        // the string must be at least 23 characters long.
        ssb.setSpan(new TextViewClickableSpan(
                        -15503685, listener), 18, 23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mHintTextBottom.setText(ssb, TextView.BufferType.SPANNABLE);
        // Without this movement method, taps would not reach the clickable span.
        mHintTextBottom.setMovementMethod(CustomLinkMovementMethod.getInstance());
        //点击按钮事件
        mImportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start a second match; each path that
                // keeps this screen open re-enables it where needed.
                mImportBtn.setEnabled(false);
                switch (state) {
                    case STATE_IDLE:
                        // Without a network the state stays IDLE, so the next tap tries again.
                        if (Methods.isNetworkAvailable(activity, false)) {
                            mOverrideLocalFriendsHeadCheck.setVisibility(View.INVISIBLE);
                            mImportProgressBar.setVisibility(View.VISIBLE);
                            mIcon.setImageResource(R.drawable.import_friends_head_matching_icon);
                            mHintTextTop.setText(R.string.import_friends_head_matching);
                            mHintTextBottom.setVisibility(View.GONE);
                            rightView.setVisibility(View.GONE);
                            startMatching();
                        } else {
                            Methods.showToast(getResources().getString(R.string.groupchat_iqerror_toast),
                                    true);
                            mImportBtn.setEnabled(true);
                        }
                        break;
                    case STATE_NO_MATCH:
                         // When opened from adding a friend, this screen is replaced by
                         // AddFriendFragment instead of just being closed.
                         if (isFromAddFriend) {
                             getActivity().popFragment();
                             getActivity().pushFragment(AddFriendFragment.class, null, null);
                        } else {
                            getActivity().popFragment();
                        }
                        break;
                    case STATE_IMPORT_SUCCESS:
                        getActivity().popFragment();
                        break;
                    default:
                        break;
                }
            }
        });
        //头像网格
        mFriendsHeadGrid.setAdapter(adapter);

        return view;
    }

    /**
     * The hardware back key goes through the same handling as the title-bar back view and always
     * reports true.
     */
    @Override
    public boolean controlSelfBackKey() {
        handleBackPress();
        return true;
    }

    /**
     * Only IMPORTING asks for confirmation; any other state sets EXITED, so a late match reply
     * will not start an import.
     */
    private boolean handleBackPress() {
        if (state == STATE_IMPORTING) {
            new RenrenConceptDialog.Builder(activity)
                    .setTitle(getResources().getString(R.string.import_friends_head_back_key_confirm))
                    .setPositiveButton(
                            R.string.publisher_back_dialog_ok_btn,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stops the loop before its next contact. busy is cleared
                                    // because the flag is static and would otherwise keep a later
                                    // import waiting.
                                    writingThread.cancel();
                                    writingThread = null;
                                    state = STATE_EXITED;
                                    FriendsLock.busy = false;
                                    activity.popFragment();
                                }
                            })
                    .setNegativeButton(
                            R.string.publisher_back_dialog_cancel_btn,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                    .create().show();
        } else {
            state = STATE_EXITED;
            activity.popFragment();
        }
        return true;
    }

    /**
     * ViewMapUtil fills these fields from the item layout for each grid cell.
     */
    @ViewMapping(R.layout.import_friends_head_image_item)
    public static class ViewHolder {
        @ViewMapping(R.id.import_friends_head_image_item_head)
        AutoAttachRecyclingImageView headImage;
        @ViewMapping(R.id.import_friends_head_image_item_name)
        TextView userName;
    }

    /**
     * name holds the display name and headUrl the head image URL.
     */
    public class FriendsHeadAndName {
        public String headUrl = null;
        public String name = null;
    }

    /**
     * The item list only grows through addItem, and the caller must call notifyDataSetChanged
     * afterwards, as the progress listener does.
     */
    class FriendHeadImageGridAdapter extends BaseAdapter {
        private List<FriendsHeadAndName> items = new ArrayList<FriendsHeadAndName>();

        public FriendHeadImageGridAdapter() {
        }

        public void addItem(FriendsHeadAndName far) {
            items.add(far);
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
            // The position works as a stable id because items are only appended.
            return position;
        }

        @Override
        public View getView(int position, View convertView,ViewGroup parent) {
            FriendsHeadAndName far = items.get(position);

            // Returns a holder together with the row view to hand back, reusing convertView when
            // one is given.
            Pair<ViewHolder, View> pair = ViewMapUtil.obtainViewHolder(ViewHolder.class, convertView);
            ViewHolder holder = pair.first;

            bindView(holder, far);
            return pair.second;
        }

        /**
         * The default head shows while loading and on failure; images are requested at the square
         * imageSize computed in onCreate.
         */
        private void bindView(final ViewHolder holder, final FriendsHeadAndName far) {
            holder.userName.setText(far.name);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            options.setSize(imageSize, imageSize);
            holder.headImage.loadImage(far.headUrl, options, null);
        }
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.import_friends_head_title);
    }

    String pendingHint = "";
}
