/*
 * Hosts a ViewPager whose MessageAdapter serves a conversation-list fragment and a private-message
 * fragment, both created anew in each onCreate. conflict is public, and accountRemoved is read
 * through isAccountRemoved.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.MessageAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.fragment.ChatAllHistoryFragment;
import com.tordalia.tordalia.fragment.ChatFragment;

import java.util.Arrays;

/**
 * 我的消息：两页，环信会话列表（ChatAllHistoryFragment）和私信列表（ChatFragment）。
 * conflict 为账号在别处登录，accountRemoved 为账号被删除。
 */
public class MessageActivity extends BaseActivity {

    public boolean conflict;
    /**
     * Starts as false until other code in the package sets it.
     */
    boolean accountRemoved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((ViewPager) findViewById(R.id.message_pager)).setAdapter(new MessageAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new ChatAllHistoryFragment(), new ChatFragment())));
    }

    public boolean isAccountRemoved() {
        return accountRemoved;
    }
}
