package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 管理员列表接口的 data
 */
public class ManagerListDataBean implements Serializable {
    public List<RoomManagersBean> roomManagers;
}
