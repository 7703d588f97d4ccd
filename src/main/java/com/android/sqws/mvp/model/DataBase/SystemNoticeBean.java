/*
 * Stores one message column for one user, such as alerts or system notices, with its name, icon,
 * newest text and unread count. Columns are told apart per user by userId together with msgId. All
 * values are plain fields filled through the full constructor or the setters, with no checks. A
 * row with an unread count and its latest content is enough to draw one entry in a message list.
 */
package com.android.sqws.mvp.model.DataBase;

/*
 *消息栏目表（监测预警、系统通知等）
 */
public class SystemNoticeBean {

    /**
     * Boxed so a new object's key can stay null, which a primitive long could not do.
     */
    private Long id;
    private String userId;    //所属用户账号
    private String msgId;    //消息栏目ID，如msg01
    private String msgType;    //消息栏目类型
    private String msgName;    //栏目名称
    /**
     * A primitive int, so a bean from the empty constructor starts at 0 unread rather than null.
     */
    private int unreadCount;    //未读条数
    /**
     * An int resource ID, left at 0 when the empty constructor is used and no icon is set.
     */
    private int img;    //栏目图标资源ID
    private String msgContent;    //最新内容

    /**
     * Sets every column as given, in table order; the DAO builds loaded rows through it.
     */
    public SystemNoticeBean(Long id, String userId, String msgId, String msgType, String msgName, int unreadCount, int img, String msgContent) {
        // Arguments are stored exactly as passed, with no null or range checks, so null strings
        // and any int are accepted.
        this.id = id;
        this.userId = userId;
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgName = msgName;
        this.unreadCount = unreadCount;
        this.img = img;
        this.msgContent = msgContent;
    }

    public SystemNoticeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgName() {
        return this.msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    /**
     * No lower bound is enforced; clearing the badge means passing 0, and a negative value is kept
     * as given.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getImg() {
        return this.img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
