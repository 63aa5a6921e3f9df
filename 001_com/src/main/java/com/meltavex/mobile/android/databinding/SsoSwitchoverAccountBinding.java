/*
 * Binds the views of the sso_switchover_account layout to typed fields, so callers reach the
 * account and password inputs, the app_info views, the load status views and the login, regedit
 * and reload buttons without repeated lookups. Callers either use inflate, which inflates the
 * layout and hands its root to bind, or call bind on a root that is already inflated. bind
 * resolves each view by ID in a fixed order. It builds the instance only when every required view
 * is found, and otherwise throws for the first required one that is absent. All fields are final,
 * so a binding stays tied to the view tree it was built from.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class SsoSwitchoverAccountBinding implements ViewBinding {
    /**
     * Despite the name, this is typed as an EditText, so it is the account text input and not a
     * container; bind casts the found view to that type.
     */
    @NonNull
    public final EditText accountLayout;
    @NonNull
    public final View appInfo;
    @NonNull
    public final ImageView appInfoIcon;
    @NonNull
    public final LinearLayout appInfoLimits;
    @NonNull
    public final TextView appInfoName;
    @NonNull
    public final LinearLayout appInfoTitle;
    @NonNull
    public final LinearLayout appInfoTitleIcon;
    @NonNull
    public final LinearLayout appInfoTitleName;
    @NonNull
    public final TextView appLoadInfo;
    @NonNull
    public final ImageView appLoadProgressbar;
    @NonNull
    public final Button appReloadButton;
    /**
     * This is the only field that may be null. bind looks it up without making it a required view,
     * so a root lacking function_button still binds, and callers must null-check this field before
     * use.
     */
    @Nullable
    public final LinearLayout functionButton;
    @NonNull
    public final LinearLayout loadLoginMain;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final RelativeLayout loginMain;
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final Button regeditButton;
    @NonNull
    public final LinearLayout ssoSwitchoverLayout;
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private, so instances come only from bind, which ensures every argument annotated non-null
     * was found; the constructor stores the references without checking them.
     */
    private SsoSwitchoverAccountBinding(@NonNull FrameLayout rootView, @NonNull EditText accountLayout, @NonNull View appInfo, @NonNull ImageView appInfoIcon, @NonNull LinearLayout appInfoLimits, @NonNull TextView appInfoName, @NonNull LinearLayout appInfoTitle, @NonNull LinearLayout appInfoTitleIcon, @NonNull LinearLayout appInfoTitleName, @NonNull TextView appLoadInfo, @NonNull ImageView appLoadProgressbar, @NonNull Button appReloadButton, @Nullable LinearLayout functionButton, @NonNull LinearLayout loadLoginMain, @NonNull Button loginButton, @NonNull RelativeLayout loginMain, @NonNull EditText passwordEdit, @NonNull Button regeditButton, @NonNull LinearLayout ssoSwitchoverLayout) {
        this.rootView = rootView;
        this.accountLayout = accountLayout;
        this.appInfo = appInfo;
        this.appInfoIcon = appInfoIcon;
        this.appInfoLimits = appInfoLimits;
        this.appInfoName = appInfoName;
        this.appInfoTitle = appInfoTitle;
        this.appInfoTitleIcon = appInfoTitleIcon;
        this.appInfoTitleName = appInfoTitleName;
        this.appLoadInfo = appLoadInfo;
        this.appLoadProgressbar = appLoadProgressbar;
        this.appReloadButton = appReloadButton;
        this.functionButton = functionButton;
        this.loadLoginMain = loadLoginMain;
        this.loginButton = loginButton;
        this.loginMain = loginMain;
        this.passwordEdit = passwordEdit;
        this.regeditButton = regeditButton;
        this.ssoSwitchoverLayout = ssoSwitchoverLayout;
    }

    /**
     * Returns the FrameLayout given to bind, which the caller must add to a container itself when
     * it inflated without attaching.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the inflater creates no LayoutParams from the root's layout_
     * attributes, and nothing is attached.
     */
    @NonNull
    public static SsoSwitchoverAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build LayoutParams suited to it, while attachToParent
     * decides whether the root is then added as parent's last child; parent must be non-null
     * whenever attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static SsoSwitchoverAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the inflater returns the layout root itself and not
        // parent, which is the view bind needs; attaching happens separately below.
        View root = inflater.inflate(R.layout.sso_switchover_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required views one by one in a nested chain, setting id to the view about to be
     * looked up before each findViewById call. When a lookup returns null, id therefore still
     * names that view. For example, if everything up to app_reload_button is found but
     * load_login_main is not, id holds R.id.load_login_main when control leaves the chain. Each
     * found view is cast to its field type, so a view of another class under a matching ID raises
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static SsoSwitchoverAccountBinding bind(@NonNull View rootView) {
        int id = R.id.account_layout;
        EditText accountLayout = (EditText) rootView.findViewById(R.id.account_layout);
        if (accountLayout != null) {
            id = R.id.app_info;
            View appInfo = rootView.findViewById(R.id.app_info);
            if (appInfo != null) {
                id = R.id.app_info_icon;
                ImageView appInfoIcon = (ImageView) rootView.findViewById(R.id.app_info_icon);
                if (appInfoIcon != null) {
                    id = R.id.app_info_limits;
                    LinearLayout appInfoLimits = (LinearLayout) rootView.findViewById(R.id.app_info_limits);
                    if (appInfoLimits != null) {
                        id = R.id.app_info_name;
                        TextView appInfoName = (TextView) rootView.findViewById(R.id.app_info_name);
                        if (appInfoName != null) {
                            id = R.id.app_info_title;
                            LinearLayout appInfoTitle = (LinearLayout) rootView.findViewById(R.id.app_info_title);
                            if (appInfoTitle != null) {
                                id = R.id.app_info_title_icon;
                                LinearLayout appInfoTitleIcon = (LinearLayout) rootView.findViewById(R.id.app_info_title_icon);
                                if (appInfoTitleIcon != null) {
                                    id = R.id.app_info_title_name;
                                    LinearLayout appInfoTitleName = (LinearLayout) rootView.findViewById(R.id.app_info_title_name);
                                    if (appInfoTitleName != null) {
                                        id = R.id.app_load_info;
                                        TextView appLoadInfo = (TextView) rootView.findViewById(R.id.app_load_info);
                                        if (appLoadInfo != null) {
                                            id = R.id.app_load_progressbar;
                                            ImageView appLoadProgressbar = (ImageView) rootView.findViewById(R.id.app_load_progressbar);
                                            if (appLoadProgressbar != null) {
                                                id = R.id.app_reload_button;
                                                Button appReloadButton = (Button) rootView.findViewById(R.id.app_reload_button);
                                                if (appReloadButton != null) {
                                                    // function_button is looked up without advancing id,
                                                    // and its result is not tested, so a null here
                                                    // passes straight into the constructor and never
                                                    // reaches the error path; id still holds
                                                    // R.id.app_reload_button, whose lookup has already
                                                    // succeeded.
                                                    LinearLayout functionButton = (LinearLayout) rootView.findViewById(R.id.function_button);
                                                    id = R.id.load_login_main;
                                                    LinearLayout loadLoginMain = (LinearLayout) rootView.findViewById(R.id.load_login_main);
                                                    if (loadLoginMain != null) {
                                                        id = R.id.login_button;
                                                        Button loginButton = (Button) rootView.findViewById(R.id.login_button);
                                                        if (loginButton != null) {
                                                            id = R.id.login_main;
                                                            RelativeLayout loginMain = (RelativeLayout) rootView.findViewById(R.id.login_main);
                                                            if (loginMain != null) {
                                                                id = R.id.password_edit;
                                                                EditText passwordEdit = (EditText) rootView.findViewById(R.id.password_edit);
                                                                if (passwordEdit != null) {
                                                                    id = R.id.regedit_button;
                                                                    Button regeditButton = (Button) rootView.findViewById(R.id.regedit_button);
                                                                    if (regeditButton != null) {
                                                                        id = R.id.sso_switchover_layout;
                                                                        LinearLayout ssoSwitchoverLayout = (LinearLayout) rootView.findViewById(R.id.sso_switchover_layout);
                                                                        if (ssoSwitchoverLayout != null) {
                                                                            // Reached only when all seventeen required lookups
                                                                            // succeeded; the root is cast to FrameLayout only
                                                                            // here, so a root of another type fails with
                                                                            // ClassCastException after all child lookups.
                                                                            return new SsoSwitchoverAccountBinding((FrameLayout) rootView, accountLayout, appInfo, appInfoIcon, appInfoLimits, appInfoName, appInfoTitle, appInfoTitleIcon, appInfoTitleName, appLoadInfo, appLoadProgressbar, appReloadButton, functionButton, loadLoginMain, loginButton, loginMain, passwordEdit, regeditButton, ssoSwitchoverLayout);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null. The message carries the full resource
        // name in package:type/entry form, e.g. com.meltavex.mobile.android:id/login_button.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers of bind and inflate never receive a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
