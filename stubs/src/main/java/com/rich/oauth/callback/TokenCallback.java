// Stand-in for the one-click sign-in SDK (com.rich.oauth.callback, not served by Maven Central):
// the answers of the sign-in page opened by RichAuth.login.
package com.rich.oauth.callback;

public interface TokenCallback {
    /** the carrier's token for the number, and the carrier's name */
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);

    /** the user asked for another way to sign in */
    void onOtherLoginWayResult();

    /** the privacy box on the page was ticked or cleared */
    void onCheckboxChecked(boolean checked);

    /** the user left the page with back */
    void onBackPressedListener();
}
