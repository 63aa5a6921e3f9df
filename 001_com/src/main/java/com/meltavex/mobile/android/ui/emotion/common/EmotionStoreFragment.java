/*
 * Abstract tab container that also handles view clicks and adds no members of its own.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.view.View;

import com.meltavex.mobile.android.ui.base.fragment.BaseTabFragment;

public abstract class EmotionStoreFragment extends BaseTabFragment implements View.OnClickListener {
}
