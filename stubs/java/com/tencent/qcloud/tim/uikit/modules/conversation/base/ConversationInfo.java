// Stand-in for TUIKit's ConversationInfo (com.tencent.qcloud.tim.uikit.modules.conversation.base):
// one IM conversation in the conversation list. Without an IM server none is ever made.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {

    private String id;
    private String title;
    private int unRead;
    private boolean group;

    /** The other party's account (single chat) or the group id. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getUnRead() {
        return unRead;
    }

    public boolean isGroup() {
        return group;
    }
}
