/*
 * Holds typed references to the views of the act_edit_profile layout: a NestedScrollView root, one
 * head image, seven RelativeLayout rows and eight text views. Callers get an instance from
 * inflate, which builds the layout and hands its root to bind, or from bind directly on a view
 * tree that is already inflated. bind looks up each required view by id and passes them to the
 * private constructor, so any instance has all sixteen child references set. If a view is missing,
 * bind throws an exception naming its id instead of returning a half-filled binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Final, with a private constructor, so bind is the only place instances are created.
 */
public final class ActEditProfileBinding implements ViewBinding {
    /**
     * The inflated layout root, exposed only through getRoot; bind casts the given view to
     * NestedScrollView, so a root of any other type fails with ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RelativeLayout areaLayout;

    @NonNull
    public final RelativeLayout authedLayout;

    @NonNull
    public final TextView areaText;

    @NonNull
    public final RelativeLayout autographLayout;

    @NonNull
    public final TextView autographTitleText;

    @NonNull
    public final TextView autographText;

    @NonNull
    public final RelativeLayout birthdayLayout;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final RelativeLayout genderLayout;

    @NonNull
    public final TextView genderText;

    /**
     * Looked up under riv_editprofile_head, the first lookup in bind, so its id is the one
     * reported whenever it is absent, whatever else is missing.
     */
    @NonNull
    public final RoundedImageView headImage;

    @NonNull
    public final RelativeLayout idLayout;

    @NonNull
    public final TextView idText;

    @NonNull
    public final RelativeLayout nicknameLayout;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView authedText;

    /**
     * Only stores references, with no null checks of its own, because bind calls it only after
     * every lookup has returned non-null; parameters arrive in bind's lookup order, which is
     * alphabetical by layout id rather than field order.
     */
    private ActEditProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView rivEditprofileHead, @NonNull RelativeLayout rlEditprofileArea,
      @NonNull RelativeLayout rlEditprofileAuthed, @NonNull RelativeLayout rlEditprofileAutograph,
      @NonNull RelativeLayout rlEditprofileBirthday, @NonNull RelativeLayout rlEditprofileGender,
      @NonNull RelativeLayout rlEditprofileId, @NonNull RelativeLayout rlEditprofileNickname,
      @NonNull TextView tvEditprofileArea, @NonNull TextView tvEditprofileAuthed,
      @NonNull TextView tvEditprofileAutograph, @NonNull TextView tvEditprofileAutographTitle,
      @NonNull TextView tvEditprofileBirthday, @NonNull TextView tvEditprofileGender,
      @NonNull TextView tvEditprofileId, @NonNull TextView tvEditprofileNickname) {
        this.rootView = rootView;
        this.headImage = rivEditprofileHead;
        this.areaLayout = rlEditprofileArea;
        this.authedLayout = rlEditprofileAuthed;
        this.autographLayout = rlEditprofileAutograph;
        this.birthdayLayout = rlEditprofileBirthday;
        this.genderLayout = rlEditprofileGender;
        this.idLayout = rlEditprofileId;
        this.nicknameLayout = rlEditprofileNickname;
        this.areaText = tvEditprofileArea;
        this.authedText = tvEditprofileAuthed;
        this.autographText = tvEditprofileAutograph;
        this.autographTitleText = tvEditprofileAutographTitle;
        this.birthdayText = tvEditprofileBirthday;
        this.genderText = tvEditprofileGender;
        this.idText = tvEditprofileId;
        this.nicknameText = tvEditprofileNickname;
    }

    /**
     * Returns the same view that was passed to bind, already narrowed to NestedScrollView by the
     * cast there.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in act_edit_profile.xml.
     */
    @NonNull
    public static ActEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in act_edit_profile.xml.
     */
    @NonNull
    public static ActEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout root itself, which bind
        // needs; a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.act_edit_profile, parent, false);
        // Attaching is done here by hand after inflation; passing true with a null parent throws
        // NullPointerException at addView, so a parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static ActEditProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in a fixed order and stop at the first null; for example, if both
        // rl_editprofile_gender and tv_editprofile_nickname are absent, only rl_editprofile_gender
        // is reported, because it is checked earlier and the later lookup never runs.
        missingId: {
            id = R.id.riv_editprofile_head;
            // findViewById searches rootView and all its descendants; the cast assumes this id
            // sits on a RoundedImageView, and a view of another type throws ClassCastException
            // rather than taking the missing-view path.
            RoundedImageView headImage = (RoundedImageView) rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.rl_editprofile_area;
            RelativeLayout areaLayout = (RelativeLayout) rootView.findViewById(id);
            if (areaLayout == null) {
                break missingId;
            }

            id = R.id.rl_editprofile_authed;
            RelativeLayout authedLayout = (RelativeLayout) rootView.findViewById(id);
            if (authedLayout == null) {
                break missingId;
            }

            id = R.id.rl_editprofile_autograph;
            RelativeLayout autographLayout = (RelativeLayout) rootView.findViewById(id);
            if (autographLayout == null) {
                break missingId;
            }

            id = R.id.rl_editprofile_birthday;
            RelativeLayout birthdayLayout = (RelativeLayout) rootView.findViewById(id);
            if (birthdayLayout == null) {
                break missingId;
            }

            id = R.id.rl_editprofile_gender;
            RelativeLayout genderLayout = (RelativeLayout) rootView.findViewById(id);
            if (genderLayout == null) {
                break missingId;
            }

            id = R.id.rl_editprofile_id;
            RelativeLayout idLayout = (RelativeLayout) rootView.findViewById(id);
            if (idLayout == null) {
                break missingId;
            }

            id = R.id.rl_editprofile_nickname;
            RelativeLayout nicknameLayout = (RelativeLayout) rootView.findViewById(id);
            if (nicknameLayout == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_area;
            TextView areaText = (TextView) rootView.findViewById(id);
            if (areaText == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_authed;
            TextView authedText = (TextView) rootView.findViewById(id);
            if (authedText == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_autograph;
            TextView autographText = (TextView) rootView.findViewById(id);
            if (autographText == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_autograph_title;
            TextView autographTitleText = (TextView) rootView.findViewById(id);
            if (autographTitleText == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_birthday;
            TextView birthdayText = (TextView) rootView.findViewById(id);
            if (birthdayText == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_gender;
            TextView genderText = (TextView) rootView.findViewById(id);
            if (genderText == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_id;
            TextView idText = (TextView) rootView.findViewById(id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.tv_editprofile_nickname;
            TextView nicknameText = (TextView) rootView.findViewById(id);
            if (nicknameText == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root cast comes after them, so
            // a missing child is reported before a wrong root type would be.
            return new ActEditProfileBinding((NestedScrollView) rootView, headImage, areaLayout,
              authedLayout, autographLayout, birthdayLayout, genderLayout, idLayout, nicknameLayout,
              areaText, authedText, autographText, autographTitleText, birthdayText, genderText,
              idText, nicknameText);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
