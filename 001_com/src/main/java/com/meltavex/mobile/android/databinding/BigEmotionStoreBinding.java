/*
 * Wraps the big_emotion_store layout: a FrameLayout root holding a ListView and an ImageView.
 * inflate builds the layout and passes its root to bind. bind finds both by id and returns a
 * binding with every reference set, or throws naming the first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class BigEmotionStoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListView emotionList;

    @NonNull
    public final ImageView netErrorImage;

    /**
     * Private and called only from bind, after both lookups succeed.
     */
    private BigEmotionStoreBinding(@NonNull FrameLayout rootView, @NonNull ListView emotionLv,
      @NonNull ImageView netErrorIv) {
        this.rootView = rootView;
        this.emotionList = emotionLv;
        this.netErrorImage = netErrorIv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in big_emotion_store.xml.
     */
    @NonNull
    public static BigEmotionStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in big_emotion_store.xml.
     */
    @NonNull
    public static BigEmotionStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the root for bind; attachToParent true needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.big_emotion_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static BigEmotionStoreBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // emotion_lv is checked first, so when both views are absent the message names
            // emotion_lv.
            id = R.id.emotion_lv;
            ListView emotionList = (ListView) rootView.findViewById(id);
            if (emotionList == null) {
                break missingId;
            }

            id = R.id.net_error_iv;
            ImageView netErrorImage = (ImageView) rootView.findViewById(id);
            if (netErrorImage == null) {
                break missingId;
            }

            // The FrameLayout cast comes last; a root of another type throws ClassCastException
            // after both children have been found.
            return new BigEmotionStoreBinding((FrameLayout) rootView, emotionList, netErrorImage);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
