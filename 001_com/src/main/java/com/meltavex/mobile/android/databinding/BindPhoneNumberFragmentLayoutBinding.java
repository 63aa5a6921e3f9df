/*
 * Binds the bind_phone_number_fragment_layout tree to ten typed child fields plus its root. Both
 * inflate overloads end in bind, which looks up the children by id in declaration order. Each
 * lookup must succeed before the next one runs, and only after all ten does the private
 * constructor run. A missing child ends the chain with an exception naming its resource id. Each
 * instance just holds references into the tree it was built from.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.EditTextWithClearButton;

public final class BindPhoneNumberFragmentLayoutBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout, so a tree whose root is another type fails
     * before any field is set.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView bindTips;

    @NonNull
    public final FrameLayout passwordFramelayout;

    /**
     * Typed only as View, so any view class under this id is accepted; bind checks only that it
     * exists.
     */
    @NonNull
    public final View passwordFramelayoutView;

    @NonNull
    public final ImageView passwordInputtypeChange;

    /**
     * Like passwordFramelayoutView, typed as plain View, so only its presence is required.
     */
    @NonNull
    public final View passwordView;

    @NonNull
    public final EditText registerInputPassword;

    /**
     * findViewById infers its return type from the variable it is assigned to, so in bind a view
     * of another class under this id throws ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    public final EditTextWithClearButton registerInputPhoneNumber;

    @NonNull
    public final Button registerInputVerfiycodeBtnNext;

    @NonNull
    public final Button registerInputVerfiycodeBtnResend;

    @NonNull
    public final EditText registerInputVerfiycodeCode;

    /**
     * Plain field assignment in the same order as the lookups in bind; it is reachable only from
     * bind.
     */
    private BindPhoneNumberFragmentLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bindTips, @NonNull FrameLayout passwordFramelayout,
            @NonNull View passwordFramelayoutView, @NonNull ImageView passwordInputtypeChange,
            @NonNull View passwordView, @NonNull EditText registerInputPassword,
            @NonNull EditTextWithClearButton registerInputPhoneNumber,
            @NonNull Button registerInputVerfiycodeBtnNext,
            @NonNull Button registerInputVerfiycodeBtnResend,
            @NonNull EditText registerInputVerfiycodeCode) {
        this.root = rootView;
        this.bindTips = bindTips;
        this.passwordFramelayout = passwordFramelayout;
        this.passwordFramelayoutView = passwordFramelayoutView;
        this.passwordInputtypeChange = passwordInputtypeChange;
        this.passwordView = passwordView;
        this.registerInputPassword = registerInputPassword;
        this.registerInputPhoneNumber = registerInputPhoneNumber;
        this.registerInputVerfiycodeBtnNext = registerInputVerfiycodeBtnNext;
        this.registerInputVerfiycodeBtnResend = registerInputVerfiycodeBtnResend;
        this.registerInputVerfiycodeCode = registerInputVerfiycodeCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and no attach, so the returned root has no layout params set by
     * a container.
     */
    @NonNull
    public static BindPhoneNumberFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindPhoneNumberFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding by hand below keeps one code path for both
        // attach choices, so the view is added at most once.
        View root = inflater.inflate(R.layout.bind_phone_number_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: if, say, register_input_phone_number is missing, the six earlier lookups have
     * succeeded, id holds that resource id at the break, and the three later lookups never run.
     */
    @NonNull
    public static BindPhoneNumberFragmentLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The label lets every null check leave with a single break while id records which lookup
        // failed.
        missingId: {
            id = R.id.bind_tips;
            TextView bindTips = rootView.findViewById(R.id.bind_tips);
            if (bindTips == null) {
                break missingId;
            }

            id = R.id.password_framelayout;
            FrameLayout passwordFramelayout = rootView.findViewById(R.id.password_framelayout);
            if (passwordFramelayout == null) {
                break missingId;
            }

            id = R.id.password_framelayout_view;
            View passwordFramelayoutView = rootView.findViewById(R.id.password_framelayout_view);
            if (passwordFramelayoutView == null) {
                break missingId;
            }

            id = R.id.password_inputtype_change;
            ImageView passwordInputtypeChange = rootView.findViewById(R.id.password_inputtype_change);
            if (passwordInputtypeChange == null) {
                break missingId;
            }

            id = R.id.password_view;
            View passwordView = rootView.findViewById(R.id.password_view);
            if (passwordView == null) {
                break missingId;
            }

            id = R.id.register_input_password;
            EditText registerInputPassword = rootView.findViewById(R.id.register_input_password);
            if (registerInputPassword == null) {
                break missingId;
            }

            id = R.id.register_input_phone_number;
            EditTextWithClearButton registerInputPhoneNumber = rootView.findViewById(R.id.register_input_phone_number);
            if (registerInputPhoneNumber == null) {
                break missingId;
            }

            id = R.id.register_input_verfiycode_btn_next;
            Button registerInputVerfiycodeBtnNext = rootView.findViewById(R.id.register_input_verfiycode_btn_next);
            if (registerInputVerfiycodeBtnNext == null) {
                break missingId;
            }

            id = R.id.register_input_verfiycode_btn_resend;
            Button registerInputVerfiycodeBtnResend = rootView.findViewById(R.id.register_input_verfiycode_btn_resend);
            if (registerInputVerfiycodeBtnResend == null) {
                break missingId;
            }

            id = R.id.register_input_verfiycode_code;
            EditText registerInputVerfiycodeCode = rootView.findViewById(R.id.register_input_verfiycode_code);
            if (registerInputVerfiycodeCode == null) {
                break missingId;
            }

            // Reached only when all ten children were found, so every final field receives a
            // non-null view.
            return new BindPhoneNumberFragmentLayoutBinding((LinearLayout) rootView, bindTips,
                    passwordFramelayout, passwordFramelayoutView, passwordInputtypeChange,
                    passwordView, registerInputPassword, registerInputPhoneNumber,
                    registerInputVerfiycodeBtnNext, registerInputVerfiycodeBtnResend,
                    registerInputVerfiycodeCode);
        }
        // Converts the failing id to its package:type/entry name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
