// Stand-in for the one-click sign-in SDK (com.rich.oauth.callback, not served by Maven Central):
// the answer to RichAuth.init.
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String description);
}
