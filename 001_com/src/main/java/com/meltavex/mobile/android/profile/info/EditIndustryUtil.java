/*
 * Saves the user's industry choice as part of the profile's workplace data. saveWorkInfo parses
 * the stored workplace JSON. It then either prepends a placeholder work entry carrying the chosen
 * job title id, or sets that id on the existing entries flagged forVocation 1, and sends the
 * serialized list to the server. On success the callback writes the list back into the profile,
 * persists it and refreshes the completeness score; on failure it removes any prepended entry. The
 * instance methods only show and hide a progress dialog.
 */
package com.meltavex.mobile.android.profile.info;

import android.app.Activity;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * 更改行业工具类
 */
public class EditIndustryUtil {
    protected RenrenConceptProgressDialog progressDialog;
    private Activity activity;
    /**
     * These fields are static and shared; each save's callback works on its own workInfo and
     * newWork captured when the request was sent.
     */
    private static ProfileModel profileModel;
    private static WorkInfo workInfo;
    private static WorkInfo originalWorkInfo;
    private static NewWork newWork;
    private static String defaultText = "默认值";
    private static int defaultStartYear = 1900;
    private static int defaultStartMonth = 1;
    private static int defaultEndYear = 1900;
    public final static int SAVE_TYPE = 2;
    private static NewWork savedWork;
    private static ProfileDataHelper profileDataHelper;

    private static int defaultType = SAVE_TYPE;

    /**
     * 请求数据：保存工作信息，actionInt 小于 0 时新增一条工作记录
     */
    public static void saveWorkInfo(final ProfileModel profileModel,
                                    long Id, final int actionInt) {
        profileDataHelper = ProfileDataHelper.getInstance();
        originalWorkInfo = new WorkInfo();
        // Parses profileModel.workplaceInfo, so profileModel must not be null.
        originalWorkInfo.loadFromJson(profileModel.workplaceInfo);
        workInfo = new WorkInfo();
        workInfo.loadFromJson(profileModel.workplaceInfo);
        if (actionInt < 0) {
            // The new entry gets the placeholder name and dates; forVocation 1 marks it as the
            // entry that carries the job title id.
            newWork = new NewWork();
            newWork.workplaceName = defaultText;
            newWork.startYear = defaultStartYear;
            newWork.startMonth = defaultStartMonth;
            newWork.endYear = defaultEndYear;
            newWork.endMonth = defaultType;
            newWork.jobTitleId = Id;
            newWork.forVocation = 1;


        } else {
            // Every entry flagged forVocation 1 gets the new id, and newWork ends up as the last
            // of them. If no entry is flagged, newWork keeps the value left by an earlier call.
            for (int i = 0; i < workInfo.works.size(); i++) {
                NewWork work = workInfo.works.get(i);
                if (work.forVocation == 1) {
                    newWork = workInfo.works.get(i);
                    newWork.jobTitleId = Id;
                }
            }
        }

        if (actionInt < 0) {
            // Prepended at index 0 so that a failed save can undo it with remove(0).
            workInfo.works.add(0, newWork);
        }
        final WorkInfo requestWorkInfo = workInfo;
        final NewWork requestNewWork = newWork;
        HashMap<String, String> workInfoObject = new HashMap<String, String>();
        String paramr = workInfo.toString();
        // The whole work list, unchanged entries included, is sent as one serialized string.
        workInfoObject.put("save_workplace_info", paramr);
        ServiceProvider.updateProfileInfo(SAVE_TYPE, workInfoObject,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response, Throwable error) {
                        JsonObject objectResult = (JsonObject) response;
                        boolean isOk = Methods.noError(request, objectResult);
                        if (isOk) {
                            int result = (int) objectResult.getNum("result");
                            // Only result 1 counts as saved. The profile's JSON is then rebuilt
                            // from the same list that was sent, persisted, and the score
                            // recomputed.
                            if (result == 1) {
                                savedWork = requestNewWork;
                                profileModel.workplaceInfo = requestWorkInfo.toJsonString();

                                profileDataHelper.saveProfileModel(RenrenApplication.getContext(),
                                        profileModel);
                                if (profileModel.completeScoreHelper != null) {
                                    profileModel.completeScoreHelper.updateScore();
                                }
                                OpLog.create("Dl").setValue("Aa").commit();
                                Methods.showToast("修改完成", false);
                            } else {
                                // Removes the prepended entry so the in-memory list again matches
                                // the stored profile, whose JSON was not changed.
                                if (actionInt < 0) {
                                    requestWorkInfo.works.remove(0);
                                }
                                Methods.showToast("修改失败", false);
                            }
                        } else {
                            // A request error shows no toast but still removes a prepended entry.
                            if (actionInt < 0) {
                                requestWorkInfo.works.remove(0);
                            }
                        }
                    }
                });
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(String msg) {
        // Does nothing when no dialog has been assigned or it is already showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("处理中，请稍后...");
            progressDialog.show();
        }
    }
}
