package com.tordalia.tordalia.activity;

import android.os.Bundle;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.fragment.ChatAllHistoryFragment;

/**
 * 我的消息：环信会话列表（ChatAllHistoryFragment）。conflict 为账号在别处登录，accountRemoved 为账号被删除。
 */
public class MessageActivity extends BaseActivity {

    public boolean conflict;
    boolean accountRemoved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_container, new ChatAllHistoryFragment()).commit();
        }
    }

    public boolean isAccountRemoved() {
        return accountRemoved;
    }
}
