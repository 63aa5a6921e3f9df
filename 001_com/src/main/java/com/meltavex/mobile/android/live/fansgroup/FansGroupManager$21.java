/*
 * Runnable that rebuilds the ranking-intro panel. It sets the title, then inflates one
 * fans_group_intro_item row per message and adds the rows in list order.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.Iterator;

class FansGroupManager$21 implements Runnable {
    private FansGroupManager manager;
    private FansGroupManager$RankingIntro intro;

    FansGroupManager$21(FansGroupManager fansGroupManager, FansGroupManager$RankingIntro rankingIntro) {
        this.manager = fansGroupManager;
        this.intro = rankingIntro;
    }

    public void run() {
        // Clearing first stops rows from an earlier intro piling up when the panel is filled
        // again.
        this.manager.rankIntroContainer.removeAllViews();
        this.manager.rankIntroText.setText(this.intro.title);
        // With an empty message list the panel shows only the title.
        if (this.intro != null && this.intro.messages.size() > 0) {
            Iterator it = this.intro.messages.iterator();
            while (it.hasNext()) {
                String message = (String) it.next();
                LinearLayout linearLayout = (LinearLayout) this.manager.mInflater.inflate(R.layout.fans_group_intro_item, null);
                ((TextView) linearLayout.findViewById(R.id.fans_intro_text)).setText(message);
                this.manager.rankIntroContainer.addView(linearLayout);
            }
        }
    }
}
