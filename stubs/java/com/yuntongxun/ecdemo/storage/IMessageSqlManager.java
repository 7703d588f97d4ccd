// Stand-in for the Yuntongxun (Cloopen) IM demo's IMessageSqlManager (com.yuntongxun.ecdemo.storage):
// the IM message store. The IM is not rebuilt and receives no messages, so every conversation is
// empty and nothing is unread.
package com.yuntongxun.ecdemo.storage;

public class IMessageSqlManager {

    /** Unread messages of the friends' conversations. */
    public static int qureyAllSessionUnreadCountByIsConsult() {
        return 0;
    }

    /** Unread messages of the conversations of the given kind (1: consultations). */
    public static int qureyAllSessionUnreadCountByIsConsult(int isConsult) {
        return 0;
    }
}
