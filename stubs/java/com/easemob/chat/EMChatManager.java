/*
 * Stand-in for Easemob's chat server: a signed-in user and the conversations, kept in memory;
 * signing in needs a user name and a password and answers on the main thread; a sent message
 * is answered on a thread of its own, as the chat library does.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

import java.util.Hashtable;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> mConversations = new Hashtable<>();
    private String mUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String user, final String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                    callback.onError(-1, "用户名或密码为空");
                } else {
                    mUser = user;
                    callback.onSuccess();
                }
            }
        });
    }

    /** Signs the user out; the conversations go with the session. */
    public void logout(boolean unbindDevice, final EMCallBack callback) {
        mUser = null;
        mConversations.clear();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** The conversations are in memory already. */
    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return mConversations;
    }

    /** The conversation with the user, made when there is none yet. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = mConversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName, false);
            mConversations.put(userName, conversation);
        }
        return conversation;
    }

    /** Sends a message of the signed-in user: kept in the conversation with its receiver. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mUser == null) {
                    callback.onError(-1, "未登录");
                } else {
                    getConversation(message.getTo()).getAllMessages().add(message);
                    callback.onSuccess();
                }
            }
        }).start();
    }

    public boolean deleteConversation(String userName, boolean isGroup, boolean deleteMessages) {
        return mConversations.remove(userName) != null;
    }

    /** Only a signed-in user has a nickname to change. */
    public boolean updateCurrentUserNick(String nick) {
        return mUser != null;
    }
}
