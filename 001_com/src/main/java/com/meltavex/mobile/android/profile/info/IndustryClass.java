/*
 * One industry's name and its jobs, filled by IndustriesDataHelper.loadIndustries.
 */
package com.meltavex.mobile.android.profile.info;

import java.util.List;

class IndustryClass {
    /**
     * 行业名称
     */
    public String name;

    /**
     * 职业列表
     */
    public List<JobClass> list;
}
