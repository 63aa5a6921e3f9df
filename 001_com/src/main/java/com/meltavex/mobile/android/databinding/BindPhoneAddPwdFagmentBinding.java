/*
 * Gives typed access to the four named children of the bind_phone_add_pwd_fagment layout. inflate
 * creates the tree and forwards it to bind, which finds each child by id in declaration order and
 * builds the object only when all four exist. Otherwise bind throws, naming the first missing id.
 * Every call yields a new, independent instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class BindPhoneAddPwdFagmentBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts the given view to LinearLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView bindTips;

    @NonNull
    public final ImageView passwordInputtypeChange;

    @NonNull
    public final EditText registerInputPassword;

    @NonNull
    public final Button registerSelectSchoolGoToSelectYear;

    /**
     * Stores the references bind found; it is private, so no instance can hold a null view.
     */
    private BindPhoneAddPwdFagmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bindTips, @NonNull ImageView passwordInputtypeChange,
            @NonNull EditText registerInputPassword,
            @NonNull Button registerSelectSchoolGoToSelectYear) {
        this.root = rootView;
        this.bindTips = bindTips;
        this.passwordInputtypeChange = passwordInputtypeChange;
        this.registerInputPassword = registerInputPassword;
        this.registerSelectSchoolGoToSelectYear = registerSelectSchoolGoToSelectYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root carries no container layout
     * params.
     */
    @NonNull
    public static BindPhoneAddPwdFagmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindPhoneAddPwdFagmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so here the parent only supplies layout
        // params and the single addView happens below.
        View root = inflater.inflate(R.layout.bind_phone_add_pwd_fagment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks bind_tips, password_inputtype_change, register_input_password and
     * register_select_school_go_to_select_year in that order, and the first null ends the search.
     * For example, a missing password_inputtype_change leaves the last two unchecked and puts its
     * own name in the message.
     */
    @NonNull
    public static BindPhoneAddPwdFagmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Breaking out of this block skips the return and leaves id at the failing lookup.
        missingId: {
            id = R.id.bind_tips;
            TextView bindTips = rootView.findViewById(R.id.bind_tips);
            if (bindTips == null) {
                break missingId;
            }

            id = R.id.password_inputtype_change;
            ImageView passwordInputtypeChange = rootView.findViewById(R.id.password_inputtype_change);
            if (passwordInputtypeChange == null) {
                break missingId;
            }

            id = R.id.register_input_password;
            EditText registerInputPassword = rootView.findViewById(R.id.register_input_password);
            if (registerInputPassword == null) {
                break missingId;
            }

            id = R.id.register_select_school_go_to_select_year;
            Button registerSelectSchoolGoToSelectYear = rootView.findViewById(R.id.register_select_school_go_to_select_year);
            if (registerSelectSchoolGoToSelectYear == null) {
                break missingId;
            }

            return new BindPhoneAddPwdFagmentBinding((LinearLayout) rootView, bindTips,
                    passwordInputtypeChange, registerInputPassword, registerSelectSchoolGoToSelectYear);
        }
        // getResourceName gives the full package:type/entry form of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
