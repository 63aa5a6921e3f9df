package com.meltavex.mobile.android.feed.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a feed detail: its images, as the detail api returns them.
 */
public class FeedDetailBeanBody {
    private List<FeedDetailBeanBodyImage> images;

    /** Never null: a body without images gives an empty list. */
    public List<FeedDetailBeanBodyImage> getImages() {
        if (images == null) {
            images = new ArrayList<FeedDetailBeanBodyImage>();
        }
        return images;
    }
}
