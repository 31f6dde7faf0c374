/*
 * Shows an Easemob conversation with one user as plain text rows and sends text messages to it.
 * onCreate loads the conversation by userId and wires long-press to ContextMenu and the send
 * button to sendMessage. refresh rebuilds both messages and the adapter rows from the
 * conversation, so index i in one matches row i in the other. That shared index lets a
 * long-pressed position and the position returned from ContextMenu find the same message.
 */
package com.tordalia.tordalia.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.controller.activity.ContextMenu;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信私信（RingLetterUtils.skipChat 打开，extra：userId 环信 ID，user_name 昵称，headimg 头像）：
 * 显示与该用户的会话，发送文字消息；长按一条消息打开 ContextMenu（复制、删除）。
 */
public class NewChatActivity extends BaseActivity {

    /**
     * Request code for ContextMenu, checked in onActivityResult.
     */
    static final int REQUEST_CONTEXT_MENU = 3;

    EMConversation conversation;
    /**
     * Replaced wholesale on each refresh; adapter row i shows message i of this list.
     */
    List<EMMessage> messages = new ArrayList<>();
    ArrayAdapter<String> adapter;
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        // Final so the send listener and its callback can use it.
        final String userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.new_chat_title)).setText(getIntent().getStringExtra("user_name"));
        conversation = EMChatManager.getInstance().getConversation(userId);
        input = (EditText) findViewById(R.id.new_chat_input);
        ListView list = (ListView) findViewById(R.id.new_chat_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the message type ordinal and the row position; the position comes back in
                // the result extras.
                startActivityForResult(new Intent(NewChatActivity.this, ContextMenu.class)
                        .putExtra("type", messages.get(position).getType().ordinal())
                        .putExtra("position", position), REQUEST_CONTEXT_MENU);
                // Returning true consumes the long press, so no ordinary click follows.
                return true;
            }
        });
        findViewById(R.id.new_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, input made only of whitespace counts as empty.
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    ToastUtils.getToast(NewChatActivity.this, "内容不能为空").show();
                    return;
                }
                // Both outcomes post their work through runOnUiThread before touching views.
                EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, userId), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The input is cleared only after a successful send, so text from
                                // a failed send stays for another try.
                                input.setText("");
                                refresh();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getToast(NewChatActivity.this, "发送失败：" + message).show();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        });
        // Fills the list with existing history before any message is sent.
        refresh();
    }

    void refresh() {
        // A new list holding the conversation's messages, so later indices match what is on
        // screen.
        messages = new ArrayList<>(conversation.getAllMessages());
        adapter.clear();
        for (EMMessage message : messages) {
            // Each row shows the body's text, in the same order as messages.
            adapter.add(message.getBody().getMessage());
        }
    }

    /** ContextMenu 的结果：1 复制，2 删除 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes and results that return no data.
        if (requestCode != REQUEST_CONTEXT_MENU || data == null) {
            return;
        }
        // The position extra indexes messages as they were when refresh last ran.
        EMMessage message = messages.get(data.getIntExtra("position", -1));
        // Result 1 copies the message text to the clipboard with no label.
        if (resultCode == 1) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(null, message.getBody().getMessage()));
        } else if (resultCode == 2) {
            // Removed by message id, then refresh rebuilds the list so the indices stay aligned.
            conversation.removeMessage(message.getMsgId());
            refresh();
        }
    }
}
