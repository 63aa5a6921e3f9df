// Stand-in for the one-click sign-in SDK (com.rich.oauth.core, not served by Maven Central): the
// look of the sign-in page, as the app configures it through the Builder; the values are kept in
// public fields for whoever draws the page.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild {
    public View authContentView;
    public int statusBarColor;
    public boolean statusBarLightText;
    public boolean fitsSystemWindows;
    public int numberColor;
    public int numberSize;
    public boolean numberBold;
    public int numberOffsetX;
    public int numFieldOffsetY;
    public int loginBtnBg;
    public String loginBtnText;
    public int loginBtnTextSize;
    public boolean loginBtnTextBold;
    public int loginBtnWidth;
    public int loginBtnHeight;
    public int loginBtnTextColor;
    public int logBtnOffsetY;
    public int logBtnMarginLeft;
    public int logBtnMarginRight;
    public boolean protocolSelected;
    public String checkTipText;
    public String protocolName;
    public String protocolUrl;
    public String secondProtocolName;
    public String secondProtocolUrl;
    public String privacyContentText;
    public boolean privacyBookSymbol;
    public boolean privacyAnimation;
    public int privacyProtocolColor;
    public int privacyTextColor;
    public int privacyOffsetY;
    public int privacyTextSize;
    public int privacyMarginLeft;
    public int privacyMarginRight;
    public boolean gravityCenter;
    public int checkBoxLocation;
    public int checkBoxImageWidth;
    public int checkBoxImageHeight;

    private UIConfigBuild() {
    }

    public static class Builder {
        private final UIConfigBuild config = new UIConfigBuild();

        public Builder setAuthContentView(View value) {
            config.authContentView = value;
            return this;
        }

        public Builder setStatusBar(int color, boolean lightText) {
            config.statusBarColor = color;
            config.statusBarLightText = lightText;
            return this;
        }

        public Builder setFitsSystemWindows(boolean value) {
            config.fitsSystemWindows = value;
            return this;
        }

        public Builder setNumberColor(int value) {
            config.numberColor = value;
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            config.numberSize = size;
            config.numberBold = bold;
            return this;
        }

        public Builder setNumberOffsetX(int value) {
            config.numberOffsetX = value;
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            config.numFieldOffsetY = value;
            return this;
        }

        public Builder setLoginBtnBg(int value) {
            config.loginBtnBg = value;
            return this;
        }

        public Builder setLoginBtnText(String value) {
            config.loginBtnText = value;
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            config.loginBtnTextSize = value;
            return this;
        }

        public Builder setLoginBtnTextBold(boolean value) {
            config.loginBtnTextBold = value;
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            config.loginBtnWidth = value;
            return this;
        }

        public Builder setLoginBtnHight(int value) {
            config.loginBtnHeight = value;
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            config.loginBtnTextColor = value;
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            config.logBtnOffsetY = value;
            return this;
        }

        public Builder setLogBtnMarginLeft(int value) {
            config.logBtnMarginLeft = value;
            return this;
        }

        public Builder setLogBtnMarginRight(int value) {
            config.logBtnMarginRight = value;
            return this;
        }

        public Builder setProtocolSelected(boolean value) {
            config.protocolSelected = value;
            return this;
        }

        public Builder setCheckTipText(String value) {
            config.checkTipText = value;
            return this;
        }

        public Builder setProtocol(String name, String url) {
            config.protocolName = name;
            config.protocolUrl = url;
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            config.secondProtocolName = name;
            config.secondProtocolUrl = url;
            return this;
        }

        public Builder setPrivacyContentText(String value) {
            config.privacyContentText = value;
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean value) {
            config.privacyBookSymbol = value;
            return this;
        }

        public Builder setPrivacyAnimationBoolean(boolean value) {
            config.privacyAnimation = value;
            return this;
        }

        public Builder setPrivacyColor(int protocolColor, int textColor) {
            config.privacyProtocolColor = protocolColor;
            config.privacyTextColor = textColor;
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            config.privacyOffsetY = value;
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            config.privacyTextSize = value;
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            config.privacyMarginLeft = value;
            return this;
        }

        public Builder setPrivacyMarginRight(int value) {
            config.privacyMarginRight = value;
            return this;
        }

        public Builder setIsGravityCenter(boolean value) {
            config.gravityCenter = value;
            return this;
        }

        public Builder setCheckBoxLocation(int value) {
            config.checkBoxLocation = value;
            return this;
        }

        public Builder setCheckBoxImageWidth(int value) {
            config.checkBoxImageWidth = value;
            return this;
        }

        public Builder setCheckBoxImageheight(int value) {
            config.checkBoxImageHeight = value;
            return this;
        }

        public UIConfigBuild build() {
            return config;
        }
    }
}
