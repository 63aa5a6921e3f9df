/*
 * Drives the edit-profile screen: it loads the signed-in user's profile, shows pickers for region,
 * birthday and gender, sends each chosen value to the server, and reports successful results back
 * to the attached IEditProfileView. Every picker feeds into updateProfile. Its first argument
 * picks the field to send (2048 region, 8 birthday, 16 gender), and its other arguments decide
 * which view method runs when the reply succeeds. Gender goes through an extra confirm dialog kept
 * in the shared dialog field. The head image upload is a two-step chain: upload, then fetch the
 * new URL. Every view call is skipped when getBaseView() returns null.
 */
package com.meltavex.mobile.android.profile.presenters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.presenters.BasePresenter;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.info.CitiesDataHelper;
import com.meltavex.mobile.android.profile.info.CitiesDialog;
import com.meltavex.mobile.android.profile.iviews.IEditProfileView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class EditProfilePresenter extends BasePresenter<IEditProfileView> {
    /**
     * Gender confirm dialog. showGenderConfirmDialog dismisses and drops any earlier one before
     * building a new one, and the Save click dismisses it through this field.
     */
    private RenrenConceptDialog dialog;

    public EditProfilePresenter(@NonNull Context context, IEditProfileView baseView) {
        super(context, baseView);
    }

    /**
     * 获取个人信息
     *
     * @param activity
     * @param activityFrom
     */
    public void loadUserProfile(final Activity activity, String activityFrom) {
        // Extra request body that records where the screen was opened from, sent under "source".
        JsonObject jo = new JsonObject();
        jo.put("source", activityFrom);
        ServiceProvider.getUserProfileInfo(Variables.user_id, 1152921504606846975L, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                final JsonObject result = (JsonObject) jsonValue;
                // A null reply ends the callback without touching the view or the cache.
                if (result == null) {
                    return;
                }
                if (Methods.noError(iNetRequest, result)) {

                    // Order on success: parse, persist, update the view, then cache the raw JSON
                    // keyed by the user id. The model is parsed with the formatted uid, while the
                    // cache key uses the unformatted id.
                    ProfileModel model = ProfileDataHelper.getInstance().parseProfileModel(Methods.formatUid(Variables.user_id), result);
                    ProfileDataHelper.getInstance().saveProfileModel(activity, model);
                    if (getBaseView() != null) {
                        getBaseView().getUserInfo(model);
                    }
                    JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE,
                            String.valueOf(Variables.user_id), result);
                }
            }
        }, false, 1, jo);
    }

    /**
     * 显示地址选择器dialog
     *
     * @param activity
     */
    public void showCityPicker(Activity activity) {
        List<CitiesDataHelper.FirstClass> mCitiesDataList =
                CitiesDataHelper.getInstance(activity).getCountries();

        // This local dialog shadows the presenter's dialog field, so the listener below dismisses
        // the city dialog, not the gender confirm dialog.
        CitiesDialog dialog = new CitiesDialog(activity, mCitiesDataList, null, null);
        dialog.setOnCitySelectedListener(new CitiesDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(String province, String city, long code) {
                dialog.dismiss();
                // Region update. Gender -1 and a zero date make updateProfile's reply handler skip
                // the birthday and gender branches and reach updateArea, as long as province and
                // city are non-empty.
                updateProfile(2048, -1, 0, 0, 0,
                        province, city, code);
            }
        });

        dialog.show();
    }

    /**
     * 显示日期选择器
     *
     * @param activity
     * @param year
     * @param month
     * @param day
     */
    public void showBirthdayPicker(Activity activity, int year, int month, int day) {
        int defaultYear = year;
        int defaultMonth = month;
        int defaultDay = day;
        // Out-of-range starting values fall back to defaults: a year before 1900 becomes 1990, and
        // a month outside 1..12 or a day outside 1..31 becomes 1. A day such as 31 in a 30-day
        // month is not checked here.
        if (defaultYear < 1900) {
            defaultYear = 1990;
        }
        if (defaultMonth < 1 || defaultMonth > 12) {
            defaultMonth = 1;
        }
        if (defaultDay < 1 || defaultDay > 31) {
            defaultDay = 1;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker
                                                  view, int year, int month, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        int currentYear = c.get(Calendar.YEAR);
                        int currentMonth = c.get(Calendar.MONTH);
                        int currentDay = c.get(Calendar.DAY_OF_MONTH);
                        // Dates after today are clamped to today. The picker month and
                        // Calendar.MONTH are both 0-based, so both branches add 1: picking 5 March
                        // gives month 2 and sends 3.
                        if (year > currentYear || (year == currentYear && month > currentMonth)
                                || (year == currentYear && month == currentMonth && dayOfMonth > currentDay)) {
                            updateProfile(8, -1, currentYear, currentMonth + 1, currentDay,
                                    "", "", 0);
                        } else {
                            updateProfile(8, -1, year, month + 1, dayOfMonth,
                                    "", "", 0);
                        }
                    }
                }, defaultYear,
                (defaultMonth - 1) % 12, defaultDay);// 显示的月份为month+1
        datePickerDialog.show();
    }


    /**
     * 性别选择器dialog
     *
     * @param activity
     * @param gender
     */
    public void showGenderPicker(final Activity activity, int gender) {
        final String[] mGenderStrArray;
        mGenderStrArray = new String[]{"男", "女"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builder.setTitle("性别");
        // Row 0 stands for gender 1 and row 1 for gender 0, so gender ^ 1 preselects the matching
        // row: 1 gives 0 and 0 gives 1. Any gender other than 0 or 1 yields neither row index.
        builder.setSingleChoiceItems(mGenderStrArray, gender ^ 1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is not saved here. It opens a confirm dialog with the numeric
                        // gender and its label, then closes this list.
                        if (which == 0) {
                            showGenderConfirmDialog(activity, 1, "男");
                        } else {
                            showGenderConfirmDialog(activity, 0, "女");
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 性别确认dialog
     *
     * @param activity
     * @param gender
     * @param genderStr
     */
    private void showGenderConfirmDialog(
            final Activity activity, final int gender, final String genderStr) {
        String message = "性别填写后不可修改，请确认性别保存为" + genderStr;
        SpannableString styledText = new SpannableString(message);
        // The colour span covers the last two characters of the message, which end with genderStr.
        styledText.setSpan(
                new ForegroundColorSpan(Color.BLUE), message.length() - 2, message.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Close any earlier confirm dialog before the field is overwritten, so only one stays
        // referenced.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new RenrenConceptDialog.Builder(activity)
                .setTitle(R.string.live_giftmanager_warm_tips)
                .setMessage(styledText)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton("保存",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Gender update. A zero date and empty region send the reply
                                // handler to the gender branch, because gender is not -1.
                                updateProfile(16, gender, 0, 0, 0,
                                        "", "", 0);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.profile_info_cancel, null)
                .setCanceledOnTouchOutside(true).create();
        dialog.show();
    }

    /**
     * 更新个人信息
     *
     * @param setType
     * @param gender
     * @param year
     * @param month
     * @param day
     * @param province
     * @param city
     * @param provinceCode
     */
    public void updateProfile(int setType, final int gender, final int year, final int month, final int day,
                              final String province, final String city, final long provinceCode) {

        // Form fields for the request. Only the key that matches setType is filled; an unmatched
        // setType sends an empty map with that type.
        HashMap<String, String> param = new HashMap<>();

        switch (setType) {
            case 16:
                // OR-ing the matched case value into itself leaves setType unchanged, so the type
                // sent equals the one passed in.
                setType |= 16;
                param.put("update_gender", String.valueOf(gender));

                break;
            case 8:
                setType |= 8;
                JsonObject jo = new JsonObject();
                jo.put("year", year);
                jo.put("month", month);
                jo.put("day", day);

                // The birthday goes as a JSON string with year, month and day keys, for example
                // year 1990, month 3, day 5, with a 1-based month.
                param.put("update_birthday", jo.toJsonString());
                break;
            case 2048:
                setType |= 2048;
                JsonObject jo0 = new JsonObject();
                jo0.put("province", province);
                jo0.put("city", city);
                // The region code from the city picker is sent under region_id next to the
                // province and city names.
                jo0.put("region_id", provinceCode);
                param.put("update_region", jo0.toJsonString());
                break;
        }
        ServiceProvider.updateProfileInfo(setType, param, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (jo == null) {
                    return;
                }

                if (Methods.noError(iNetRequest, jo)) {
                    // Only result 1 counts as success. The view update is then chosen from this
                    // method's arguments, not from the reply.
                    int result = (int) jo.getNum("result");
                    if (result == 1) {

                        // Branch order matters. A fully positive date means birthday; otherwise a
                        // gender other than -1 means gender; otherwise a non-empty province and
                        // city means area. Callers pass zeros, -1 or empty strings for the fields
                        // they don't set, so each lands in its own branch.
                        if (day > 0 && year > 0 && month > 0) {
                            if (getBaseView() != null) {
                                getBaseView().updateBirthday(year, month, day);
                            }
                        } else {
                            if (gender != -1) {
                                if (getBaseView() != null) {
                                    getBaseView().updateGender(gender);
                                }

                            } else {
                                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                                    if (getBaseView() != null) {
                                        getBaseView().updateArea(province, city, provinceCode);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Uploads the image at path, then on success fetches the user's head URLs and hands the main
     * one to the view.
     */
    public void uploadHeadImage(String path) {
        // Second step: reads url_list[0].user_urls.main_url and passes it to updateHead when it is
        // non-empty.
        INetResponse urlResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jo = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jo)) {
                    JsonArray ja = jo.getJsonArray("url_list");
                    if (ja != null) {
                        JsonObject jsr = ((JsonObject) ja.get(0));
                        if (jsr != null) {
                            JsonObject urls = jsr.getJsonObject("user_urls");
                            String mainUrl = urls.getString("main_url");
                            if (!TextUtils.isEmpty(mainUrl)) {
                                if (getBaseView() != null) {
                                    getBaseView().updateHead(mainUrl);
                                }
                            }

                        }
                    }
                }
            }
        };
        INetResponse uploadResponse = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable error) {
                // Handling is posted to the application handler rather than done in the network
                // callback. The instanceof check also drops null replies.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonValue instanceof JsonObject) {
                            final JsonObject jo = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jo)) {
                                long state = jo.getNum("result");
                                if (state == 1) {
                                    Methods.showToastWithResStr(R.string.publisher_upload_headimage_success);
                                    // The URL lookup starts only after a result of 1, so the view
                                    // gets a new head only after a successful upload.
                                    ServiceProvider.getHeadUrlbyUid(Variables.user_id, 4, urlResponse);
                                }
                            }
                        }
                    }
                });
            }
        };
        // The file content is read into a string for upload and sent with token 0 and an empty
        // param.
        String uploadStr = Methods.readFileForUpload(path);
        int token = 0;
        String param = "";
        ServiceProvider.uploadHeadImage(uploadStr, token, "10551", param, uploadResponse, 0);
    }

}
