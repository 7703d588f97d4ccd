package com.android.sqws.mvp.model.MonitorBean;

import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeId;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeLabel;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodePid;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeValue;

/**
 * 每日步数记录
 *
 * The annotated fields build the record list's tree nodes: id, parentId and name are set by
 * reflection when the records are grouped under date nodes, so they have no accessors, and each
 * {@link TreeNodeValue} names the node field that the value fills.
 */
public class UserRecSteps {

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
    private String fsteps;    // 总步数
    @TreeNodeValue("fvalue2")
    private String fdistance;    // 总距离（公里）
    @TreeNodeValue("fvalue3")
    private String fcalorie;    // 总消耗（千卡）
    @TreeNodeValue("fvalue5")
    private String fduration;    // 总时长（分钟）
    @TreeNodeValue("fvalue6")
    private String fslowSteps;    // 慢走步数
    @TreeNodeValue("fvalue7")
    private String fslowDuration;    // 慢走时长
    @TreeNodeValue("fvalue8")
    private String fslowCalorie;    // 慢走消耗
    @TreeNodeValue("fvalue9")
    private String fslowDistance;    // 慢走距离
    @TreeNodeValue("fvalue10")
    private String ffastSteps;    // 快走步数
    @TreeNodeValue("fvalue11")
    private String ffastDuration;    // 快走时长
    @TreeNodeValue("fvalue12")
    private String ffastCalorie;    // 快走消耗
    @TreeNodeValue("fvalue13")
    private String ffastDistance;    // 快走距离

    public String getFid() {
        return fid;
    }

    public String getFdate() {
        return fdate;
    }

    public String getFsteps() {
        return fsteps;
    }

    public String getFdistance() {
        return fdistance;
    }

    public String getFcalorie() {
        return fcalorie;
    }

    public String getFduration() {
        return fduration;
    }

    public String getFslowSteps() {
        return fslowSteps;
    }

    public String getFslowDuration() {
        return fslowDuration;
    }

    public String getFslowCalorie() {
        return fslowCalorie;
    }

    public String getFslowDistance() {
        return fslowDistance;
    }

    public String getFfastSteps() {
        return ffastSteps;
    }

    public String getFfastDuration() {
        return ffastDuration;
    }

    public String getFfastCalorie() {
        return ffastCalorie;
    }

    public String getFfastDistance() {
        return ffastDistance;
    }
}
