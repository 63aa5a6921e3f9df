// Stand-in for the old OPPO push SDK (com.coloros.mcssdk.callback, not served by Maven Central):
// the app's callback. cx(String) receives the registration id; the other callbacks carry the
// SDK's status notices, which the app does not use.
package com.coloros.mcssdk.callback;

public interface PushCallback {
    void cx(String registerId);

    void xA();

    void xB();

    void xC();

    void xD();

    void xE();

    void xF();

    void xG();

    void xH();

    void xI();

    void xw();

    void xx();

    void xy();

    void xz();
}
