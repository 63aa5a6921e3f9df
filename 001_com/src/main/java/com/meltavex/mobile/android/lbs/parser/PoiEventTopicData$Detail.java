package com.meltavex.mobile.android.lbs.parser;

/**
 * What a topic row shows of its event: subtitle, price info (from the group buy), sales count,
 * picture and the event's page.
 */
public class PoiEventTopicData$Detail
{
    public String subtitle;
    public GroupData priceInfo;
    public int salesCount;
    public String headUrl;
    public String url;

    static PoiEventTopicData$Detail fromEvent(EventData event)
    {
        PoiEventTopicData$Detail detail = new PoiEventTopicData$Detail();
        if (event == null) {
            return detail;
        }
        detail.subtitle = event.title;
        detail.priceInfo = event.groupBuy;
        if (event.groupBuy != null) {
            detail.salesCount = event.groupBuy.salesCount;
        }
        detail.headUrl = event.logoUrl;
        detail.url = event.minisiteUrl;
        return detail;
    }
}
