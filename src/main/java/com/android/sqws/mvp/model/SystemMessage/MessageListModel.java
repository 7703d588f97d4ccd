package com.android.sqws.mvp.model.SystemMessage;

/**
 * /user/getByTypeCode 返回的一条消息，字段同 Message。
 */
public class MessageListModel extends Message {
}
