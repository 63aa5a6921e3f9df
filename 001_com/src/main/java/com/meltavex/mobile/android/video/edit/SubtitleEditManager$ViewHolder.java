/*
 * Holds the left and right text cells of one subtitle page.
 */
package com.meltavex.mobile.android.video.edit;

import android.widget.TextView;

class SubtitleEditManager$ViewHolder {
    public TextView leftText;

    public TextView rightText;
}
