package com.android.sqws.mvp.model.MonitorBean;

import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeId;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeLabel;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodePid;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeValue;

import java.util.ArrayList;

/**
 * 一次连续血氧测量（一批）
 *
 * The annotated fields build the record list's tree nodes: id, parentId and name are set by
 * reflection when the records are grouped under date nodes, so they have no accessors, and each
 * {@link TreeNodeValue} names the node field that the value fills.
 */
public class UserRecSpo2Group {

    @TreeNodeId
    private String id;    // 节点ID：分组为日期，记录为记录ID
    @TreeNodePid
    private String parentId;    // 父节点ID，分组节点为"0"
    @TreeNodeLabel
    private String name;    // 显示文字：分组为日期，记录为时间
    @TreeNodeValue("fbatch")
    private String fbatch;    // 批次号，查询分析时上传
    private String fdate;    // 测量时间 yyyy-MM-dd HH:mm:ss
    @TreeNodeValue("fvalue1")
    private String fvalue;    // 平均血氧饱和度
    @TreeNodeValue("fvalue2")
    private String fduration;    // 测量时长（小时）
    @TreeNodeValue("fvalue4")
    private ArrayList<UserRecSpo2> spo2List;    // 本批各点
    @TreeNodeValue("fflag")
    private String fflag;    // 预警，1=黄，2=红

    public String getFbatch() {
        return fbatch;
    }

    public String getFdate() {
        return fdate;
    }

    public String getFvalue() {
        return fvalue;
    }

    public String getFduration() {
        return fduration;
    }

    public ArrayList<UserRecSpo2> getSpo2List() {
        return spo2List;
    }

    public String getFflag() {
        return fflag;
    }
}
