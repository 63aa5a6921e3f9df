/*
 * Collects an ID card binding: name, ID number, bank card number, optionally a phone with a
 * verification code, and a photo that is compressed and uploaded. onCreateView binds the views,
 * wires listeners, starts a recurring once-a-second countdownTask on uiHandler and refills the
 * fields from a JSON draft kept by SettingManager; onDestroy writes that draft back and stops the
 * task. updateSubmitButton enables submit only when every field rule holds, and showChosenPhoto
 * reruns it once a photo is set. Network and dialog callbacks live in the numbered listener
 * classes and reach private state through the static call* accessors.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.ThirdImageUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.IdCardUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BindIDCardFragment extends BaseFragment implements View.OnClickListener, PhotoManager.PickListener {
    /**
     * Static, so one value is shared by every instance; launch and launchTerminal set it, and it
     * decides whether the phone and code rows are shown, restored from the draft and checked.
     */
    static boolean showPhone = false;
    /**
     * Set to 112 by launch, the same code passed to showForResult.
     */
    static int requestCode;

    private View mContentView;

    EditText nameEdit;
    EditText bankEdit;
    EditText idCardEdit;
    EditText phoneEdit;
    Button sendCodeButton;
    EditText verifyCodeEdit;
    View phoneContainer;
    AutoAttachRecyclingImageView photoImage;
    private RelativeLayout photoLayout;
    private AutoAttachRecyclingImageView previewImage;
    ImageView clearPhotoButton;
    private Button submitButton;

    /**
     * Raw bytes of the chosen photo; null means no photo, which blocks both validateInput and
     * updateSubmitButton.
     */
    byte[] photoBytes;
    /**
     * File path of the chosen photo, saved into the draft so the photo can be reloaded next time.
     */
    private String photoUrl;
    /**
     * Seconds left before a new code may be requested; startCountdown sets it to 60 and each tick
     * subtracts one.
     */
    int countdownSeconds;
    boolean isCounting;
    InputMethodManager inputMethodManager;
    /**
     * Size in pixels shared by the preview, the photo frame and the loaded photo, computed in
     * onCreateView.
     */
    private int imageWidth, imageHeight;
    /**
     * Horizontal padding in pixels for sendCodeButton, reapplied after each background change.
     */
    int paddingLeft = Methods.dipToPx(8);
    final Handler uiHandler = new Handler();

    /**
     * Posted once in onCreateView and reposted by itself every second, so tickCountdown runs for
     * the fragment's whole life until onDestroy removes it.
     */
    private final Runnable countdownTask = new BindIDCardFragment$1(this);

    /**
     * Stores the flag in the static field as well as in the bundle, because onCreateView reads the
     * static field; the screen opens for result with code 112.
     */
    public static void launch(Context context, boolean isShowPhone, int i) {
        Bundle bundle;
        showPhone = isShowPhone;
        requestCode = 112;
        bundle = new Bundle();
        bundle.putBoolean("is_show_phone", showPhone);
        TerminalIAcitvity.showForResult(context, BindIDCardFragment.class, bundle, 112);
    }

    /**
     * Same as launch but opens the screen without waiting for a result and leaves requestCode
     * unchanged.
     */
    private static void launchTerminal(Context context, boolean isShowPhone) {
        Bundle bundle;
        showPhone = isShowPhone;
        bundle = new Bundle();
        bundle.putBoolean("is_show_phone", showPhone);
        TerminalIAcitvity.show(context, BindIDCardFragment.class, bundle);
    }

    // Accessors used by the listener classes
    static void callTickCountdown(BindIDCardFragment fragment) {
        fragment.tickCountdown();
    }

    static void callHandleVerifyResponse(BindIDCardFragment fragment, INetRequest request, JsonValue value) {
        fragment.handleVerifyResponse(request, value);
    }

    /**
     * Resets isCounting; the result is always false whatever is passed in.
     */
    static boolean clearCounting(BindIDCardFragment fragment, boolean value) {
        fragment.isCounting = false;
        return false;
    }

    static void callUpdateSubmitButton(BindIDCardFragment fragment) {
        fragment.updateSubmitButton();
    }

    /** 选的照片已显示: 记下它的数据和路径 */
    static void showChosenPhoto(BindIDCardFragment fragment, String url, byte[] bytes) {
        // Fields are stored before updateSubmitButton runs, since that check needs photoBytes to
        // be non-null.
        fragment.photoUrl = url;
        fragment.photoBytes = bytes;
        fragment.photoImage.setVisibility(View.VISIBLE);
        fragment.clearPhotoButton.setVisibility(View.VISIBLE);
        fragment.updateSubmitButton();
    }

    static void callUpdateSendButton(BindIDCardFragment fragment) {
        fragment.updateSendButton();
    }

    /**
     * Resets the shared static flag for all instances and always returns false.
     */
    static boolean clearShowPhone(boolean value) {
        showPhone = false;
        return false;
    }

    static void callStartCountdown(BindIDCardFragment fragment) {
        fragment.startCountdown();
    }

    static void callShowSuccessDialog(BindIDCardFragment fragment) {
        fragment.showSuccessDialog();
    }

    static void callRequestLiveVideoVerify(BindIDCardFragment fragment) {
        fragment.requestLiveVideoVerify();
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        // The back arrow gets the BindIDCardFragment$10 handler, which goes back and hides the
        // keyboard.
        ImageView backView =TitleBarUtils.createBackButton(context);
        backView.setOnClickListener(new BindIDCardFragment$10(this));
        return backView;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        // Builds a plain text "取消" button with 20dp right padding; its click goes to
        // BindIDCardFragment$8.
        TextView rightView = new TextView(context);
        rightView.setText("取消");
        rightView.setTextSize(14);
        rightView.setPadding(0, 0, Methods.dipToPx(20), 0);
        rightView.setTextColor(getResources().getColor(2131099693));
        rightView.setOnClickListener(new BindIDCardFragment$8(this));
        return rightView;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound first because everything below, including the draft restore, writes into
        // them.
        mContentView = inflater.inflate(2131427676, null);
        nameEdit = (EditText) mContentView.findViewById(R.id.bid_card_name_edit);
        idCardEdit = (EditText) mContentView.findViewById(R.id.bid_card_id_edit);
        bankEdit = (EditText) mContentView.findViewById(R.id.bid_card_bank_edit);
        phoneEdit = (EditText) mContentView.findViewById(R.id.bid_card_phone_edit);
        verifyCodeEdit = (EditText) mContentView.findViewById(R.id.bid_card_vcode);
        phoneContainer = mContentView.findViewById(R.id.vcode_container);
        sendCodeButton = (Button) mContentView.findViewById(R.id.send_vcode);
        photoLayout = (RelativeLayout) mContentView.findViewById(R.id.bid_card_photo_layout);
        clearPhotoButton = (ImageView) mContentView.findViewById(R.id.clear_photo_btn);
        photoImage = (AutoAttachRecyclingImageView) mContentView.findViewById(R.id.bid_card_photo);
        previewImage = (AutoAttachRecyclingImageView) mContentView.findViewById(R.id.bid_card_diy_home_zhuitongkuan_intro);
        submitButton = (Button) mContentView.findViewById(R.id.commit_btn);
        initProgressBar((FrameLayout) getActivity().getWindow().getDecorView());

        sendCodeButton.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        clearPhotoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new BindIDCardFragment$2(this));
        idCardEdit.addTextChangedListener(new BindIDCardFragment$3(this));
        bankEdit.addTextChangedListener(new BindIDCardFragment$4(this));
        phoneEdit.addTextChangedListener(new BindIDCardFragment$5(this));
        verifyCodeEdit.addTextChangedListener(new BindIDCardFragment$6(this));
        // One filter instance is shared by all five input fields; setFilters replaces any filters
        // the layout declared.
        InputFilter ff = new BindIDCardFragment$7(this);

        nameEdit.setFilters(new InputFilter[]{
                ff
        });

        idCardEdit.setFilters(new InputFilter[]{
                ff
        });

        bankEdit.setFilters(new InputFilter[]{
                ff
        });
        phoneEdit.setFilters(new InputFilter[]{
                ff
        });

        verifyCodeEdit.setFilters(new InputFilter[]{
                ff
        });

        // With showPhone false the phone and code rows are removed from layout, and the later
        // checks skip them too.
        if (!this.showPhone) {
            phoneContainer.setVisibility(View.GONE);
        }
        clearPhotoButton.setVisibility(View.INVISIBLE);
        // Two images side by side with 60dp of margins, in a 4:3 frame; e.g. a 1080 px screen
        // where 60dp is 180 px gives (1080-180)/2 = 450 wide and 450*3/4 = 337 high after integer
        // division.
        imageWidth = (Variables.screenWidthForPortrait - Methods.dipToPx(60)) / 2;
        imageHeight = imageWidth * 3 / 4;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        layoutParams = (RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        layoutParams = (RelativeLayout.LayoutParams) photoImage.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        // Removing first keeps a single tick chain if the view is created again while the fragment
        // lives.
        uiHandler.removeCallbacks(countdownTask);
        uiHandler.postDelayed(countdownTask, 1000L);
        // The send button starts enabled with its default label and no countdown in progress.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(2131755804);
        isCounting = false;

        // Draft written by onDestroy or saveInputDraft; empty values are skipped so layout
        // defaults stay, and a draft that is not valid JSON only prints the exception and restores
        // nothing.
        String data = SettingManager.getInstance().getIdCardDraft();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("name") && !TextUtils.isEmpty(jsonObject.getString("name"))) {
                nameEdit.setText(jsonObject.getString("name"));
            }
            if (jsonObject.has("idcard") && !TextUtils.isEmpty(jsonObject.getString("idcard"))) {
                idCardEdit.setText(jsonObject.getString("idcard"));
            }
            if (jsonObject.has("bank") && !TextUtils.isEmpty(jsonObject.getString("bank"))) {
                bankEdit.setText(jsonObject.getString("bank"));
            }
            // The phone is saved even when hidden, but only restored when the phone row is shown.
            if (showPhone && jsonObject.has("phone") && !TextUtils.isEmpty(jsonObject.getString("phone"))) {
                phoneEdit.setText(jsonObject.getString("phone"));
            }
            // Reloading from the saved path goes through loadPhotoFromUrl, the same route as a
            // freshly picked photo.
            if (jsonObject.has("photo") && !TextUtils.isEmpty(jsonObject.getString("photo"))) {
                loadPhotoFromUrl(jsonObject.getString("photo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return mContentView;
    }

    /**
     * Repeats the view binding done at the start of onCreateView; mContentView must already be
     * inflated.
     */
    private void initView() {
        nameEdit = (EditText) mContentView.findViewById(R.id.bid_card_name_edit);
        idCardEdit = (EditText) mContentView.findViewById(R.id.bid_card_id_edit);
        bankEdit = (EditText) mContentView.findViewById(R.id.bid_card_bank_edit);
        phoneEdit = (EditText) mContentView.findViewById(R.id.bid_card_phone_edit);
        verifyCodeEdit = (EditText) mContentView.findViewById(R.id.bid_card_vcode);
        phoneContainer = mContentView.findViewById(R.id.vcode_container);
        sendCodeButton = (Button) mContentView.findViewById(R.id.send_vcode);
        photoLayout = (RelativeLayout) mContentView.findViewById(R.id.bid_card_photo_layout);
        clearPhotoButton = (ImageView) mContentView.findViewById(R.id.clear_photo_btn);
        photoImage = (AutoAttachRecyclingImageView) mContentView.findViewById(R.id.bid_card_photo);
        previewImage = (AutoAttachRecyclingImageView) mContentView.findViewById(R.id.bid_card_diy_home_zhuitongkuan_intro);
        submitButton = (Button) mContentView.findViewById(R.id.commit_btn);
        initProgressBar((FrameLayout) getActivity().getWindow().getDecorView());
    }

    /**
     * Repeats the layout sizing, countdown start and draft restore of onCreateView; unlike that
     * path it does not remove a pending countdownTask first, so each call adds another
     * once-a-second chain.
     */
    private void initData() {
        if (!showPhone) {
            phoneContainer.setVisibility(View.GONE);
        }
        clearPhotoButton.setVisibility(View.INVISIBLE);
        imageWidth = (Variables.screenWidthForPortrait - Methods.dipToPx(60)) / 2;
        imageHeight = imageWidth * 3 / 4;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        layoutParams = (RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        layoutParams = (RelativeLayout.LayoutParams) photoImage.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        uiHandler.postDelayed(countdownTask, 1000L);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(2131755804);
        isCounting = false;

        String data = SettingManager.getInstance().getIdCardDraft();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("name") && !TextUtils.isEmpty(jsonObject.getString("name"))) {
                nameEdit.setText(jsonObject.getString("name"));
            }
            if (jsonObject.has("idcard") && !TextUtils.isEmpty(jsonObject.getString("idcard"))) {
                idCardEdit.setText(jsonObject.getString("idcard"));
            }
            if (jsonObject.has("bank") && !TextUtils.isEmpty(jsonObject.getString("bank"))) {
                bankEdit.setText(jsonObject.getString("bank"));
            }
            if (showPhone && jsonObject.has("phone") && !TextUtils.isEmpty(jsonObject.getString("phone"))) {
                phoneEdit.setText(jsonObject.getString("phone"));
            }
            if (jsonObject.has("photo") && !TextUtils.isEmpty(jsonObject.getString("photo"))) {
                loadPhotoFromUrl(jsonObject.getString("photo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the listener and filter wiring of onCreateView; text watchers are added, not
     * replaced, so a second call doubles them.
     */
    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        clearPhotoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new BindIDCardFragment$2(this));
        idCardEdit.addTextChangedListener(new BindIDCardFragment$3(this));
        bankEdit.addTextChangedListener(new BindIDCardFragment$4(this));
        phoneEdit.addTextChangedListener(new BindIDCardFragment$5(this));
        verifyCodeEdit.addTextChangedListener(new BindIDCardFragment$6(this));
        InputFilter ff = new BindIDCardFragment$7(this);

        nameEdit.setFilters(new InputFilter[]{
                ff
        });

        idCardEdit.setFilters(new InputFilter[]{
                ff
        });

        bankEdit.setFilters(new InputFilter[]{
                ff
        });
        phoneEdit.setFilters(new InputFilter[]{
                ff
        });

        verifyCodeEdit.setFilters(new InputFilter[]{
                ff
        });

    }

    @Override
    public void onClick(View v) {
        String mobile;

        switch (v.getId()) {
            case R.id.send_vcode:
                // Accepted phone numbers are exactly 11 characters, start with '1' and are all
                // digits; e.g. "12345678901" passes, while "22345678901" or a 10-digit number
                // shows the toast and no request is sent.
                mobile = phoneEdit.getText().toString().trim();
                boolean valid = mobile != null && mobile.length() == 11 && mobile.charAt(0) == '1'
                        && Methods.isAllDigits(mobile);
                if (!valid) {
                    Methods.showToast("手机号应该为以\"1\"开头的11位数字", true);
                }
                if (valid) {
                    verifyMobileBind();
                }
                break;
            case R.id.bid_card_photo_layout:
                // The picker gets is_reversal false in its bundle, and this fragment as
                // PickListener so the result arrives in onPhotoPicked.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_reversal", false);
                getActivity().pickPhoto(this, bundle, 1, 4);
                break;
            case R.id.clear_photo_btn:
                // Without a photo there is nothing to clear, so the click is ignored.
                if (photoBytes == null) {
                    return;
                }
                photoImage.setImageResource(2131100304);
                photoImage.setVisibility(View.INVISIBLE);
                // Clearing both fields means the next saved draft holds no photo and submit checks
                // fail until a new one is picked.
                photoBytes = null;
                photoUrl = null;
                clearPhotoButton.setVisibility(View.INVISIBLE);
                Methods.showToast(2131756354, false);
                break;
            case R.id.commit_btn:
                // Upload only starts after validateInput passes, which also guarantees photoBytes
                // is non-null for uploadIdCard.
                if (validateInput()) {
                    uploadIdCard();
                }
                break;
        }
    }

    /**
     * Same phone rule as the send_vcode branch of onClick, with the same toast on failure.
     */
    private boolean checkPhoneNumber() {
        String mobile = phoneEdit.getText().toString().trim();
        if (mobile != null && mobile.length() == 11 && mobile.charAt(0) == '1' && Methods.isAllDigits(mobile)) {
            return true;
        }
        Methods.showToast("手机号应该为以\"1\"开头的11位数字", true);
        return false;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: name 1-10 chars, ID
     * 1-18, bank 1-21, then with showPhone a phone of exactly 11 and a code of exactly 6, then a
     * photo.
     */
    private boolean validateInput() {
        int message = 0;
        boolean valid = true;
        if (TextUtils.isEmpty(nameEdit.getText().toString()) || nameEdit.getText().toString().length() > 10) {
            message = 2131756572;
            valid = false;
        } else if (TextUtils.isEmpty(idCardEdit.getText().toString()) || idCardEdit.getText().toString().length() > 18) {
            message = 2131756570;
            valid = false;
        } else if (TextUtils.isEmpty(bankEdit.getText().toString()) || bankEdit.getText().toString().length() > 21) {
            message = 2131756571;
            valid = false;
        } else if (showPhone
                && (TextUtils.isEmpty(phoneEdit.getText().toString()) || phoneEdit.getText().toString().length() != 11)) {
            message = 2131756573;
            valid = false;
        } else if (showPhone
                && (TextUtils.isEmpty(verifyCodeEdit.getText().toString()) || verifyCodeEdit.getText().toString().length() != 6)) {
            message = 2131757373;
            valid = false;
        } else if (photoBytes == null) {
            message = 2131756354;
            valid = false;
        }
        if (!valid) {
            Methods.showToast(message, false);
        }

        return valid;
    }

    /**
     * The button is disabled first and only re-enabled after every rule passes, so any early
     * return leaves it disabled.
     */
    private void updateSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(2131231197);
        // Only a name longer than 10 characters blocks here; the empty case is left to
        // validateInput.
        if (nameEdit.getText().toString().length() > 10)
            return;
        // The ID must be exactly 18 characters and pass both IdCardUtils checks, stricter than
        // validateInput's length limit of 18.
        if (idCardEdit.getText().toString().length() == 18 && new IdCardUtils().isValidIdCard(idCardEdit.getText().toString())) {
            if (!IdCardUtils.checkIdCard(idCardEdit.getText().toString())) {
                return;
            }
        } else
            return;
        if (bankEdit.getText().toString().length() > 21) {
            return;
        } else if (showPhone && phoneEdit.getText().toString().length() != 11) {
            return;
        } else if (showPhone && verifyCodeEdit.getText().toString().length() != 6) {
            return;
        } else if (photoBytes == null) {
            return;
        }

        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(2131231178);
    }

    /**
     * Shows "已发送" without seconds and disables the button; the running tick then counts from 60,
     * so one second later the label reads "已发送59秒".
     */
    private void startCountdown() {
        setCountdownText();
        sendCodeButton.setEnabled(false);
        countdownSeconds = 60;
    }

    /**
     * Called every second by countdownTask whether or not a countdown is active; while the count
     * is positive the label shows it, and once it reaches zero with the button still disabled
     * BindIDCardFragment$11 is run on the UI thread.
     */
    private void tickCountdown() {
        countdownSeconds--;
        if (countdownSeconds > 0) {
            setCountdownText(countdownSeconds);
        } else if (!sendCodeButton.isEnabled()) {
            runOnUiThread(new BindIDCardFragment$11(this));
        }
    }

    private void enableSendButton() {
        runOnUiThread(new BindIDCardFragment$11(this));
    }

    /**
     * The button gets one background while counting or while the phone is not 11 characters,
     * another otherwise.
     */
    private void updateSendButton() {
        if (isCounting || TextUtils.isEmpty(phoneEdit.getText()) || phoneEdit.getText().length() != 11) {
            sendCodeButton.setBackgroundResource(2131233897);
        } else {
            sendCodeButton.setBackgroundResource(2131233900);
        }
        // Setting a background resource can replace the view's padding, so the 8dp sides are
        // applied again.
        sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
    }

    private void scheduleCountdown() {
        uiHandler.postDelayed(countdownTask, 1000);
    }

    /**
     * Called with no argument it shows "已发送"; with 45 it shows "已发送45秒"; zero or negative values
     * add no seconds.
     */
    final void setCountdownText(int... seconds) {
        // A detached fragment skips the update, leaving isCounting and the label unchanged.
        if (getActivity() == null)
            return;
        // Marking counting here makes updateSendButton keep the counting background while the
        // label ticks.
        isCounting = true;
        String txt = "已发送";
        sendCodeButton.setBackgroundResource(2131233897);
        sendCodeButton.setPadding(paddingLeft, 0, paddingLeft, 0);
        if (seconds.length > 0 && seconds[0] > 0) {
            txt += seconds[0] + "秒";
        }
        sendCodeButton.setText(txt);
    }

    private void verifyMobileBind() {
        // The response goes to BindIDCardFragment$13, which is expected to reach
        // handleVerifyResponse through callHandleVerifyResponse.
        BindIDCardFragment$13 vcode = new BindIDCardFragment$13(this);

        if (phoneEdit.getText() != null) {
            // The trimmed phone is sent with an empty string and null for the other two arguments;
            // the progress bar shows only when a request was made.
            ServiceProvider.newVerifyMobileBind(vcode, phoneEdit.getText().toString().trim(), "", null);
            showProgressBar();
        }
    }

    private void handleVerifyResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // The progress bar is dismissed for every response, including ones ignored below.
        dismissProgressBar();
        // Only a JSON object is handled; any other value, including null, ends here with no
        // message.
        if (!(jsonValue instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) jsonValue;
        boolean noError = Methods.noError(iNetRequest, jsonObject);
        if (noError) {
            // Only when Methods.noError accepts the response does BindIDCardFragment$12 run on the
            // UI thread with the parsed object.
            runOnUiThread(new BindIDCardFragment$12(this, jsonObject));
        }
    }

    private void loadPhotoFromUrl(String url) {
        // The path is stored before loading starts, so a saved draft keeps it even if the load has
        // not finished.
        photoUrl = url;
        LoadOptions options = new LoadOptions();
        options.setSize(imageWidth, imageHeight);
        // -1 for stub and failure images, with a size equal to the 4:3 frame; the path is wrapped
        // as a file URI and BindIDCardFragment$9 receives the original path for the result.
        options.stubImage = -1;
        options.imageOnFail = -1;
        photoImage.loadImage(RecyclingUtils.Scheme.FILE.wrap(url), options, new BindIDCardFragment$9(this, url));
    }

    /**
     * Requires a non-null photoBytes, which validateInput checks before this runs.
     */
    private void uploadIdCard() {
        showProgressBar();
        Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
        // The field is overwritten with the compressed result, so a repeated submit compresses the
        // already compressed bytes again; the limit passed is 1024.0 * 5.0 = 5120.0.
        photoBytes = ThirdImageUtils.compressToBytes(bitmap, (float) (1024.0 * 5.0));
        // The upload result goes to BindIDCardFragment$14; the progress bar started above is left
        // for the callbacks to close.
        ServiceProvider.uploadIdCard(new BindIDCardFragment$14(this), photoBytes, false);
    }

    private void requestLiveVideoVerify() {
        // Sends the request with 1 and false; the response goes to BindIDCardFragment$15.
        ServiceProvider.livevideoVerifyUser(new BindIDCardFragment$15(this), 1, false);
    }

    @Override
    public void onPhotoPicked(ArrayList<PhotoInfoModel> photos) {
        // Exactly one photo with a non-empty file path is used; empty, null or multiple selections
        // change nothing.
        if (photos != null && photos.size() == 1) {
            PhotoInfoModel cameraPhoto = photos.get(0);
            if (!TextUtils.isEmpty(cameraPhoto.filePath)) {
                loadPhotoFromUrl(cameraPhoto.filePath);
            }
        }
    }

    /**
     * Cancelling keeps the current photo and fields as they are.
     */
    @Override
    public void onPickCancel() {

    }

    private void showSuccessDialog() {
        // The dialog cannot be cancelled, so it closes only through the positive button handler
        // BindIDCardFragment$16 or the key listener BindIDCardFragment$17.
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
        builder.setTitle("提交成功");
        builder.setMessage(2131755543);
        builder.setPositiveButton(2131756878, new BindIDCardFragment$16(this));
        RenrenConceptDialog conceptDialog = builder.create();
        conceptDialog.initMessageLayout();
        conceptDialog.setCancelable(false);
        conceptDialog.setOnKeyListener(new BindIDCardFragment$17(this));
        conceptDialog.setMessageGravity(Gravity.CENTER_VERTICAL);
        conceptDialog.setMessagePadding(Methods.dipToPx(10), 0, Methods.dipToPx(8), 0);
        conceptDialog.setMessageLineSpacing(Methods.dipToPx(4));
        conceptDialog.show();
    }

    /**
     * Writes the same JSON as onDestroy, with the keys onCreateView reads back; a null photoUrl
     * makes org.json drop the photo key, so the next restore loads no photo.
     */
    private void saveInputDraft() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", nameEdit.getText().toString());
            jsonObject.put("idcard", idCardEdit.getText().toString());
            jsonObject.put("bank", bankEdit.getText().toString());
            jsonObject.put("phone", phoneEdit.getText().toString());
            jsonObject.put("photo", photoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingManager.getInstance().setIdCardDraft(jsonObject.toString());
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getResources().getString(2131756966);
    }

    /**
     * The draft is saved here so typed input survives leaving the screen, the same JSON as
     * saveInputDraft.
     */
    @Override
    public void onDestroy() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", nameEdit.getText().toString());
            jsonObject.put("idcard", idCardEdit.getText().toString());
            jsonObject.put("bank", bankEdit.getText().toString());
            jsonObject.put("phone", phoneEdit.getText().toString());
            jsonObject.put("photo", photoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingManager.getInstance().setIdCardDraft(jsonObject.toString());
        // Removing the task stops the once-a-second tickCountdown calls on a destroyed fragment;
        // it runs before super.onDestroy.
        uiHandler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
