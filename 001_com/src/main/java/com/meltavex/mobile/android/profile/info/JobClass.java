/*
 * One job; loadIndustries puts its job_num in id and its name in name.
 */
package com.meltavex.mobile.android.profile.info;

class JobClass {
    /**
     * 职业ID
     */
    public int id;
    /**
     * 职业名称
     */
    public String name;
}
