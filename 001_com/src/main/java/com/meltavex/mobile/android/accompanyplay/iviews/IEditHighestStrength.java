/*
 * Upload progress and outcome callbacks, plus whether the level is being audited.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

public interface IEditHighestStrength {

    void upLoading();

    void closeLoading(String errorId, boolean isHighest);

    void uploadDataSuccess();

    void isAuditingLevel(boolean auditing);
}
