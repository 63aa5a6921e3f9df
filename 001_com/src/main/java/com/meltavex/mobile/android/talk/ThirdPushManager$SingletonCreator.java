/*
 * Lazy holder: the JVM builds the one ThirdPushManager when getInstance first reads it.
 */
package com.meltavex.mobile.android.talk;

class ThirdPushManager$SingletonCreator {
    static final ThirdPushManager instance = new ThirdPushManager((byte) 0);

    private ThirdPushManager$SingletonCreator() {}
}
