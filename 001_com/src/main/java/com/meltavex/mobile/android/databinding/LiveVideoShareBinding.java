/*
 * Binds the views of the live_video_share resource, a LinearLayout-rooted layout with a
 * SelectionEditText, three Buttons, six ImageViews, a TextView and one included layout. inflate
 * creates the tree and calls bind. bind finds each required ID under the root in declaration order
 * and throws on the first one missing, so a returned instance never has a null field. The included
 * layout is wrapped in Vc001MiAtFriendBinding and stored as that nested binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;

/**
 * {@link ViewBinding} for {@code live_video_share.xml}
 */
public final class LiveVideoShareBinding implements ViewBinding {

    /**
     * Root of the tree; unlike the other fields it is not looked up by ID, only cast from the view
     * passed to bind.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView atFriendBtn;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final ImageView emotionBtn;

    @NonNull
    public final SelectionEditText inputEditor;

    /**
     * The three Button fields drop a prefix that their constructor parameters and resource IDs
     * carry; bind maps each ID to the shorter field.
     */
    @NonNull
    public final Button dialogCancelBtn;

    @NonNull
    public final Button dialogNeutralBtn;

    @NonNull
    public final Button dialogOkBtn;

    /**
     * Holds the nested binding of the included layout with ID select_school_layout, not the
     * included View itself.
     */
    @NonNull
    public final Vc001MiAtFriendBinding selectSchoolLayout;

    @NonNull
    public final ImageView shareToPyq;

    @NonNull
    public final ImageView shareToQz;

    @NonNull
    public final ImageView shareToSina;

    @NonNull
    public final ImageView shareToWeixin;

    @NonNull
    public final TextView textCounter;

    /**
     * Private; only bind calls it, after every lookup has returned non-null, and it copies
     * references without further checks.
     */
    private LiveVideoShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView atFriendBtn,
            @NonNull LinearLayout btnLayout, @NonNull LinearLayout buttonsLayout,
            @NonNull ImageView emotionBtn, @NonNull SelectionEditText inputEditor,
            @NonNull Button renrenDialogCancelBtn, @NonNull Button renrenDialogNeutralBtn,
            @NonNull Button renrenDialogOkBtn, @NonNull Vc001MiAtFriendBinding selectSchoolLayout,
            @NonNull ImageView shareToPyq, @NonNull ImageView shareToQz,
            @NonNull ImageView shareToSina, @NonNull ImageView shareToWeixin,
            @NonNull TextView textCounter) {
        this.root = rootView;
        this.atFriendBtn = atFriendBtn;
        this.btnLayout = btnLayout;
        this.buttonsLayout = buttonsLayout;
        this.emotionBtn = emotionBtn;
        this.inputEditor = inputEditor;
        this.dialogCancelBtn = renrenDialogCancelBtn;
        this.dialogNeutralBtn = renrenDialogNeutralBtn;
        this.dialogOkBtn = renrenDialogOkBtn;
        this.selectSchoolLayout = selectSchoolLayout;
        this.shareToPyq = shareToPyq;
        this.shareToQz = shareToQz;
        this.shareToSina = shareToSina;
        this.shareToWeixin = shareToWeixin;
        this.textCounter = textCounter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LiveVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root to parent only when attachToParent is true; a null
     * parent in that case makes addView throw a NullPointerException.
     */
    @NonNull
    public static LiveVideoShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_video_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs fourteen lookups in the order below. Each one assigns id first, so a break out of the
     * labeled block reports the exact view that was absent. Once one lookup fails, later views are
     * not searched.
     */
    @NonNull
    public static LiveVideoShareBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.at_friend_btn;
            ImageView atFriendBtn = rootView.findViewById(id);
            if (atFriendBtn == null) {
                break missingId;
            }

            id = R.id.btnLayout;
            LinearLayout btnLayout = rootView.findViewById(id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            LinearLayout buttonsLayout = rootView.findViewById(id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.emotion_btn;
            ImageView emotionBtn = rootView.findViewById(id);
            if (emotionBtn == null) {
                break missingId;
            }

            id = R.id.input_editor;
            SelectionEditText inputEditor = rootView.findViewById(id);
            if (inputEditor == null) {
                break missingId;
            }

            id = R.id.renren_dialog_cancel_btn;
            Button dialogCancelBtn = rootView.findViewById(id);
            if (dialogCancelBtn == null) {
                break missingId;
            }

            id = R.id.renren_dialog_neutral_btn;
            Button dialogNeutralBtn = rootView.findViewById(id);
            if (dialogNeutralBtn == null) {
                break missingId;
            }

            id = R.id.renren_dialog_ok_btn;
            Button dialogOkBtn = rootView.findViewById(id);
            if (dialogOkBtn == null) {
                break missingId;
            }

            id = R.id.select_school_layout;
            // The included layout's root is fetched as a plain View and checked for null before
            // being handed to Vc001MiAtFriendBinding.bind.
            View selectSchoolLayout = rootView.findViewById(id);
            if (selectSchoolLayout == null) {
                break missingId;
            }
            Vc001MiAtFriendBinding binding_selectSchoolLayout = Vc001MiAtFriendBinding.bind(selectSchoolLayout);

            id = R.id.share_to_pyq;
            ImageView shareToPyq = rootView.findViewById(id);
            if (shareToPyq == null) {
                break missingId;
            }

            id = R.id.share_to_qz;
            ImageView shareToQz = rootView.findViewById(id);
            if (shareToQz == null) {
                break missingId;
            }

            id = R.id.share_to_sina;
            ImageView shareToSina = rootView.findViewById(id);
            if (shareToSina == null) {
                break missingId;
            }

            id = R.id.share_to_weixin;
            ImageView shareToWeixin = rootView.findViewById(id);
            if (shareToWeixin == null) {
                break missingId;
            }

            id = R.id.text_counter;
            TextView textCounter = rootView.findViewById(id);
            if (textCounter == null) {
                break missingId;
            }

            // All fourteen lookups succeeded; rootView is cast to LinearLayout, which throws
            // ClassCastException if the root has another type.
            return new LiveVideoShareBinding((LinearLayout) rootView, atFriendBtn, btnLayout, buttonsLayout, emotionBtn, inputEditor, dialogCancelBtn, dialogNeutralBtn, dialogOkBtn, binding_selectSchoolLayout, shareToPyq, shareToQz, shareToSina, shareToWeixin, textCounter);
        }
        // Reached only through a break. For example, if text_counter is absent, id still holds
        // R.id.text_counter and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
