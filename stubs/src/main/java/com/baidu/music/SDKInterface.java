// Stand-in for a missing part of the Baidu music SDK (com.baidu.music), whose engine the app holds:
// the app's listener for tokens the music service no longer takes - the app's own (ordinary) token
// or the signed-in account's.
package com.baidu.music;

public interface SDKInterface {
    void onOrdinaryInvalid();

    void onAccountTokenInvalid();
}
