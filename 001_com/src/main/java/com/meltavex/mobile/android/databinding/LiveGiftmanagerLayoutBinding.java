/*
 * Binds the views of the gift manager layout resource to typed fields, so callers reach them
 * without doing their own lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated tree to bind directly. bind
 * looks up every required id under the root in a fixed order. For three included sub-layouts it
 * hands the found view to that layout's own binding class, so those fields hold nested binding
 * objects rather than raw views. Every field is final and set once in the private constructor, and
 * a missing id aborts with an exception before any object is built.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.GiftTitleView;

/**
 * Instances come only from bind, which checks each lookup against null first, so every field is
 * non-null once an instance exists.
 */
public final class LiveGiftmanagerLayoutBinding implements ViewBinding {
    /**
     * The view given to bind, cast to FrameLayout; it is the top of the inflated layout and is
     * what getRoot returns.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final TextView duobei;

    @NonNull
    public final ImageView duobeiImage;

    @NonNull
    public final LinearLayout duobeiLayout;

    @NonNull
    public final GiftTitleView giftTitle;

    @NonNull
    public final ImageView ivLiveGiftFirstFillingPackage;

    /**
     * These are looked up as stubs, so bind must run on a tree where both stubs are still in
     * place. An inflated ViewStub is replaced in its parent, and findViewById would then return
     * null for its id, making bind throw.
     */
    @NonNull
    public final ViewStub layoutNewTaskStep2Stub;

    @NonNull
    public final ViewStub layoutNewTaskStep3Stub;

    @NonNull
    public final LinearLayout liveGiftMallLayout;

    @NonNull
    public final TextView liveGiftMallNum;

    @NonNull
    public final View liveGiftTitleLayout;

    @NonNull
    public final FrameLayout liveGiftmallLayout;

    @NonNull
    public final LinearLayout liveGiftmanagerChargeLayout;

    @NonNull
    public final ImageView liveGiftmanagerCombo;

    /**
     * Holds the binding of the included progress bar layout, not the view itself. Its views are
     * reached through that binding's fields, and its top view through its getRoot.
     */
    @NonNull
    public final V456LoadProgressbarBinding liveGiftmanagerProgressbar;

    @NonNull
    public final RadioGroup liveGiftmanagerRadiogroup;

    @NonNull
    public final ViewPager liveGiftmanagerViewpager;

    /**
     * This field and sendGiftToUserTitle are nested bindings built the same way as the progress
     * bar's, each from the view found under its own id.
     */
    @NonNull
    public final LiveGiftMallNoDataViewBinding noDataView;

    @NonNull
    public final SendGiftToUserTitleBinding sendGiftToUserTitle;

    /**
     * Only stores its arguments. bind is the sole caller and has already null-checked every one,
     * which is what the NonNull annotations rely on.
     */
    private LiveGiftmanagerLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
            @NonNull TextView duobei, @NonNull ImageView duobeiImage, @NonNull LinearLayout duobeiLayout,
            @NonNull GiftTitleView giftTitle, @NonNull ImageView ivLiveGiftFirstFillingPackage,
            @NonNull ViewStub layoutNewTaskStep2Stub, @NonNull ViewStub layoutNewTaskStep3Stub,
            @NonNull LinearLayout liveGiftMallLayout, @NonNull TextView liveGiftMallNum,
            @NonNull View liveGiftTitleLayout, @NonNull FrameLayout liveGiftmallLayout,
            @NonNull LinearLayout liveGiftmanagerChargeLayout, @NonNull ImageView liveGiftmanagerCombo,
            @NonNull V456LoadProgressbarBinding liveGiftmanagerProgressbar,
            @NonNull RadioGroup liveGiftmanagerRadiogroup, @NonNull ViewPager liveGiftmanagerViewpager,
            @NonNull LiveGiftMallNoDataViewBinding noDataView,
            @NonNull SendGiftToUserTitleBinding sendGiftToUserTitle) {
        this.rootView = rootView;
        this.background = background;
        this.duobei = duobei;
        this.duobeiImage = duobeiImage;
        this.duobeiLayout = duobeiLayout;
        this.giftTitle = giftTitle;
        this.ivLiveGiftFirstFillingPackage = ivLiveGiftFirstFillingPackage;
        this.layoutNewTaskStep2Stub = layoutNewTaskStep2Stub;
        this.layoutNewTaskStep3Stub = layoutNewTaskStep3Stub;
        this.liveGiftMallLayout = liveGiftMallLayout;
        this.liveGiftMallNum = liveGiftMallNum;
        this.liveGiftTitleLayout = liveGiftTitleLayout;
        this.liveGiftmallLayout = liveGiftmallLayout;
        this.liveGiftmanagerChargeLayout = liveGiftmanagerChargeLayout;
        this.liveGiftmanagerCombo = liveGiftmanagerCombo;
        this.liveGiftmanagerProgressbar = liveGiftmanagerProgressbar;
        this.liveGiftmanagerRadiogroup = liveGiftmanagerRadiogroup;
        this.liveGiftmanagerViewpager = liveGiftmanagerViewpager;
        this.noDataView = noDataView;
        this.sendGiftToUserTitle = sendGiftToUserTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller has to add it to a view tree itself.
     */
    @NonNull
    public static LiveGiftmanagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because addView is called on parent
     * directly.
     */
    @NonNull
    public static LiveGiftmanagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets LayoutInflater give the root layout params of the
        // parent's type without attaching it. Attaching is then done in the next step, and only
        // when asked.
        View root = inflater.inflate(R.layout.live_giftmanager_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths finish here, so inflating fails on a missing id in exactly the same
        // way as calling bind on a ready tree.
        return bind(root);
    }

    /**
     * The view passed in must be a FrameLayout, because it is cast to one at the end. A root of
     * another type fails with a ClassCastException, and only after every lookup has passed.
     */
    @NonNull
    public static LiveGiftmanagerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each null check breaks past the return, while id still holds the failed lookup. For
        // example, if background and duobei are found but duobei_image is not, the block ends with
        // id equal to R.id.duobei_image and no later ids are tried.
        missingId: {
            id = R.id.background;
            FrameLayout background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }

            id = R.id.duobei;
            TextView duobei = rootView.findViewById(id);
            if (duobei == null) {
                break missingId;
            }

            id = R.id.duobei_image;
            ImageView duobeiImage = rootView.findViewById(id);
            if (duobeiImage == null) {
                break missingId;
            }

            id = R.id.duobei_layout;
            LinearLayout duobeiLayout = rootView.findViewById(id);
            if (duobeiLayout == null) {
                break missingId;
            }

            id = R.id.giftTitle;
            GiftTitleView giftTitle = rootView.findViewById(id);
            if (giftTitle == null) {
                break missingId;
            }

            id = R.id.iv_live_gift_first_filling_package;
            ImageView ivLiveGiftFirstFillingPackage = rootView.findViewById(id);
            if (ivLiveGiftFirstFillingPackage == null) {
                break missingId;
            }

            id = R.id.layout_new_task_step2_stub;
            ViewStub layoutNewTaskStep2Stub = rootView.findViewById(id);
            if (layoutNewTaskStep2Stub == null) {
                break missingId;
            }

            id = R.id.layout_new_task_step3_stub;
            ViewStub layoutNewTaskStep3Stub = rootView.findViewById(id);
            if (layoutNewTaskStep3Stub == null) {
                break missingId;
            }

            id = R.id.live_gift_mall_layout;
            LinearLayout liveGiftMallLayout = rootView.findViewById(id);
            if (liveGiftMallLayout == null) {
                break missingId;
            }

            id = R.id.live_gift_mall_num;
            TextView liveGiftMallNum = rootView.findViewById(id);
            if (liveGiftMallNum == null) {
                break missingId;
            }

            id = R.id.live_gift_title_layout;
            View liveGiftTitleLayout = rootView.findViewById(id);
            if (liveGiftTitleLayout == null) {
                break missingId;
            }

            id = R.id.live_giftmall_layout;
            FrameLayout liveGiftmallLayout = rootView.findViewById(id);
            if (liveGiftmallLayout == null) {
                break missingId;
            }

            id = R.id.live_giftmanager_charge_layout;
            LinearLayout liveGiftmanagerChargeLayout = rootView.findViewById(id);
            if (liveGiftmanagerChargeLayout == null) {
                break missingId;
            }

            id = R.id.live_giftmanager_combo;
            ImageView liveGiftmanagerCombo = rootView.findViewById(id);
            if (liveGiftmanagerCombo == null) {
                break missingId;
            }

            // The included progress bar is found as a plain View and then wrapped by its own
            // binding. That bind can itself throw for a view missing inside the included layout.
            id = R.id.live_giftmanager_progressbar;
            View liveGiftmanagerProgressbar = rootView.findViewById(id);
            if (liveGiftmanagerProgressbar == null) {
                break missingId;
            }
            V456LoadProgressbarBinding binding_liveGiftmanagerProgressbar = V456LoadProgressbarBinding.bind(liveGiftmanagerProgressbar);

            id = R.id.live_giftmanager_radiogroup;
            RadioGroup liveGiftmanagerRadiogroup = rootView.findViewById(id);
            if (liveGiftmanagerRadiogroup == null) {
                break missingId;
            }

            id = R.id.live_giftmanager_viewpager;
            ViewPager liveGiftmanagerViewpager = rootView.findViewById(id);
            if (liveGiftmanagerViewpager == null) {
                break missingId;
            }

            // Found as a plain View like the progress bar, then passed to the no-data layout's
            // binding, which checks its own views.
            id = R.id.no_data_view;
            View noDataView = rootView.findViewById(id);
            if (noDataView == null) {
                break missingId;
            }
            LiveGiftMallNoDataViewBinding binding_noDataView = LiveGiftMallNoDataViewBinding.bind(noDataView);

            // Last lookup; a missing id here is only reported once every earlier id has been
            // found.
            id = R.id.send_gift_to_user_title;
            View sendGiftToUserTitle = rootView.findViewById(id);
            if (sendGiftToUserTitle == null) {
                break missingId;
            }
            SendGiftToUserTitleBinding binding_sendGiftToUserTitle = SendGiftToUserTitleBinding.bind(sendGiftToUserTitle);

            // Reached only when all lookups succeed. The three nested bindings, not their raw
            // views, go to the constructor.
            return new LiveGiftmanagerLayoutBinding((FrameLayout) rootView, background, duobei,
                    duobeiImage, duobeiLayout, giftTitle, ivLiveGiftFirstFillingPackage,
                    layoutNewTaskStep2Stub, layoutNewTaskStep3Stub, liveGiftMallLayout,
                    liveGiftMallNum, liveGiftTitleLayout, liveGiftmallLayout,
                    liveGiftmanagerChargeLayout, liveGiftmanagerCombo, binding_liveGiftmanagerProgressbar,
                    liveGiftmanagerRadiogroup, liveGiftmanagerViewpager, binding_noDataView,
                    binding_sendGiftToUserTitle);
        }
        // getResourceName turns the int id into its package:type/name form, so the message names
        // the missing view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means no caller ever receives a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
