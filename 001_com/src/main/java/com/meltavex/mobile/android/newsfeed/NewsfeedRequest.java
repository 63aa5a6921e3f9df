package com.meltavex.mobile.android.newsfeed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 新鲜事列表的一种请求(关注、标签、子类型、类型), 各自保存已加载的新鲜事和页码。
 * 两个请求的 focus、tab、subType 和 type 都相同时视为同一个。
 */
public class NewsfeedRequest {
    public final int focus;
    public final int tab;
    public final int subType;
    /** 请求的新鲜事类型, 逗号分隔 */
    public final String type;
    /** 本地缓存按它分类 */
    public String typeName;
    public List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
    /** 与 events 是同一个列表 */
    public List<NewsfeedEvent> feedList = events;
    public Set<Long> eventIds = new HashSet<Long>();
    public int page = 1;
    public long lastFeedId = Long.MAX_VALUE;

    public NewsfeedRequest(int focus, int tab, int subType, String type) {
        this(focus, tab, subType, type, type);
    }

    public NewsfeedRequest(int focus, int tab, int subType, String type, String typeName) {
        this.focus = focus;
        this.tab = tab;
        this.subType = subType;
        this.type = type == null ? "" : type;
        this.typeName = typeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewsfeedRequest)) {
            return false;
        }
        NewsfeedRequest other = (NewsfeedRequest) o;
        return focus == other.focus && tab == other.tab && subType == other.subType && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return ((focus * 31 + tab) * 31 + subType) * 31 + type.hashCode();
    }
}
