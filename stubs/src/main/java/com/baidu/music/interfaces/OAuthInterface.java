// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.interfaces), whose OAuth
// helper the app holds: the answer to an authorisation - status 0 when it went through, else the
// error's code.
package com.baidu.music.interfaces;

public interface OAuthInterface {
    interface onAuthorizeFinishListener {
        void onAuthorizeFinish(int status);
    }
}
