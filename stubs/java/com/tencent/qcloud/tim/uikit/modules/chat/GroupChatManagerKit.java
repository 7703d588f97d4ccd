// Stand-in for TUIKit's GroupChatManagerKit (com.tencent.qcloud.tim.uikit.modules.chat): the group
// chat manager, which has nothing to manage without an IM server.
package com.tencent.qcloud.tim.uikit.modules.chat;

public class GroupChatManagerKit {

    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }
}
