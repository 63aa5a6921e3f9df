/*
 * Lets the user edit one interest category of a profile (music, books, films, anime, games, sports
 * or hobbies) as a list of labels, and save it back to the server. onCreate reads the profile
 * model, the PersonalInfo and the category type from the fragment arguments. onViewCreated splits
 * the saved and the suggested values into labels and builds the list and adapter, so it must run
 * before hasChanges, the click handlers or onDestroy touch interestList. Saving writes the joined
 * labels into personalInfo and sends it via ServiceProvider.updateProfileInfo. responseListener
 * then either finishes with a result or restores the old value.
 */
package com.meltavex.mobile.android.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.SoftInputAndScreenOrientationChangeManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

public class EditMyInterestFragment extends BaseFragment {
    /**
     * Holds both the chosen labels and the suggested extra labels shown in the list. It is created
     * in onViewCreated and reset in onDestroy.
     */
    public NewInterestModelList<InterestSingleModel> interestList;
    private EmptyErrorView emptyErrorView;
    private SoftInputAndScreenOrientationChangeManager softInputManager;
    protected RenrenConceptProgressDialog progressDialog;
    /**
     * The category codes run from 1 to 7. updateTitles uses code minus one as an array index, so
     * their order must match the order of the two title string arrays.
     */
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_BOOK = 2;
    public static final int TYPE_MOVIE = 3;
    public static final int TYPE_ANIME = 4;
    public static final int TYPE_GAME = 5;
    public static final int TYPE_SPORT = 6;
    public static final int TYPE_LOVE = 7;

    /**
     * Request id passed with the profile update call in saveAndExit.
     */
    private static final int REQUEST_UPDATE_INFO = 64;

    public static final int REQUEST_INTEREST_EDIT = 1285;
    private static final String TAG = EditMyInterestFragment.class.getSimpleName();

    private TextView bigTitleView;

    private int interestType;
    private EditText editLabel;
    private ListView listView;
    private InterestInfoAdapter interestAdapter;
    /**
     * 用于存储当前是否可以编辑：是否为自己
     */
    private boolean isOwnProfile;

    /**
     * 用于向服务端发送编辑好的信息
     */
    private PersonalInfo personalInfo;

    /**
     * Holds the category field's value from just before saveAndExit overwrites it.
     * restorePendingValue writes it back when the update fails, and it starts as an empty string.
     */
    private String pendingValue;

    private FrameLayout rootView = null;
    private ProfileModel profileModel = null;

    public EditMyInterestFragment() {
        pendingValue = "";
    }

    /**
     * Set to true when an update request is sent, and to false when there is nothing to save.
     */
    private boolean isSaving = false;
    private ProfileDataHelper profileDataHelper = null;
    private int profileFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.profileDataHelper = ProfileDataHelper.getInstance();
        this.profileFlag = ProfileDataHelper.PROFILE_FLAG;
        this.progressDialog = new RenrenConceptProgressDialog(this.getActivity());
        // The "model" argument is optional and falls back to the stored profile. profileModel must
        // end up non-null, because its uid is read below.
        profileModel = (ProfileModel) this.args
                .getSerializable("model");
        if (profileModel == null) {
            profileModel = ProfileDataHelper.getInstance()
                    .loadProfileModel(getActivity());
        }
        // This object is what gets sent to the server and returned to the caller as a string, so
        // it must exist even when no argument was given.
        personalInfo = (PersonalInfo) this.args
                .getSerializable("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
        // Only the owner of the profile gets a visible save button in getRightView.
        isOwnProfile = (profileModel.uid == Variables.user_id);
        // Must be one of the TYPE_ codes. Otherwise no field is read or written, and updateTitles
        // indexes its arrays with an out-of-range value.
        interestType = this.args.getInt("type");
        softInputManager = new SoftInputAndScreenOrientationChangeManager(getActivity());
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.profile_create_interset_label, container);
        listView = rootView.findViewById(R.id.profile_interest_label_list);
        initViews(rootView);
        // Sets up the progress bar that the save button shows and responseListener dismisses.
        initProgressBar(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interestList.reset();
    }

    @Override
    public boolean onKeyDown(int caller, KeyEvent event) {
        // Back asks for confirmation only when the labels differ from the saved value. The key is
        // consumed in both cases, so the base class never handles it.
        if (caller == KeyEvent.KEYCODE_BACK) {
            if (this.hasChanges()) {
                showExitConfirmDialog();
            } else {
                getActivity().popFragment();
            }
            return true;
        }
        return super.onKeyDown(caller, event);
    }

    @Override
    public View getLeftView(Context context, ViewGroup header) {
        View v = TitleBarUtils.getLeftBackView(context);

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, so it does not stay up over the dialog or after
                // the fragment is popped.
                if (softInputManager.isSoftInputShowing()) {
                    Methods.hideSoftInput(editLabel);
                }
                if (hasChanges()) {
                    showExitConfirmDialog();
                } else {
                    getActivity().popFragment();
                }
            }
        });
        return v;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup header) {
        TextView middleTextView = TitleBarUtils.getMiddleTitleView(context);
        switch (interestType) {
            case TYPE_MUSIC:
                middleTextView.setText("音乐");
                break;
            case TYPE_BOOK:
                middleTextView.setText("图书");
                break;
            case TYPE_MOVIE:
                middleTextView.setText("电影");
                break;
            case TYPE_ANIME:
                middleTextView.setText("动漫");
                break;
            case TYPE_GAME:
                middleTextView.setText("游戏");
                break;
            case TYPE_SPORT:
                middleTextView.setText("运动");
                break;
            case TYPE_LOVE:
                middleTextView.setText("爱好");
                break;
        }
        return middleTextView;
    }

    @Override
    public View getRightView(Context context, ViewGroup header) {
        // The save button shows the progress bar and then starts saveAndExit. When a request is
        // sent, responseListener dismisses the bar on both success and failure.
        View rightView = TitleBarUtils.getRightTextView(context, "保存", getResources()
                .getColor(R.color.profile_edit_interest_ok), 18);
        if (isOwnProfile) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (softInputManager.isSoftInputShowing()) {
                        Methods.hideSoftInput(editLabel);
                    }
                    EditMyInterestFragment.this.showProgressBar();
                    saveAndExit();
                }
            });
        } else {
            rightView.setVisibility(View.GONE);
        }
        return rightView;
    }

    public void restorePendingValue() {
        setCurrentInterest(pendingValue);
    }

    /**
     * Kept in a field so the button listeners, which are built before create() returns, can reach
     * the dialog and dismiss it.
     */
    RenrenConceptDialog confirmDialog;

    public void showExitConfirmDialog() {
        // 257: two-button layout
        confirmDialog = new RenrenConceptDialog.Builder(getActivity()).setMessage("是否保存更改？").setMessageGravity(Gravity.CENTER_HORIZONTAL).setButtonNumber(257).setPositiveButton("保存并退出", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                showProgressBar();
                saveAndExit();
            }
        }).setNegativeButton("直接退出",  new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                // Leaves without saving, so the edited labels are dropped and no result is
                // returned.
                getActivity().popFragment();
            }
        }).create();
        confirmDialog.show();
    }

    /**
     * Has two paths. With no change, it finishes at once and returns the current personalInfo and
     * type. With a change, the finish is left to responseListener once the server answers.
     */
    protected void saveAndExit() {
        if (!hasChanges()) {
            isSaving = false;
            Intent result = new Intent();
            result.putExtra("personalInfo", personalInfo.toString());
            result.putExtra("type", interestType);
            getActivity().finishWithResult(Activity.RESULT_OK, result);
        } else {
            isSaving = true;
            // The old value must be captured before setCurrentInterest overwrites it, or a failed
            // request could not restore it.
            pendingValue = getSavedInterest();
            setCurrentInterest(InterestDataHelper.joinLabels(interestList.labels));

            HashMap<String, String> params = new HashMap<>();
            // The whole personalInfo is sent, not only the field for this category.
            params.put("update_personal_info", personalInfo.toString());
            ServiceProvider.updateProfileInfo(REQUEST_UPDATE_INFO, params, responseListener);

        }
    }

    /**
     * Compares the stored field with the joined current labels. onViewCreated rewrites the field
     * in joined form first, so an untouched list compares equal.
     */
    public boolean hasChanges() {
        String savedInterest = getSavedInterest();
        String currentInterest = InterestDataHelper.joinLabels(interestList.labels);
        return !savedInterest.equals(currentInterest);
    }

    /**
     * Maps the category to its PersonalInfo field. TYPE_ANIME writes "comic" and TYPE_LOVE writes
     * "interest". An unknown type writes nothing.
     */
    public void setCurrentInterest(String val) {

        switch (interestType) {
            case TYPE_MUSIC:
                personalInfo.music = val;
                break;
            case TYPE_BOOK:
                personalInfo.book = val;
                break;
            case TYPE_MOVIE:
                personalInfo.movie = val;
                break;
            case TYPE_ANIME:
                personalInfo.comic = val;
                break;
            case TYPE_GAME:
                personalInfo.game = val;
                break;
            case TYPE_SPORT:
                personalInfo.sport = val;
                break;
            case TYPE_LOVE:
                personalInfo.interest = val;
                break;
        }
    }

    /**
     * Returns an empty string when personalInfo is null or the type matches no case.
     */
    public String getSavedInterest() {
        if (null == personalInfo) {
            return "";
        }
        String result = "";
        switch (interestType) {
            case TYPE_MUSIC:
                result = personalInfo.music;
                break;
            case TYPE_BOOK:
                result = personalInfo.book;
                break;
            case TYPE_MOVIE:
                result = personalInfo.movie;
                break;
            case TYPE_ANIME:
                result = personalInfo.comic;
                break;
            case TYPE_GAME:
                result = personalInfo.game;
                break;
            case TYPE_SPORT:
                result = personalInfo.sport;
                break;
            case TYPE_LOVE:
                result = personalInfo.interest;
                break;
        }
        return result;
    }

    /**
     * Reads the suggestions from profileModel.defaultMessage rather than personalInfo. TYPE_ANIME
     * reads "cartoon" here, not "comic".
     */
    public String getOriginalInterest() {
        String result = "";
        switch (interestType) {
            case TYPE_MUSIC:
                result = profileModel.defaultMessage.music;
                break;
            case TYPE_BOOK:
                result = profileModel.defaultMessage.book;
                break;
            case TYPE_MOVIE:
                result = profileModel.defaultMessage.movie;
                break;
            case TYPE_ANIME:
                result = profileModel.defaultMessage.cartoon;
                break;
            case TYPE_GAME:
                result = profileModel.defaultMessage.game;
                break;
            case TYPE_SPORT:
                result = profileModel.defaultMessage.sport;
                break;
            case TYPE_LOVE:
                result = profileModel.defaultMessage.interest;
                break;
        }
        return result;
    }

    private void initViews(View view) {
        editLabel = view.findViewById(R.id.editlabel);
        bigTitleView = view.findViewById(R.id.big_title);
        updateTitles();
    }

    public void submitInputText() {
        // Typed text becomes a label with state 2, the same state as labels that are already
        // saved. The adapter is invalidated before the list changes and notified afterwards.
        InterestSingleModel label = InterestSingleModel.obtainWithState(editLabel.getText().toString(), 2);
        interestAdapter.notifyDataSetInvalidated();
        interestList.addLabel(label);
        interestAdapter.notifyDataSetChanged();
        // Clears the field so the next label starts empty.
        editLabel.setText("");
    }

    public void updateTitles() {
        String[] bigTitles = this.getResources().getStringArray(R.array.profile_edit_Interest_big_title);
        String[] hitTitles = getResources().getStringArray(R.array.profile_edit_Interest_hit);
        // For example, TYPE_MUSIC (1) reads index 0 and TYPE_LOVE (7) reads index 6. Each array
        // therefore needs at least seven entries.
        bigTitleView.setText(bigTitles[interestType - 1]);
        editLabel.setHint(hitTitles[interestType - 1]);
    }

    INetResponseWrapper responseListener = new INetResponseWrapper() {
        @Override
        public void onFailed(INetRequest request, JsonValue jsonData, Throwable ex) {
            // The progress bar is dismissed and the old value restored before the base handler
            // runs.
            EditMyInterestFragment.this.dismissProgressBar();
            restorePendingValue();
            super.onFailed(request, jsonData, ex);
        }

        @Override
        public void onSuccess(INetRequest request, JsonObject response) {
            EditMyInterestFragment.this.dismissProgressBar();
            // The number is cast to int and then widened to long before the comparison below.
            long result = (int)response.getNum("result");
            // Only a result of 1 counts as saved. Any other value keeps the screen open with a
            // toast, and personalInfo gets its prior value back.
            if (result == 1) {
                // View.post runs the finish on the main thread's message queue.
                editLabel.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putExtra("personalInfo", personalInfo.toString());
                        result.putExtra("type", interestType);
                        getActivity().finishWithResult(Activity.RESULT_OK, result);
                    }
                });
            } else {
                restorePendingValue();
                Methods.showToast("上传失败，请检查是否有违禁词", true);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Labels already in personalInfo are built with state 2. Labels from
        // profileModel.defaultMessage are built with state 0 and passed in as the extra list.
        ArrayList<InterestSingleModel> labels = InterestDataHelper.splitLabels(getSavedInterest(),
                2);
        ArrayList<InterestSingleModel> label_extra = InterestDataHelper.splitLabels(getOriginalInterest(),
                0);
        // Writes the saved value back in joined form. This makes hasChanges start from the same
        // formatting that joinLabels produces.
        setCurrentInterest(InterestDataHelper.joinLabels(labels));
        // The saved labels and the suggestions go into one list, and the adapter shows both.
        interestList = new NewInterestModelList<>(labels, label_extra);
        interestAdapter = new InterestInfoAdapter(interestList, getActivity());

        listView.setAdapter(interestAdapter);
        interestAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                interestAdapter.notifyDataSetInvalidated();
                // A tap toggles a label: a state-0 suggestion is added, and any other state is
                // removed.
                if (interestList.get(position).state == 0) {
                    interestList.addLabel(interestList.get(position));
                } else {
                    interestList.removeLabel(interestList.get(position));
                }
                interestAdapter.notifyDataSetChanged();
            }


        });
        //注册输入框过滤器
        InterestDataHelper.applyInputFilter(getActivity(), editLabel);
        // Submits on the IME "done" action or on an Enter key event.
        editLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitInputText();
                    handled = true;
                }
                // Enter submits only on ACTION_DOWN, but both the down and the up event are
                // reported as handled, so neither one reaches other listeners.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        submitInputText();
                    }
                    handled = true;
                }
                return handled;
            }

        });
    }
}
