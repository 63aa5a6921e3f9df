/*
 * A serializable wrapper around a list of FlowProduct entries, whose toString concatenates each
 * product's fields.
 */
package com.baidu.music.model;

import java.io.Serializable;
import java.util.List;

/**
 * 流量产品信息列表
 */
public class FlowObject implements Serializable{
    private static final long serialVersionUID = -5737661093192070277L;

    public List<FlowProduct> mList;

    public FlowObject(List<FlowProduct> list) {
	this.mList = list;
    }

    @Override
    public String toString() {
	StringBuilder s = new StringBuilder();
	// A null or empty list gives "". Otherwise each product appends its labels and values with no
	// separator between a value and the next label, and ends with ";".
	if (mList != null && mList.size() > 0) {
	    for (FlowProduct flow : mList) {
		s.append("phone:").append(flow.mPhoneNo)
		.append("status:").append(flow.mUserStatus)
		.append("agent_url").append(flow.mAgentUrl)
		.append("agent_port").append(flow.mAgentPort)
		.append("agent_url_wap").append(flow.mAgentWapUrl)
		.append("agent_port_wap").append(flow.mAgentWapPort)
		.append("imsi").append(flow.mImsi)
		.append(";");
	    }
	} else {
	    return "";
	}
	return s.toString();
    }
}
