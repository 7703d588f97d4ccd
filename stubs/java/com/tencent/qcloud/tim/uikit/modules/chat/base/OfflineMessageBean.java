// Stand-in for TUIKit's OfflineMessageBean (com.tencent.qcloud.tim.uikit.modules.chat.base): an
// offline push message. The code only passes it around, and no offline push arrives here.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class OfflineMessageBean implements Serializable {
}
