// Stand-in for TUIKit's ConversationManagerKit (com.tencent.qcloud.tim.uikit.modules.conversation).
// Without an IM server there are no conversations, so the unread total is 0; a watcher hears it
// when it is added, and a loaded conversation list is empty.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private int unreadTotal;

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
            watcher.updateUnread(unreadTotal);
        }
    }

    /** Loads the conversation list; onSuccess gets a List of ConversationInfo (always empty here). */
    public void loadConversation(IUIKitCallBack callBack) {
        callBack.onSuccess(new ArrayList<ConversationInfo>());
    }

    /** Drops the conversation state and its watchers. */
    public void destroyConversation() {
        unreadWatchers.clear();
        unreadTotal = 0;
    }
}
