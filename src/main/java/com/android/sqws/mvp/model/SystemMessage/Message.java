/*
 * One push message. Every field has a getter, but fstate is the only field with a setter, so code
 * can change a message from unread "0" to read "1" locally. MessageListModel inherits all of this.
 */
package com.android.sqws.mvp.model.SystemMessage;

/**
 * 一条推送消息：/user/getThreeTypeLastMessage 返回各类型最新的一条，/user/getByTypeCode 返回一页。
 * fmessageType: 1=系统消息 2=浏览资讯的记录 3=入组消息 4=应用变更消息；fstate: 0=未读 1=已读
 */
public class Message {
    /**
     * An int while the other fields are strings, so an absent ID reads as 0.
     */
    private int fid;    // 消息ID
    private String fmessageType;    // 消息类型
    private String ftitle;    // 标题
    private String fcontent;    // 内容
    private String fstate;    // 状态
    private String fdate;    // 时间

    public int getFid() {
        return fid;
    }

    public String getFmessageType() {
        return fmessageType;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getFcontent() {
        return fcontent;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFdate() {
        return fdate;
    }
}
