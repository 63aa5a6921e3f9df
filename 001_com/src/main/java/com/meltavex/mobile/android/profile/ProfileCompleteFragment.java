/*
 * Walks a user through a fixed sequence of profile-completion stages (school, work, emotion,
 * birthday, portrait), showing one stage's layout at a time inside a single inflated root layout.
 * The stage to show comes from the fragment arguments, or is forced to the work stage for a
 * flagged new user. The OK button routes to a per-stage save method. On success, school, work,
 * birthday and emotion store the stage and its tip text in SettingManager, then ask the server for
 * the next stage; fetchNextStage either shows that stage in place or restarts the page with it
 * through start. The title bar's skip button stores the same settings. The portrait stage ends the
 * flow by opening the profile page and finishing the activity.
 */
package com.meltavex.mobile.android.profile;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.profile.info.EditSchoolFillFragment;
import com.meltavex.mobile.android.profile.info.NewSchool;
import com.meltavex.mobile.android.profile.info.NewSchoolInfo;
import com.meltavex.mobile.android.profile.info.NewWork;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.profile.info.WorkInfo;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ProfileCompleteFragment extends BaseFragment implements View.OnClickListener, PhotoManager.CropListener {
	/**
	 * STAGE_NONE makes showStage read the saved stage and ask the server for the next one.
	 * STAGE_FINISHED has no layout of its own, and both onStageConfirmed and the skip button
	 * ignore it.
	 */
	public static final int STAGE_NONE		= -1;
	public static final int STAGE_SCHOOL	= 0;
	public static final int STAGE_WORK		= 1;
	public static final int STAGE_EMOTION	= 2;
	public static final int STAGE_BIRTHDAY	= 3;
	public static final int STAGE_PORTRAIT	= 4;
	public static final int STAGE_FINISHED = 5;

	/**
	 * The stage currently on screen. Save and skip paths persist it, and fetchNextStage sends it
	 * to the server.
	 */
	int stage;
	/**
	 * Holds the server's answer only briefly: a refresh copies it into stage and sets it back to
	 * -1.
	 */
	int nextStage = STAGE_NONE;

	ProfileModel profileModel;

	// school stage
	private HashMap<String, String> schoolParams;
	/**
	 * Built by saveSchool, or received from the school editor together with schoolParams;
	 * saveSchool copies its string form into profileModel.schoolList.
	 */
	private NewSchoolInfo schoolInfo;
	private String closestSchoolName;
	private String mostSchoolName;
	/**
	 * Ids and names come from the first and second entries of the recommended list;
	 * selectedSchoolId is set to -1 while the "other" radio is checked.
	 */
	private int closestSchoolId;
	private int mostSchoolId;
	private int selectedSchoolId;
	private String schoolName;

	private String emotionText;
	/**
	 * Stays 0 unless saveEmotion finds emotionText among EmotionModel.LOVE_TYPE_LABELS; an
	 * unmatched label sends whatever code was found last.
	 */
	private int emotionCode = 0;

	// birthday stage
	private TextView birthdayDateView;
	private DatePickerDialog datePickerDialog;
	/**
	 * A value of 0 means no date has been picked yet, which saveBirthday rejects.
	 */
	private int birthYear;
	private int birthMonth;	// [1 - 12]
	private int birthDay;	// [0 - 31]

	// work stage
	private EditText workEdit;

	// portrait stage
	private RoundedImageView portraitView;
	/**
	 * Filled by onCropped from the cropped file; savePortrait refuses to run while it is null or
	 * empty.
	 */
	private byte[] portraitBytes;

	/**
	 * Tip text for the stage being left. It is computed just before a save or skip and handed to
	 * SettingManager.setProfileCompleteTip.
	 */
	private String stageKey;
	private FrameLayout rootLayout;
	private View stageLayout;
	private TextView typeTextView;
	private TextView percentageTextView;
	/**
	 * Registered on the activity only when the school stage is shown, so onDestroy checks it for
	 * null before unregistering.
	 */
	private BroadcastReceiver schoolReceiver;

	/**
	 * Static, so it is shared by every instance until onCreateView clears it.
	 */
	public static boolean sNewUser = false;

	/**
	 * onCreateView reads "next_stage" back as the stage to show, so these bundle keys must match
	 * the ones read there.
	 */
	public static void start(Context context, ProfileModel mModel, int nextStage) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("profile_model", mModel);
		bundle.putInt("next_stage", nextStage);
		TerminalIAcitvity.show(context, ProfileCompleteFragment.class, bundle);
	}

	/**
	 * Maps each of the five stage constants to a fixed tip string. Every other value, including
	 * STAGE_NONE and STAGE_FINISHED, returns null, and that null is then stored as the tip.
	 */
	public static String getStageKey(int stage) {
		String key = null;
		switch (stage) {
		case STAGE_SCHOOL:
			key = "\u4e2a\u4eba\u8d44\u6599\u670940%\u672a\u5b8c\u5584";
			break;
		case STAGE_WORK:
			key = "\u4e2a\u4eba\u8d44\u6599\u670930%\u672a\u5b8c\u5584";
			break;
		case STAGE_EMOTION:
			key = "\u4e2a\u4eba\u8d44\u6599\u670920%\u672a\u5b8c\u5584";
			break;
		case STAGE_BIRTHDAY:
			key = "\u4e2a\u4eba\u8d44\u6599\u670910%\u672a\u5b8c\u5584";
			break;
		case STAGE_PORTRAIT:
			key = "\u4e2a\u4eba\u8d44\u6599\u5df2\u7ecf\u5b8c\u5584";
			break;
		}
		return key;
	}

	/**
	 * Asks the server for the next stage; on refresh it is shown here,
	 * otherwise the page is restarted with it.
	 */
	private void fetchNextStage(final boolean isRefresh) {
		// The current stage is passed as the last argument, so the server answers relative to the
		// stage just saved or skipped; only the success callback is handled here.
		ServiceProvider.getProfileCompleteNextStage(new INetResponseWrapper() {
			@Override
			public void onSuccess(INetRequest request, final JsonObject response) {
				Log.d("ProfileComplete", "getCompleteDataNextStage: " + response.toJsonString());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The server's number is truncated to int, and the result must be one of
						// the stage constants for showStage to display anything.
						nextStage = (int)response.getNum("nextStage");
						if (isRefresh) {
							// Refresh path, used when showStage got STAGE_NONE: the fetched stage
							// is drawn into this same layout and nextStage is reset.
							stage = nextStage;
							nextStage = -1;
							showStage(stage);
						} else {
							// Non-refresh path: a new page is opened with the fetched stage and
							// this activity finishes, so each stage starts from a freshly inflated
							// layout.
							ProfileCompleteFragment.start(getActivity(), profileModel, nextStage);
							getActivity().finish();
						}

						// Runs on both branches, closing the progress bar opened by the save or
						// skip that led here.
						dismissProgressBar();
					}
				});
			}

		}, stage);
	}

	/**
	 * Coordinates are millionths of a degree, or 0,0 when locating failed; the result fills the
	 * two recommendation rows of the school stage.
	 */
	private void fetchSchoolsByLocation(final long lat, final long lon) {
		ServiceProvider.getRecommendedUniversities(new INetResponseWrapper() {
			@Override
			public void onSuccess(INetRequest request, JsonObject response) {
				Log.d("ProfileComplete", "getSchoolInfoFromServer: " + response.toJsonString());
				final JsonArray universityList = response.getJsonArray("universityList");
				final int count = (int) response.getNum("count");
				// A missing or empty list, or a count that disagrees with the list size, leaves
				// the stage hidden and relabels the OK button; pressing it reaches saveSchool,
				// which starts locating again while no school name is known.
				if (universityList == null || count == 0 || count != universityList.size()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Methods.showToast("\u68c0\u67e5\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~", false);
							Button button = (Button) rootLayout.findViewById(R.id.profile_complete_ok_btn);
							button.setText("\u91cd\u8bd5");
						}
					});
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The first entry is treated as the closest school. Its name and id become
						// the default selection below.
						closestSchoolName = ((JsonObject) universityList.get(0)).getString("univName");
						closestSchoolId = (int) ((JsonObject) universityList.get(0)).getNum("univId");
						String closestReason = ((JsonObject) universityList.get(0)).getString("reason");

						TextView closestSchoolTv = (TextView) rootLayout.findViewById(R.id.profile_complete_school_closest_tv);
						closestSchoolTv.setText(closestSchoolName);
						TextView closestSchoolContentTv = (TextView) rootLayout.findViewById(R.id.profile_complete_school_closest_content_tv);
						closestSchoolContentTv.setText("(" + closestReason + ")");
						// A second row is filled only when count is exactly 2; any other count,
						// three included, hides that row, its divider and its radio.
						if (count == 2) {
							mostSchoolName = ((JsonObject) universityList.get(1)).getString("univName");
							mostSchoolId = (int) ((JsonObject) universityList.get(1)).getNum("univId");
							String mostReason = ((JsonObject) universityList.get(1)).getString("reason");

							TextView mostSchoolTv = (TextView) rootLayout.findViewById(R.id.profile_complete_school_most_tv);
							mostSchoolTv.setText(mostSchoolName);
							TextView mostSchoolContentTv = (TextView) rootLayout.findViewById(R.id.profile_complete_school_most_content_tv);
							mostSchoolContentTv.setText("(" + mostReason + ")");
						} else {
							rootLayout.findViewById(R.id.profile_complete_school_most_layout).setVisibility(View.GONE);
							rootLayout.findViewById(R.id.profile_complete_school_most_line).setVisibility(View.GONE);
							rootLayout.findViewById(R.id.profile_complete_school_most_radio).setVisibility(View.GONE);
						}

						// Matches the closest radio checked on the next line, so saving without
						// touching the group sends the closest school.
						schoolName = closestSchoolName;
						selectedSchoolId = closestSchoolId;

						((RadioButton) rootLayout.findViewById(R.id.profile_complete_school_closest_radio)).setChecked(true);

						// The stage layout stays hidden until this point, when the list has
						// arrived; the loading layout is then removed.
						stageLayout.setVisibility(View.VISIBLE);
						rootLayout.findViewById(R.id.profile_complete_progressbar_layout).setVisibility(View.GONE);
					}
				});
			}
		}, lat, lon);
	}

	/**
	 * Chooses which stage layout to build. STAGE_NONE resolves the stage asynchronously, through
	 * the saved setting and a refresh fetch, and STAGE_FINISHED or unknown values show nothing.
	 */
	final void showStage(int stage) {
		switch(stage) {
		case STAGE_NONE:
			this.stage = SettingManager.getInstance().getProfileCompleteStage();
			fetchNextStage(true);
			break;
		case STAGE_SCHOOL:
			showSchoolStage();
			break;
		case STAGE_WORK:
			showWorkStage();
			break;
		case STAGE_EMOTION:
			showEmotionStage();
			break;
		case STAGE_BIRTHDAY:
			showBirthdayStage();
			break;
		case STAGE_PORTRAIT:
			showPortraitStage();
			break;
		}
	}

	private void showSchoolStage() {
		// Only the loading layout is shown here; fetchSchoolsByLocation reveals stageLayout once
		// the recommendations arrive.
		stageLayout = rootLayout.findViewById(R.id.profile_complete_school_layout);
		rootLayout.findViewById(R.id.profile_complete_progressbar_layout).setVisibility(View.VISIBLE);

		typeTextView.setText(R.string.where_did_you_read_university);
		percentageTextView.setText(getResources().getString(R.string.your_profile_completed_degree) + "40%");

		RadioGroup radioGroup = (RadioGroup) rootLayout.findViewById(R.id.profile_complete_school_radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each checked change overwrites schoolName and selectedSchoolId, so the last
				// radio checked decides what saveSchool builds.
				switch (checkedId) {
				case R.id.profile_complete_school_closest_radio:
					schoolName = closestSchoolName;
					selectedSchoolId = closestSchoolId;
					break;
				case R.id.profile_complete_school_most_radio:
					schoolName = mostSchoolName;
					selectedSchoolId = mostSchoolId;
					break;
				// Id -1 marks the "other" choice. The editor opened here (request code 1011)
				// reports back through the broadcast handled in registerSchoolReceiver.
				case R.id.profile_complete_school_other_radio:
					schoolName = "\u5176\u4ed6\u5927\u5b66";
					selectedSchoolId = -1;
					EditSchoolFillFragment.launch(getActivity(), 1011, profileModel, 0);
					break;
				}
			}
		});

		((RadioButton) rootLayout.findViewById(R.id.profile_complete_school_closest_radio)).setChecked(true);

		// registerSchoolReceiver
		registerSchoolReceiver();

		// Locating drives fetchSchoolsByLocation, which is what finally shows the school choices.
		startLocating();
	}

	/**
	 * Listens for "action.edit.school.finished" from the school editor. The received params, name
	 * and info replace the current school selection.
	 */
	private void registerSchoolReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.edit.school.finished");
		schoolReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Once both schoolParams and schoolInfo are set here, saveSchool sends them as
				// they are while the "other" radio stays checked.
				schoolParams = (HashMap<String, String>) intent.getSerializableExtra("params");
				// The editor's name is shown on the "other" row and becomes the name saveSchool
				// falls back on.
				schoolName = intent.getStringExtra("school_name");
				schoolInfo = (NewSchoolInfo) intent.getSerializableExtra("school_info");

				TextView radioTextView = (TextView) rootLayout.findViewById(R.id.profile_complete_school_other_tv);
				radioTextView.setText(schoolName);

				Log.d("ProfileComplete", "onReceive updateSchoolParams = " + (schoolParams != null ? schoolParams.toString() : null));
			}
		};
		// Recent platform versions require an export flag when a receiver is registered at
		// runtime; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(schoolReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(schoolReceiver, filter);
		}
	}

	/**
	 * Asks for location permissions, then starts locating at once. Both success and failure end in
	 * fetchSchoolsByLocation, so the school list is requested either way.
	 */
	private void startLocating() {
		BDMapLocationImpl impl = new BDMapLocationImpl(RenrenApplication.getContext());
		PermissionUtils.getInstance().requestPermission(getActivity(), null,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		impl.locate(new BDMapLocationImpl.LocateStatusListener() {
			@Override
			public void onLocateStart() {

			}

			@Override
			public void onLocateEnd() {
				Log.d("ProfileComplete", "onLocateCancel  ");
			}

			@Override
			public void onLocateFailed(String error) {
				Log.d("ProfileComplete", "onLocateFail : " + error);

				// Failure still requests recommendations, with coordinates 0,0, so the stage can
				// leave its loading state.
				fetchSchoolsByLocation(0, 0);
			}

			@Override
			public void onLocateSuccess(final double lat, final double lon) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// coordinates are sent in millionths of a degree
						long latitude = (long) (lat * 1000000);
						// For example, a latitude of 31.5 becomes 31500000; the cast to long drops
						// any remaining fraction.
						long longitude = (long) (lon * 1000000);
						Log.d("ProfileComplete", "location success : " + latitude + " , " + longitude);
						fetchSchoolsByLocation(latitude, longitude);
					}
				});
			}
		});
	}

	/**
	 * Shows the work layout at once because it needs no server data; saveWork reads workEdit
	 * later.
	 */
	private void showWorkStage() {
		stageLayout = rootLayout.findViewById(R.id.profile_complete_work_layout);
		stageLayout.setVisibility(View.VISIBLE);

		typeTextView.setText(R.string.where_did_you_work);
		percentageTextView.setText(getResources().getString(R.string.your_profile_completed_degree) + "60%");

		workEdit = (EditText) rootLayout.findViewById(R.id.profile_complete_work_edit);

		// One-shot timer that asks the input method to show the keyboard for workEdit 500 ms after
		// the stage is built.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) workEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(workEdit, 0);
			}
		}, 500);
	}

	/**
	 * The emotion layout stays hidden behind its own loading layout until the user's current love
	 * state is fetched and preselected.
	 */
	private void showEmotionStage() {
		stageLayout = rootLayout.findViewById(R.id.profile_complete_emotion_layout);
		rootLayout.findViewById(R.id.profile_complete_emotion_progressbar_layout).setVisibility(View.VISIBLE);

		typeTextView.setText(R.string.what_is_your_emotion);
		percentageTextView.setText(getResources().getString(R.string.your_profile_completed_degree) + "70%");

		RadioGroup radioGroup = (RadioGroup) rootLayout.findViewById(R.id.profile_complete_emotion_radiogroup);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// emotionText is the checked radio's label; saveEmotion maps it back to a code
				// through EmotionModel.LOVE_TYPE_LABELS, so the radio texts must match those
				// labels.
				RadioButton radioButton = (RadioButton)rootLayout.findViewById(checkedId);
				emotionText = radioButton.getText().toString();
			}
		});

		// Checked before the fetch so emotionText has a value even when the server gives no usable
		// answer.
		RadioButton radioButton = (RadioButton) rootLayout.findViewById(R.id.profile_complete_emotion_secrecy_radio);
		radioButton.setChecked(true);

		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
				final JsonObject object = (JsonObject) jsonValue;
				// A null response returns early, leaving the stage layout hidden.
				if (object == null) {
					return;
				}
				if (Methods.noError(request, object)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							EmotionModel model = new EmotionModel();
							model.fillFromJson(object, model);

							// Server loveType codes map to radios: 1 single, 3 loving, 21 seduce,
							// 22 dubious; any other code keeps the secrecy radio.
							int radioId = R.id.profile_complete_emotion_secrecy_radio;
							int type = model.loveType;
							switch(type) {
							case 1:
								radioId = R.id.profile_complete_emotion_single_radio;
								break;
							case 3:
								radioId = R.id.profile_complete_emotion_loving_radio;
								break;
							case 21:
								radioId = R.id.profile_complete_emotion_seduce_radio;
								break;
							case 22:
								radioId = R.id.profile_complete_emotion_dubious_radio;
								break;
							}
							RadioButton radioButton = (RadioButton)rootLayout.findViewById(radioId);
							// Checking the radio fires the group listener, which updates
							// emotionText to match the server's state.
							radioButton.setChecked(true);

							stageLayout.setVisibility(View.VISIBLE);
							rootLayout.findViewById(R.id.profile_complete_emotion_progressbar_layout).setVisibility(View.GONE);
						}
					});
				}
			}
		};
		// The fetch is keyed by the uid of the ProfileModel passed in the arguments.
		ProfileDataHelper.getInstance().getEmotionInfo(profileModel.uid, response);
	}

	/**
	 * Shows the birthday layout at once; birthYear, birthMonth and birthDay are filled only
	 * through the date picker.
	 */
	private void showBirthdayStage() {
		stageLayout = rootLayout.findViewById(R.id.profile_complete_birthday_layout);
		stageLayout.setVisibility(View.VISIBLE);

		typeTextView.setText(R.string.when_is_your_birthday);
		percentageTextView.setText(getResources().getString(R.string.your_profile_completed_degree) + "80%");
		birthdayDateView = (TextView) rootLayout.findViewById(R.id.profile_complete_birthday_date_tv);

		// Any click on the whole stage layout opens the picker, not just the date text.
		stageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBirthdayPicker();
			}
		});
	}

	/**
	 * Hides the title and percentage texts and wires both the portrait image and its edit icon to
	 * onClick, which starts photo cropping.
	 */
	private void showPortraitStage() {
		stageLayout = rootLayout.findViewById(R.id.profile_complete_portrait_layout);
		stageLayout.setVisibility(View.VISIBLE);

		typeTextView.setVisibility(View.GONE);
		percentageTextView.setVisibility(View.GONE);

		portraitView = (RoundedImageView) rootLayout.findViewById(R.id.profile_complete_portrait_iv);
		portraitView.setOnClickListener(this);
		rootLayout.findViewById(R.id.profile_complete_portrait_edit_icon_iv).setOnClickListener(this);
		// The current head is loaded only when Variables.head_url differs from the default URL.
		// The image comes from profileModel.headUrl, with a default head drawable on failure.
		if (!ConstantUrls.DEFAULT_HEAD_URL.equals(Variables.head_url)) {
			LoadOptions options = new LoadOptions();
			int size = getResources().getDimensionPixelSize(R.dimen.headsize_110);
			options.setSize(size, size);
			options.imageOnFail = R.drawable.common_default_head_black;
			portraitView.loadImage(profileModel.headUrl, options, null);
		}
	}

	/**
	 * Logs an action for the confirmed stage, then runs that stage's save; STAGE_NONE and
	 * STAGE_FINISHED do nothing.
	 */
	private void onStageConfirmed() {

		switch(stage) {
		case STAGE_SCHOOL:
			OpLog.create("Hl").setAction("Bb").submit();
			saveSchool();
			break;
		case STAGE_WORK:
			OpLog.create("Hl").setAction("Cb").submit();
			saveWork();
			break;
		case STAGE_EMOTION:
			OpLog.create("Hl").setAction("Db").submit();
			saveEmotion();
			break;
		case STAGE_BIRTHDAY:
			OpLog.create("Hl").setAction("Eb").submit();
			saveBirthday();
			break;
		case STAGE_PORTRAIT:
			OpLog.create("Hl").setAction("Fb").submit();
			savePortrait();
			break;
		case STAGE_NONE:
		case STAGE_FINISHED:
			//do nothing
			break;
		}
	}

	private void saveSchool() {
		// Without a result from the school editor, or with a listed school checked, the school is
		// built from the radio choice, and an empty name falls back to the closest school.
		if (schoolParams == null || schoolInfo == null || selectedSchoolId != -1) {
			// Rebuilt here as a single NewSchool at index 0, serialized under
			// "save_university_info"; schoolId is the closest or second school's id, and -1 only
			// when "other" is checked without editor data.
			schoolParams = new HashMap<String, String>();
			NewSchool school = new NewSchool();
			schoolName = TextUtils.isEmpty(schoolName) ? closestSchoolName : schoolName;
			if (TextUtils.isEmpty(schoolName)) {
				Methods.showToast("\u68c0\u67e5\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~", false);
				startLocating();
				Button button = (Button) rootLayout.findViewById(R.id.profile_complete_ok_btn);
				button.setText("\u91cd\u8bd5");
				return;
			}

			school.schoolName = schoolName;
			school.schoolId = selectedSchoolId;
			schoolInfo = new NewSchoolInfo();
			schoolInfo.addSchool(0, school);
			schoolParams.put("save_university_info", schoolInfo.schoolListJson(0));
		}
		// The model is updated before the request so that refreshCachedProfile, on success, saves
		// the new school list.
		profileModel.schoolList = schoolInfo.toString();
		// Type 1 tells updateProfileInfo that the parameters carry school data.
		submitUpdate(1, schoolParams);
	}

	private void saveWork() {
		String workName = workEdit.getText().toString();

		if (TextUtils.isEmpty(workName)) {
			Methods.showToast("\u516c\u53f8\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a" , false);
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		NewWork newWork = new NewWork();
		newWork.workplaceName = workName;
		newWork.type = 1;
		WorkInfo workInfo = new WorkInfo();
		workInfo.works.add(0, newWork);
		// The request takes WorkInfo.toString() while the cached model takes toJsonString(); the
		// two methods are called separately for each destination.
		params.put("save_workplace_info", workInfo.toString());
		profileModel.workplaceInfo = workInfo.toJsonString();

		// Type 2 marks a workplace update in updateProfileInfo.
		submitUpdate(2, params);
	}

	/**
	 * Uses updateLoveState instead of submitUpdate; on success it stores the stage and tip and
	 * fetches the next stage, but does not save the cached profile.
	 */
	private void saveEmotion() {
		showProgressBar();
		stageKey = getStageKey(stage);

		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
				final JsonObject object = (JsonObject) jsonValue;
				if (object == null) {
					return;
				}
				if (Methods.noError(request, object)) {
					object.getBool("result");
					Methods.showToast("\u66f4\u65b0\u6210\u529f", false);
					SettingManager.getInstance().setProfileCompleteStage(stage);
					SettingManager.getInstance().setProfileCompleteTip(stageKey);
					fetchNextStage(false);
				} else {
					Methods.showToast("\u66f4\u65b0\u5931\u8d25", false);
					dismissProgressBar();
				}
			}
		};

		// Linear search over the label and code arrays, which must be kept in the same order; the
		// first matching label wins.
		for (int i = 0; i < EmotionModel.LOVE_TYPE_LABELS.length; i++) {
			if (EmotionModel.LOVE_TYPE_LABELS[i].equals(emotionText)) {
				emotionCode = EmotionModel.LOVE_TYPE_CODES[i];
				break;
			}
		}
		// The update is sent for Variables.user_id, not for profileModel.uid used when fetching.
		ServiceProvider.updateLoveState(response, Variables.user_id, emotionCode, false);
	}

	/**
	 * Rejects the save while the date text still shows its placeholder or no year was picked,
	 * since birthYear 0 means no date was chosen.
	 */
	private void saveBirthday() {
		if (birthdayDateView.getText().toString().equals("\u672a\u586b\u5199") || birthYear == 0) {
			Methods.showToast("\u60a8\u7684\u751f\u65e5\u4e3a\u7a7a\u54e6" ,false);
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		JsonObject object = new JsonObject();
		// Month is already 1-based here, set by onDateSet; the same three values are also written
		// into profileModel.
		object.put("year", birthYear);
		object.put("month", birthMonth);
		object.put("day", birthDay);

		profileModel.birthYear = birthYear;
		profileModel.birthMonth = birthMonth;
		profileModel.birthDay = birthDay;
		params.put("update_birthday", object.toJsonString());

		// Type 8 marks a birthday update, with the date as a JSON string under "update_birthday".
		submitUpdate(8, params);
	}

	/**
	 * Ends the flow: it uploads the new head, marks this stage done, turns off the completion
	 * prompt and opens the profile page.
	 */
	private void savePortrait() {
		if (portraitBytes == null || portraitBytes.length == 0) {
			Methods.showToast("\u6ca1\u6709\u9009\u62e9\u65b0\u5934\u50cf" ,false);
			return;
		}
		stageKey = getStageKey(stage);
		// The listener argument is null, and the following lines run straight after this call
		// without waiting for any upload result.
		ServiceProvider.uploadHeadImage(portraitBytes, 0, "10551", "", null, 1);
		SettingManager.getInstance().setProfileCompleteStage(stage);
		SettingManager.getInstance().setShowProfileComplete(false);
		ProfileInfoFragment.startProfileWithSource(getActivity(), profileModel.uid, profileModel.specificId, profileModel.userName, null, "prof");
		getActivity().finish();
	}

	/**
	 * Shared by the school (type 1), work (type 2) and birthday (type 8) saves. Success needs both
	 * noError and a "result" of 1, and only then are the cache, stage and tip updated before the
	 * next stage is fetched.
	 */
	private void submitUpdate(int type, HashMap<String, String> params) {
		showProgressBar();
		// Taken from the stage at call time, before the asynchronous reply, so the tip stored
		// matches the stage that was saved.
		stageKey = getStageKey(stage);
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
				final JsonObject object = (JsonObject) jsonValue;
				if (Methods.noError(request, object)) {
					int result = (int) object.getNum("result");
					// Any other result, like a request error, only closes the progress bar,
					// leaving the user on the same stage.
					if (result == 1) {
						refreshCachedProfile();
						Methods.showToast("\u66f4\u65b0\u6210\u529f" ,false);
						SettingManager.getInstance().setProfileCompleteStage(stage);
						SettingManager.getInstance().setProfileCompleteTip(stageKey);
						fetchNextStage(false);
					} else {
						dismissProgressBar();
					}
				} else {
					dismissProgressBar();
				}
			}
		};
		ServiceProvider.updateProfileInfo(type, params, response);
	}

	/**
	 * Persists profileModel with the fields the save method set just before the request.
	 */
	private void refreshCachedProfile() {
		ProfileDataHelper.getInstance().saveProfileModel(RenrenApplication.getContext(), profileModel);
	}

	/**
	 * Opens a date picker seeded with the last chosen date when month and day are in range,
	 * otherwise 1994 with month 0 and day 1 (the picker's months start at 0).
	 */
	private void showBirthdayPicker() {
		// The constructor that takes a theme is used only on API level 11 or higher.
		boolean hasDatePickerDialogThemes = Methods.isSdkAtLeast(11);
		DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				int y = calendar.get(Calendar.YEAR);
				int m = calendar.get(Calendar.MONTH);
				int d = calendar.get(Calendar.DAY_OF_MONTH);

				// a date in the future is replaced by today
				if (year > y
						|| (year == y && monthOfYear > m)
						|| (year == y && monthOfYear == m
								&& dayOfMonth > d)) {
					// Comparison is year, then month, then day; choosing the current month with a
					// later day than today stores today's date instead.
					birthYear = y;
					// Calendar months start at 0, so 1 is added to store the 1 to 12 range; for
					// example, picker month 0 becomes birthMonth 1.
					birthMonth = m + 1;
					birthDay = d;
				} else {
					birthYear = year;
					birthMonth = monthOfYear + 1;
					birthDay = dayOfMonth;
				}
				// saveBirthday compares this text with its placeholder to decide whether a date
				// was picked.
				String birthday = "" + birthYear + "\u5e74" + birthMonth
						+ "\u6708" + birthDay + "\u65e5";
				birthdayDateView.setText(birthday);
			}
		};
		// A previous choice always has month 1 to 12 and day 1 to 31, so this branch reopens the
		// picker on the last chosen date.
		if (birthMonth > 0 && birthMonth <= 12 && birthDay > 0
				&& birthDay <= 31) {
			// Years below 1900 are replaced by 1990 before seeding the picker.
			int year = birthYear >= 1900 ? birthYear : 1990;
			int month = (birthMonth < 1 || birthMonth > 12) ? 1
					: birthMonth;
			int day = (birthDay < 1 || birthDay > 31) ? 1 : birthDay;
			if (hasDatePickerDialogThemes) {
				// The picker expects a 0-based month, hence month - 1.
				datePickerDialog = new DatePickerDialog(getActivity(),
						DatePickerDialog.THEME_HOLO_LIGHT, callBack, year,
						month - 1, day);
			} else {
				datePickerDialog = new DatePickerDialog(getActivity(),
						callBack, year, month - 1, day);
			}
		} else {
			// With no valid previous choice the picker opens on 1994, month 0, day 1.
			if (hasDatePickerDialogThemes) {
				datePickerDialog = new DatePickerDialog(getActivity(),
						DatePickerDialog.THEME_HOLO_LIGHT, callBack, 1994,
						0, 1);
			} else {
				datePickerDialog = new DatePickerDialog(getActivity(),
						callBack, 1994, 0, 1);
			}
		}
		datePickerDialog.show();
	}

	/**
	 * Inflates without a parent, reads the stage and model from the arguments, applies the
	 * new-user override, and builds the resolved stage.
	 */
	@Override
	protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (FrameLayout) inflater.inflate(R.layout.profile_complete_fragment_layout, null);
		// Without arguments, stage keeps its int default 0, which is STAGE_SCHOOL, and
		// profileModel stays null.
		if (args != null) {
			stage = args.getInt("next_stage");
			profileModel = (ProfileModel) args.getSerializable("profile_model");
		}
		// sNewUser is static and is cleared once used, so only the first instance starts at the
		// work stage whatever stage was passed in.
		if (sNewUser == true) {
			// The new-user flag always forces the work stage, whatever stage was passed in.
			stage = STAGE_WORK;
			sNewUser = false;
		}

		typeTextView = (TextView) rootLayout.findViewById(R.id.profile_complete_type_tv);
		percentageTextView = (TextView) rootLayout.findViewById(R.id.profile_complete_percentage_tv);

		rootLayout.findViewById(R.id.profile_complete_ok_btn).setOnClickListener(this);

		// Builds the first stage; for STAGE_NONE this starts the server lookup, and the stage
		// appears only later.
		showStage(stage);

		initProgressBar(rootLayout);

		return rootLayout;
	}

	/**
	 * Only the school stage registers a receiver, and unregistering needs the activity it was
	 * registered on.
	 */
	@Override
	public void onDestroy() {
		if (schoolReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(schoolReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Back is consumed: any progress bar is closed and the exit dialog decides whether to leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissProgressBar();
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm finishes the activity, while cancel has an empty handler; touching outside does not
	 * close the dialog.
	 */
	public void showExitDialog() {
		new RenrenConceptDialog.Builder(getActivity()).setTitle("\u786e\u5b9a\u9000\u51fa\uff1f").setMessage("\u586b\u5199\u5b8c\u6574\u4fe1\u606f\u53ef\u4ee5\u7ed3\u8bc6\u66f4\u591a\u5c0f\u4f19\u4f34\u5662")
		.setCanceledOnTouchOutside(false)
		.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		}).setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}).create(R.style.RenrenConceptDialog).show();
	}

	/**
	 * The title bar's left view opens the same exit dialog as the back key.
	 */
	@Override
	public View getLeftView(Context context, ViewGroup container) {
		View view = super.getLeftView(context, container);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		return view;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup container) {
		TextView tv = TitleBarUtils.createTitleTextView(context);
		tv.setText("\u66f4\u65b0\u8d44\u6599");
		return tv;
	}

	/**
	 * Builds the skip button. It logs a skip action for the stage, stores the stage and tip as if
	 * the stage were done, and then moves on without saving anything.
	 */
	@Override
	public View getRightView(Context context, ViewGroup container) {
		TextView view = null;
		view = TitleBarUtils.createTextButton(context, "\u8df3\u8fc7", getResources().getColor(R.color.blue_light), 0);
		view.setTextSize(16);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(stage) {
				case STAGE_SCHOOL:
					OpLog.create("Hl").setAction("Ba").submit();
					break;
				case STAGE_WORK:
					OpLog.create("Hl").setAction("Ca").submit();
					break;
				case STAGE_EMOTION:
					OpLog.create("Hl").setAction("Da").submit();
					break;
				case STAGE_BIRTHDAY:
					OpLog.create("Hl").setAction("Ea").submit();
					break;
				case STAGE_PORTRAIT:
					OpLog.create("Hl").setAction("Fa").submit();
					break;
				case STAGE_NONE:
				case STAGE_FINISHED:
					break;
				}
				// Same bookkeeping as a successful save, so a skipped stage is stored exactly like
				// a completed one.
				stageKey = getStageKey(stage);
				SettingManager.getInstance().setProfileCompleteTip(stageKey);
				SettingManager.getInstance().setProfileCompleteStage(stage);

				// Skipping any stage but the portrait fetches the next one; skipping the portrait
				// ends the flow as savePortrait does, without an upload.
				if (stage != STAGE_PORTRAIT) {
					fetchNextStage(false);
				} else {
					SettingManager.getInstance().setShowProfileComplete(false);
					ProfileInfoFragment.startProfileWithSource(getActivity(), profileModel.uid, profileModel.specificId, profileModel.userName,
							null, "prof");
					getActivity().finish();
				}
			}
		});

		return view;
	}

	/**
	 * Handles the OK button and the two portrait views; all other clicks are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_complete_ok_btn:
			onStageConfirmed();
			break;
		case R.id.profile_complete_portrait_iv:
		case R.id.profile_complete_portrait_edit_icon_iv:
			// Passing this fragment as the crop listener routes the result to onCropped.
			getActivity().startPhotoCrop(this);
			break;
		}
	}


	/**
	 * Shows the cropped file in the portrait view through a file-scheme URI and keeps its bytes
	 * for savePortrait; an empty path changes nothing, so earlier bytes are kept.
	 */
	@Override
	public void onCropped(Uri uri) {
		String path = uri.getPath();
		if (!TextUtils.isEmpty(path)) {
			LoadOptions options = new LoadOptions();
			int size = getResources().getDimensionPixelSize(R.dimen.headsize_110);
			options.setSize(size, size);
			options.stubImage = -1;
			options.imageOnFail = -1;
			String filePath = RecyclingUtils.Scheme.FILE.wrap(path);
			portraitView.loadImage(filePath, options, null);
			// These bytes are what savePortrait checks and uploads, so the preview and the upload
			// come from the same file.
			portraitBytes = Methods.readFileBytes(path);
		}
	}

}
