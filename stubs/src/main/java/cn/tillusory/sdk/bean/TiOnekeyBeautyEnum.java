// Stand-in for the Tillusory beauty SDK (cn.tillusory.sdk): its face tracking and filters are native code that does not load under Robolectric.
// The one-key beauty presets.
package cn.tillusory.sdk.bean;

public enum TiOnekeyBeautyEnum {
    STANDARD_ONEKEY_BEAUTY, DELICATE__ONEKEY_BEAUTY, LOVELY_ONEKEY_BEAUTY, NATURAL_ONEKEY_BEAUTY,
    ELEGANT_ONEKEY_BEAUTY, FIRST_LOVE_ONEKEY_BEAUTY, GODNESS_ONEKEY_BEAUTY
}
