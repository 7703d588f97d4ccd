/*
 * Plain bean for one new-message notice kept per user, with message id, type, subtype, creation
 * time in milliseconds and a read flag. Only accessors are shown.
 */
package com.android.sqws.mvp.model.DataBase;

/*
 *新消息通知表
 */
public class MsgNoticeBean {

    private Long id;
    private String userId;    //所属用户
    private String msg_id;    //消息ID
    private String messageType;    //消息类型
    private String messageSubType;    //消息子类型
    /**
     * A primitive, so never null; a bean built with the no-argument constructor holds 0 until set.
     */
    private long create_time;    //创建时间（毫秒）
    /**
     * Defaults to 0, so a bean from the no-argument constructor counts as unread until set to 1.
     */
    private int is_read;    //0=未读，1=已读

    /**
     * Sets every column as given, in table order; the DAO builds loaded rows through it.
     */
    public MsgNoticeBean(Long id, String userId, String msg_id, String messageType, String messageSubType, long create_time, int is_read) {
        this.id = id;
        this.userId = userId;
        this.msg_id = msg_id;
        this.messageType = messageType;
        this.messageSubType = messageSubType;
        this.create_time = create_time;
        this.is_read = is_read;
    }

    /**
     * Object fields start null and the numeric ones start at 0.
     */
    public MsgNoticeBean() {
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

    public String getMsg_id() {
        return this.msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageSubType() {
        return this.messageSubType;
    }

    public void setMessageSubType(String messageSubType) {
        this.messageSubType = messageSubType;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_read() {
        return this.is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
