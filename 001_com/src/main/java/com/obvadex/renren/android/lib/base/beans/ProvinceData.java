package com.obvadex.renren.android.lib.base.beans;

import java.io.Serializable;

/**
 * 省份或城市: 编号与名称
 */
public class ProvinceData implements Serializable {
    public int id;
    public String name;

    public ProvinceData() {
    }

    public ProvinceData(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
