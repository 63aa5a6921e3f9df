/*
 * Collects a display name, a gender and an optional avatar on one registration screen, then saves
 * them and leaves the registration flow. Pressing the done button starts a chain: local checks, a
 * server name check, a profile update, a local account-state write that closes the flow, and last
 * the avatar upload. The fields fromType and the tab and publish values come from the launch
 * arguments and decide which fields are prefilled and where the user goes after skipping. The
 * avatar bytes are shared between the crop callback and the remote-avatar load callback; whichever
 * sets them first wins. Location loading starts once the main thread goes idle after the enter
 * animation.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.reward.bindphone.BackgroundThreads;
import com.meltavex.mobile.android.reward.bindphone.ContactLoader;
import com.meltavex.mobile.android.reward.bindphone.LocationLoader;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NameCardFragment extends BaseRegisterFragment implements View.OnClickListener,
        TextWatcher, PhotoManager.CropListener {

    /**
     * Avatar bytes to upload. They are filled by onCropped or by the remote-avatar callback in
     * initViews. Once they are non-null, that callback no longer overwrites them.
     */
    private byte[] headImageBytes;
    private TextView skipView;
    private RoundedImageView headView;
    private EditText nameEdit;

    /**
     * File path of the avatar. uploadHeadImage refuses to send the bytes while this path is empty.
     */
    private String headImagePath;
    private View rootView;

    private Button boyButton;
    private Button girlButton;
    private Button doneButton;
    /**
     * Trimmed name text. isValidName and submitInfo write it, and saveProfile and the success
     * branch of the profile response read it.
     */
    private String userName;
    /**
     * Time of the last click accepted or rejected by isNotRapidClick, in epoch milliseconds.
     */
    private long lastClickTime;
    private TextView termsView;
    private JsonValue lastResponse;

    /**
     * Launch source code read from the arguments, with default 1. It gates logging, prefilling and
     * navigation by fixed values: 1, 2, 3, 4, 5 and 8.
     */
    private int fromType;
    private boolean needPublish;
    private String publishPhotoPath;
    private String stampInfo;
    private int bottomTab;
    private int topTab;
    private String successOpenType;
    /**
     * Starts as the literal that the boy button sets. initViews may replace it with the stored
     * user gender.
     */
    private String gender = "男生";


    /**
     * loginType 0 completes registration. loginType 1 opens the main screen, but only for fromType
     * 1, 2, 4 or 8, and only 8 passes the publish photo and stamp. Any other fromType under
     * loginType 1 does nothing. Other login types close every register fragment and finish the
     * host activity.
     */
    private void handleNext(View v) {
        int loginType = LoginUtils.resolveLoginType();
        switch (loginType) {
            case 0:
                finishRegisterFlow();
                break;
            case 1:
                switch (fromType) {
                    case 1:
                        openMainActivity(false, null, null, bottomTab, topTab, successOpenType);
                        break;
                    case 2:
                        openMainActivity(false, null, null, bottomTab, topTab, successOpenType);
                        break;
                    case 4:
                        openMainActivity(false, null, null, bottomTab, topTab, successOpenType);
                        break;
                    case 8:
                        openMainActivity(needPublish, publishPhotoPath, stampInfo, bottomTab, topTab,
                                successOpenType);
                        break;
                }
                break;
            default:
                RegisterFragmentManager.INSTANCE.closeAll(true);
                getActivity().finish();
        }
    }

    private void showHeadPicker() {
        getActivity().pickCropPhoto(this);
    }

    /**
     * Same as start; both end in startWithPublish with publishing turned off.
     */
    public static void show(Context context, int fromType, boolean showDesktop, int bottomTab, int topTab, String successOpenType) {
        start(context, fromType, showDesktop, bottomTab, topTab, successOpenType);
    }

    public static void start(Context context, int fromType, boolean showDesktop, int bottomTab, int topTab, String successOpenType) {

        startWithPublish(context, fromType, false, null, null, showDesktop, bottomTab, topTab, successOpenType);

    }

    /**
     * Each key written here is read back in onCreateContentView, so renaming one side alone
     * silently falls back to the defaults there.
     */
    public static void startWithPublish(Context context, int fromType, boolean needPublish,
                                        String photoPath, String stampInfo, boolean showDesktop, int bottomTab, int topTab, String successOpenType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putBoolean("is_need_publish", needPublish);
        args.putString("need_publish_photo_path", photoPath);
        args.putString("stamp_info", stampInfo);
        args.putInt("bottom_tab_type", bottomTab);
        args.putInt("top_tab_type", topTab);
        args.putString("success_open_type", successOpenType);

        TerminalIAcitvity.show(context, NameCardFragment.class, args);
    }

    private void finishRegisterFlow() {
        finishRegister();
    }

    /**
     * fromType 3 shows its own quit dialog. Every other source asks for exit confirmation, and
     * confirming runs handleNext as if the user had skipped.
     */
    private void handleBack() {
        if (fromType == 3) {
            showTaskQuitDialog();
            return;
        }

        showExitConfirm(view -> handleNext(view));
    }

    /**
     * Stores the location source and both loaders in the shared BackgroundThreads singleton. The
     * location object must exist before LocationLoader wraps it. It is then initialised,
     * configured and enabled before startLoad. Both started flags are then written to settings.
     */
    private void startBackgroundTasks() {
        BackgroundThreads threads = BackgroundThreads.INSTANCE;
        BaseLocationImpl location = threads.mLocation = new BaseLocationImpl(getActivity().getApplicationContext());
        threads.mLocationLoader = new LocationLoader(location);
        threads.mContactLoader = new ContactLoader();
        threads.mLocation.init();
        threads.mLocation.configure(false, true);
        threads.mLocation.setEnabled(true);
        threads.mLocation.setLocateOnce(false);
        threads.mLocationLoader.startLoad();
        SettingManager.getInstance().setLocationLoaderStarted(true);
        SettingManager.getInstance().setContactLoaderStarted(true);
    }


    /**
     * Disables the button first and re-enables it only when every check passes, so any early
     * return leaves it grey. isValidName(false) also rewrites userName and can show its toast on
     * each text change.
     */
    private void updateDoneButton() {
        doneButton.setEnabled(false);
        doneButton.setBackgroundResource(R.drawable.common_btn_grey_circle);
        if (nameEdit.getText() == null) {
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            return;
        }
        if (!isValidName(false)) {
            return;
        }

        doneButton.setEnabled(true);

        doneButton.setBackgroundResource(R.drawable.common_btn_blue_circle);
    }

    /**
     * The chosen value is stored even if it matches neither literal. In that case the button
     * colours are left as they were.
     */
    private void setGender(String param) {
        if (fromType == 3) {
            OpLog.create("Zh").setAction("Ld").submit();
        }
        gender = param;
        // The selected button gets the blue background and white text, and the other gets white
        // with the content colour.
        if ("女生".equals(gender)) {
            girlButton.setBackgroundResource(R.drawable.common_btn_blue_circle);
            girlButton.setTextColor(getResources().getColor(R.color.white));
            boyButton.setBackgroundResource(R.drawable.common_btn_white_circle);
            boyButton.setTextColor(getResources().getColor(R.color.newsfeed_appreciation_content));
        } else if ("男生".equals(gender)) {
            girlButton.setBackgroundResource(R.drawable.common_btn_white_circle);
            girlButton.setTextColor(getResources().getColor(R.color.newsfeed_appreciation_content));
            boyButton.setBackgroundResource(R.drawable.common_btn_blue_circle);
            boyButton.setTextColor(getResources().getColor(R.color.white));
        }
        updateDoneButton();
    }

    /**
     * Sends nothing when the bytes are null or empty or when no path was recorded. For example, a
     * user who never picked an avatar and had no remote one skips the upload.
     */
    private void uploadHeadImage() {
        Methods.logInfo("Alex", "uploadHeadInfo " + headImageBytes);
        if (headImageBytes == null) {
            return;
        }
        if (headImageBytes.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(headImagePath)) {
            return;
        }
        ServiceProvider.uploadPhoto(headImageBytes, 0, "10551", "", null, 1);
    }

    /**
     * Runs after the server accepted the name. userName is non-empty here because submitInfo
     * returned early otherwise.
     */
    private void saveProfile() {
        INetResponse saveProfileListener = new INetResponse() {
            @Override
            public void response(INetRequest iBaseReq, JsonValue response, Throwable arg2) {
                //解析返回的数据

                JsonObject result = (JsonObject) response;
                // A null response only clears the progress indicator, leaving the user on this
                // screen.
                if (result == null) {
                    hideProgress();
                    return;
                }
                // Only result 1 commits the name locally, writes the account state, which also
                // closes the flow, and then uploads the avatar. clearUserState gets getActivity()
                // before closeRegister finishes that activity.
                if (result.getNum("result") == 1) {
                    Variables.user_name = userName;
                    clearUserState(getActivity());
                    uploadHeadImage();
                }
                hideProgress();
            }
        };
        if (!TextUtils.isEmpty(userName)) {
            ServiceProvider.updateProfile(saveProfileListener, userName, gender, 0, 0, 0,
                    0, false, 1);
        }
    }

    /**
     * Returns true only for a non-empty trimmed name that contains none of the characters in the
     * chosen class. A character is found when stripping the class with replaceAll makes the string
     * shorter. For example, "ab&c" becomes "abc", 3 < 4, so the name is rejected. The flag only
     * picks the pattern, and the toast appears on any rejected name in either mode.
     */
    private boolean isValidName(boolean show) {
        userName = nameEdit.getText().toString().trim();
        String p;
        if (show) {
            p = "['@~～'*&<>\\/\"\\\\]";
        } else {
            p = "['@~～*&<>\\/\"\\\\]";
        }
        if (!TextUtils.isEmpty(userName)) {
            if (!(userName.replaceAll(p, "").length() < userName.toString().length())) {
                return true;
            }
            Methods.showToast("用户名不支持部分特殊字符", false);
            return false;
        }
        return false;
    }

    /**
     * Checks run in order: null text, empty trimmed name, forbidden characters, then gender. Each
     * failure shows a toast and stops before the progress indicator appears.
     */
    private void submitInfo() {
        if (nameEdit.getText() == null) {
            Methods.showToast(getResources().getText(R.string.v5_0_1_guide_register_name_no_null),
                    false);
            return;
        }
        userName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Methods.showToast(getResources().getText(R.string.v5_0_1_guide_register_name_no_null),
                    false);
            return;
        }
        if (!isValidName(true)) {
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            Methods.showToast(
                    getResources().getText(R.string.v5_0_1_guide_register_gender_no_null), false);
            return;
        }

        showProgress();

        // The log action differs by login type; the request is the same.
        if (LoginUtils.resolveLoginType() == 1) {
            OpLog.create("Zp").setAction("Bb").submit();
        } else {
            OpLog.create("Zh").setAction("Fa").submit();
        }
        ServiceProvider.checkUserName(userName, submitListener);
    }

    /**
     * Receives the name-check reply. It uses the second element of the pair from Methods.noError,
     * and null stops the chain.
     */
    final INetResponse submitListener = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue obj, Throwable e) {
            JsonObject result = Methods.noError(obj).second;
            if (result == null) {
                hideProgress();
                return;
            }
            // Any non-empty error_msg is shown as is and ends the chain, so saveProfile only runs
            // on an error-free reply.
            if (!TextUtils.isEmpty(result.getString("error_msg"))) {
                Methods.showToast(result.getString("error_msg"), false);
                hideProgress();
                return;
            }
            saveProfile();
        }
    };

    /**
     * Rejects a click that comes within 500 ms of the previous one, and it updates the timestamp
     * even on rejection. For example, clicks at 0, 300 and 700 ms: 300 is rejected (300 < 500),
     * and 700 is also rejected because 700 − 300 = 400.
     */
    private boolean isNotRapidClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            lastClickTime = time;
            return false;
        }
        lastClickTime = time;
        return true;
    }

    private void closeRegister() {
        RegisterFragmentManager.INSTANCE.closeAll(true);
        getActivity().finish();
    }

    private void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    }

    /**
     * Must run after the arguments are read, since every switch here depends on fromType.
     */
    private void initViews() {
        headView = (RoundedImageView) rootView.findViewById(R.id.register_head_thrid_app);
        // The remote avatar is loaded only for launch sources other than 1, 2, 4 and 8, and only
        // when the URL differs from the default head URL.
        if (!TextUtils.isEmpty(Variables.head_url)) {
            switch (fromType) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    break;
                default:
                    if (!ConstantUrls.DEFAULT_HEAD_URL.equals(Variables.head_url)) {
                        headView.loadImage(Variables.head_url, null, new BaseImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                                                          Drawable loadedDrawable,
                                                          boolean normal) {
                                super.onLoadingComplete(imageUri, view, options, loadedDrawable,
                                        normal);
                                Activity activity = NameCardFragment.this.getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // Field writes are moved to the UI thread, where onCropped also
                                // writes them, so the null check and the assignment cannot
                                // interleave with a crop.
                                activity.runOnUiThread(() -> {
                                    if (headImageBytes != null) {
                                        return;
                                    }
                                    headImagePath = RecyclingUtils.getFileCachePath(Variables.head_url);
                                    Methods.logInfo("Alex", headImagePath);
                                    rootView.findViewById(
                                            R.id.register_change_portrait_little_people_iv
                                    ).setVisibility(View.GONE);
                                    // Existing bytes are kept above; otherwise the remote
                                    // avatar's cached file is read into the upload buffer.
                                    headImageBytes = Methods.fileToBytes(headImagePath);
                                    Methods.logInfo("Alex", "onLoadingComplete " + headImageBytes);
                                });
                            }
                        });
                    }

            }

        }

        nameEdit = (EditText) rootView.findViewById(R.id.register_add_name_thrid_app);
        // The stored name is prefilled except for launch sources 1, 2, 4, 5 and 8.
        if (!TextUtils.isEmpty(Variables.user_name)) {
            switch (fromType) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 8:
                    break;
                default:
                    nameEdit.setText(Variables.user_name);

            }

        }
        doneButton = (Button) rootView.findViewById(R.id.info_add_done_button_thrid_app);
        // The stored gender replaces the default except for launch sources 1 and 5.
        if (!TextUtils.isEmpty(Variables.user_gender)) {
            switch (fromType) {
                case 1:
                    break;
                case 5:
                    break;
                default:
                    gender = Variables.user_gender;
            }

        }
        boyButton = (Button) rootView.findViewById(R.id.register_add_info_check_boy);
        girlButton = (Button) rootView.findViewById(R.id.register_add_info_check_girl);
        termsView = (TextView) rootView.findViewById(R.id.register_input_phone_terms);
        SpannableString termsSpannableString = new SpannableString(getResources().getString(
                R.string.register_input_phone_renren_terms));
        NoLineClickSpan termsSpan = new NoLineClickSpan("http://terms.example/privacy.jsp");
        // The span covers the first four characters of the terms string.
        termsSpannableString.setSpan(termsSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        termsView.append(termsSpannableString);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        doneButton.setOnClickListener(this);
        boyButton.setOnClickListener(this);
        girlButton.setOnClickListener(this);
        headView.setOnClickListener(this);
        headView.setCornerRadius(Methods.dpToPx(100));
        nameEdit.addTextChangedListener(this);
        // Paints the gender buttons for the current value; setGender already refreshes the done
        // button.
        setGender(gender);
        updateDoneButton();

    }

    /**
     * Skipping takes the same path as the back key, after logging and hiding the keyboard.
     */
    private void onSkipClicked(View view) {
        OpLog.create("Zr").setAction("Eb").submit();
        hideKeyboard();
        handleBack();
    }


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,

                                       Bundle savedInstanceState) {
        // The launch arguments below come from startWithPublish. Missing values fall back to
        // fromType 1, no publishing and tabs 0.
        rootView = inflater.inflate(R.layout.name_card_fragment_login_plan_b, null);
        setTitle("填写基本资料");
        if (args != null) {
            fromType = args.getInt("from_type", 1);
            needPublish = args.getBoolean("is_need_publish", false);
            publishPhotoPath = args.getString("need_publish_photo_path");
            stampInfo = args.getString("stamp_info");
            bottomTab = args.getInt("bottom_tab_type", 0);
            topTab = args.getInt("top_tab_type", 0);
            successOpenType = args.getString("success_open_type");
        }
        if (LoginUtils.resolveLoginType() == 1) {
            OpLog.create("Zp").setAction("Ba").submit();
        }
        initViews();
        return rootView;
    }

    /**
     * Resets perfect_code and user_state to zero, then saves them with the account and the new
     * name through the account DAO. If the DAO is not found, the stack trace is printed and the
     * method still closes the registration flow.
     */
    public void clearUserState(final Context context) {

        Variables.perfect_code = 0;
        Variables.user_state = 0L;
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("account", Variables.account);
        jsonObject.put("name", Variables.user_name);
        jsonObject.put("perfect_code", Variables.perfect_code);
        jsonObject.put("user_state", Variables.user_state);
        try {
            AccountDAO iDAO = (AccountDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.ACCOUNT);
            iDAO.updateUserState(jsonObject, context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        closeRegister();
    }

    /**
     * Re-evaluates the done button after each edit.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        updateDoneButton();
    }


    /**
     * A null left view means the title bar shows nothing on the left.
     */
    @Override
    public View getLeftView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * The right title-bar view is the skip text, whose click goes through onSkipClicked.
     */
    @Override
    public View getRightView(Context context, ViewGroup container) {
        skipView = TitleBarUtils.getTitleBarTextView(context, "跳过");

        skipView.setTextSize(15.0F);
        skipView.setTextColor(getResources().getColor(R.color.flash_chat_search_text_bg));
        skipView.setOnClickListener(view -> onSkipClicked(view));
        return skipView;
    }

    /**
     * The rapid-click guard covers all four buttons, so a gender tap followed quickly by done
     * drops the done tap.
     */
    @Override
    public void onClick(View view) {
        if (!isNotRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.info_add_done_button_thrid_app: // 完成
                OpLog.create("Zr").setAction("Ea").submit();
                submitInfo();
                break;
            case R.id.register_add_info_check_boy: // 男生
                setGender("男生");
                hideKeyboard();
                break;
            case R.id.register_add_info_check_girl: // 女生
                setGender("女生");
                hideKeyboard();
                break;
            // Opens the crop picker, and the result arrives in onCropped.
            case R.id.register_head_thrid_app: // 添加头像
                if (fromType == 3) {
                    OpLog.create("Zh").setAction("Lb").submit();
                }
                showHeadPicker();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Background tasks wait until the enter animation ends and the main queue is idle.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {

        super.onEnterAnimationEnd(animation);


        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {

                startBackgroundTasks();
                // Returning false removes the idle handler, so the tasks start only once per
                // animation end.
                return false;
            }
        });
    }

    /**
     * The back key triggers handleBack, but the event still reaches the superclass, whose result
     * is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the cropped file in the avatar view at the 80-pixel head size, with no stub or failure
     * image, and hides the placeholder figure. It then reads the file into headImageBytes, which
     * also stops a later remote-avatar callback from replacing it.
     */
    @Override
    public void onCropped(Uri uri) {
        headImagePath = uri.getPath();

        if (!TextUtils.isEmpty(headImagePath)) {
            LoadOptions options = new LoadOptions();
            int headSquareSize = getResources().getDimensionPixelSize(R.dimen.headsize_80);
            options.setSize(headSquareSize, headSquareSize);
            options.stubImage = -1;
            options.imageOnFail = -1;
            String fileUrl = RecyclingUtils.Scheme.FILE.wrap(headImagePath);
            headView.loadImage(fileUrl, options, null);
            rootView.findViewById(R.id.register_change_portrait_little_people_iv).setVisibility(
                    View.GONE);

            headImageBytes = Methods.fileToBytes(headImagePath);
        }
    }

    /**
     * Opens its URL in an external viewer through an ACTION_VIEW intent started by the fragment.
     */
    private class NoLineClickSpan extends ClickableSpan {

        String url;

        public NoLineClickSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        /**
         * Draws the link in the tab-selected colour without the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.bottom_tab_text_select));
            ds.setUnderlineText(false);
        }
    }


    /**
     * The watcher only reacts after the text changes; this callback and beforeTextChanged have
     * empty bodies.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
