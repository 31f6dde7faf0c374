/* Stand-in for Easemob's EMConversation: the messages with one user or group, kept in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String mUserName;
    private final boolean mGroup;
    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String userName, boolean group) {
        mUserName = userName;
        mGroup = group;
    }

    public String getUserName() {
        return mUserName;
    }

    public boolean isGroup() {
        return mGroup;
    }

    public List<EMMessage> getAllMessages() {
        return mMessages;
    }

    public EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public void removeMessage(String msgId) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getMsgId().equals(msgId)) {
                mMessages.remove(i);
                return;
            }
        }
    }

    /** Only the user's own messages arrive here, so none is unread. */
    public int getUnreadMsgCount() {
        return 0;
    }
}
