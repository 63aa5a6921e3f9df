/*
 * Wraps the big_emotion_detail layout: a FrameLayout root holding a LinearLayout, a ListView and
 * an ImageView. inflate builds the layout and hands its root to bind, which finds all three by id.
 * A binding exists only when all three were found; otherwise bind throws with the first missing
 * id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class BigEmotionDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * 表情详情列表
     */
    @NonNull
    public final ListView emotionGrid;

    /**
     * Found under net_error_iv, the same id name that BigEmotionStoreBinding looks up in its own
     * layout.
     */
    @NonNull
    public final ImageView netErrorImage;

    @NonNull
    public final LinearLayout childLayout;

    /**
     * Arguments come in bind's lookup order (child_ll, emotion_gv, net_error_iv), which differs
     * from the field declaration order; each parameter is stored in its matching field.
     */
    private BigEmotionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout childLl, @NonNull ListView emotionGv, @NonNull ImageView netErrorIv) {
        this.rootView = rootView;
        this.childLayout = childLl;
        this.emotionGrid = emotionGv;
        this.netErrorImage = netErrorIv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in big_emotion_detail.xml.
     */
    @NonNull
    public static BigEmotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in big_emotion_detail.xml.
     */
    @NonNull
    public static BigEmotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so that the FrameLayout root itself reaches bind; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.big_emotion_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static BigEmotionDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.child_ll;
            LinearLayout childLayout = (LinearLayout) rootView.findViewById(id);
            if (childLayout == null) {
                break missingId;
            }

            // The cast is to ListView, so a view of another type under emotion_gv throws
            // ClassCastException rather than taking the missing-view path.
            id = R.id.emotion_gv;
            ListView emotionGrid = (ListView) rootView.findViewById(id);
            if (emotionGrid == null) {
                break missingId;
            }

            id = R.id.net_error_iv;
            ImageView netErrorImage = (ImageView) rootView.findViewById(id);
            if (netErrorImage == null) {
                break missingId;
            }

            return new BigEmotionDetailBinding((FrameLayout) rootView, childLayout, emotionGrid,
              netErrorImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
