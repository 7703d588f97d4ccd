package com.android.sqws.mvp.model.MonitorBean;

import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeId;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeLabel;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodePid;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeValue;

import java.io.Serializable;

/**
 * 一次血氧测量（连续测量中的一个点），随 "spo2_list" 传递，所以可序列化
 *
 * The annotated fields build the record list's tree nodes: id, parentId and name are set by
 * reflection when the records are grouped under date nodes, so they have no accessors, and each
 * {@link TreeNodeValue} names the node field that the value fills.
 */
public class UserRecSpo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    @TreeNodeId
    private String id;    // 节点ID：分组为日期，记录为记录ID
    @TreeNodePid
    private String parentId;    // 父节点ID，分组节点为"0"
    @TreeNodeLabel
    private String name;    // 显示文字：分组为日期，记录为时间
    @TreeNodeValue("fbatch")
    private String fid;    // 记录ID，删除时上传
    private String fdate;    // 测量时间 yyyy-MM-dd HH:mm:ss
    @TreeNodeValue("fvalue1")
    private String fxybhd;    // 血氧饱和度
    @TreeNodeValue("fvalue2")
    private String fxl;    // 心率
    @TreeNodeValue("fvalue3")
    private String ftw;    // 体温
    @TreeNodeValue("fflag")
    private String fflag;    // 预警，1=黄，2=红
    @TreeNodeValue("finType")
    private String finType;    // 录入方式，1=手动录入

    public String getFid() {
        return fid;
    }

    public String getFdate() {
        return fdate;
    }

    public String getFxybhd() {
        return fxybhd;
    }

    public String getFxl() {
        return fxl;
    }

    public String getFtw() {
        return ftw;
    }

    public String getFflag() {
        return fflag;
    }

    public String getFinType() {
        return finType;
    }
}
