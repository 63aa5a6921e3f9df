package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 魅力等级: 当前等级、本级经验与升级还差的经验
 */
public class LiveCenterCharmLevelVO implements Serializable {
    public int level;
    public int currLevelExp;
    public int absentExpToNextLevel;
}
