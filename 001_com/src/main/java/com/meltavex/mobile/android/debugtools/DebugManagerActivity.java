/*
 * Shows the debug settings screen built from R.xml.debug_preference and turns a tap on each known
 * preference into a launch of DebugConfigListActivity for the matching DebugManager type. The
 * launch carries the config file path and the type as intent extras under DebugManager's
 * CONFIG_FILE_PATH and CONFIG_SETTING_TYPE keys. Each preference is looked up by one of the key
 * constants here, which must match the keys in the XML resource.
 */
package com.meltavex.mobile.android.debugtools;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class DebugManagerActivity extends PreferenceActivity {
    public static final String TAG = "DebugManagerActivity";
    /**
     * DebugManager uses DEBUG_BASIC_INFO and DEBUG_TALK from here and defines its own DEBUG_*
     * constants with the same text for the other types, so changing one side alone makes the two
     * disagree.
     */
    public static final String DEBUG_BASIC_INFO = "debug_basic_info";
    public static final String DEBUG_MCS = "debug_mcs";
    public static final String DEBUG_TALK = "debug_talk";
    public static final String DEBUG_EMOTION = "debug_emotion";
    public static final String DEBUG_SKIN = "debug_skin";
    public static final String DEBUG_INCSYNC = "debug_incsync";
    public static final String DEBUG_CHANNEL = "debug_channel";
    public static final String DEBUG_PAYMENT = "debug_payment";
    public static final String DEBUG_VIDEO = "debug_video";
    public static final String DEBUG_BT_OPEN_ANIM = "debug_bt_open_anim";

    private Preference basicInfoPref;
    private Preference mcsPref;
    private Preference talkPref;
    private Preference emotionPref;
    private Preference skinPref;
    private Preference incsyncPref;
    private Preference paymentPref;
    private Preference videoPref;
    private Preference channelPref;
    private int configType;

    /**
     * Built when the activity object is created: the directory returned by
     * Methods.getDirectoryPath for "rrdc", plus debug_config.xml; every list screen launched from
     * here receives this same path.
     */
    public String configFilePath = Methods.getDirectoryPath("rrdc") + "/debug_config.xml";

    /**
     * Each tap starts a new list screen; the type extra is one of DebugManager's TYPE_* values.
     */
    void openConfigList(int configType) {
        Intent intent = new Intent(this, DebugConfigListActivity.class);
        intent.putExtra(DebugManager.CONFIG_FILE_PATH, configFilePath);
        intent.putExtra(DebugManager.CONFIG_SETTING_TYPE, configType);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be inflated before findPreference, or every lookup below returns null.
        addPreferencesFromResource(R.xml.debug_preference);
        basicInfoPref = findPreference(DEBUG_BASIC_INFO);
        // A key missing from the XML yields null, and that entry simply gets no click handler.
        if (basicInfoPref != null) {
            basicInfoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_BASIC_INFO);
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }
        mcsPref = findPreference(DEBUG_MCS);
        if (mcsPref != null) {
            mcsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_MCS);
                    return true;
                }
            });
        }
        talkPref = findPreference(DEBUG_TALK);
        if (talkPref != null) {
            talkPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_TALK);
                    return true;
                }
            });
        }
        emotionPref = findPreference(DEBUG_EMOTION);
        if (emotionPref != null) {
            emotionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_EMOTION);
                    return true;
                }
            });
        }
        skinPref = findPreference(DEBUG_SKIN);
        if (skinPref != null) {
            skinPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_SKIN);
                    return true;
                }
            });
        }
        incsyncPref = findPreference(DEBUG_INCSYNC);
        if (incsyncPref != null) {
            incsyncPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_INCSYNC);
                    return true;
                }
            });
        }
        paymentPref = findPreference(DEBUG_PAYMENT);
        if (paymentPref != null) {
            paymentPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_PAYMENT);
                    return true;
                }
            });
        }
        videoPref = findPreference(DEBUG_VIDEO);
        if (videoPref != null) {

            videoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_VIDEO);
                    return true;
                }
            });
        }
        channelPref = findPreference(DEBUG_CHANNEL);
        if (channelPref != null) {
            channelPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    openConfigList(DebugManager.TYPE_CHANNEL);
                    return true;
                }
            });
        }
    }

}
