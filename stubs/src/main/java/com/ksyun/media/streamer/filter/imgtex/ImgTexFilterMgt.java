// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Holds the streamer's chain of texture filters and its extra filter.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.LinkedList;
import java.util.List;

public class ImgTexFilterMgt {
    public static final int KSY_FILTER_BEAUTY_DISABLE = 0;
    public static final int KSY_FILTER_BEAUTY_SOFT = 16;

    private final List<ImgFilterBase> filters = new LinkedList<ImgFilterBase>();
    private ImgFilterBase extraFilter;
    private int builtInFilter;

    public synchronized void setFilter(ImgFilterBase filter) {
        releaseFilters();
        if (filter != null)
            filters.add(filter);
    }

    public synchronized void setFilter(List<? extends ImgFilterBase> list) {
        releaseFilters();
        if (list != null)
            filters.addAll(list);
    }

    public synchronized void setFilter(GLRender glRender, int type) {
        releaseFilters();
        builtInFilter = type;
        if (type == KSY_FILTER_BEAUTY_SOFT)
            filters.add(new ImgBeautySoftExtFilter(glRender));
    }

    public synchronized List<ImgFilterBase> getFilter() {
        return new LinkedList<ImgFilterBase>(filters);
    }

    public synchronized void setExtraFilter(ImgFilterBase filter) {
        extraFilter = filter;
    }

    public synchronized ImgFilterBase getExtraFilter() {
        return extraFilter;
    }

    private void releaseFilters() {
        for (ImgFilterBase f : filters)
            f.release();
        filters.clear();
        builtInFilter = 0;
    }
}
