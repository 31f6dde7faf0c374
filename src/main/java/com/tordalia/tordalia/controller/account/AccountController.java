/*
 * Singleton holder for the chat account: it keeps its own copy of the contact map and clears it on
 * logout before passing the logout to the chat SDK.
 */
package com.tordalia.tordalia.controller.account;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.tordalia.tordalia.controller.AppController;
import com.tordalia.tordalia.controller.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天账号：联系人列表，退出聊天服务器
 */
public class AccountController extends AppController {

    private static final AccountController INSTANCE = new AccountController();

    private final Map<String, User> contacts = new HashMap<>();

    public static AccountController getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the map's contents rather than the map itself; a null argument leaves the contacts
     * empty.
     */
    public void setContactList(Map<String, User> contactList) {
        contacts.clear();
        if (contactList != null) {
            contacts.putAll(contactList);
        }
    }

    /** 退出聊天服务器并清空联系人；callback 可为 null */
    public void logout(boolean unbindDevice, EMCallBack callback) {
        // Cleared first, so the contacts are gone even if the server logout later fails.
        contacts.clear();
        EMChatManager.getInstance().logout(unbindDevice, callback);
    }
}
