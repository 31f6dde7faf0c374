/*
 * Opens RecomListDatailActivity for a tapped row of the latest lists and passes the list's id and
 * thumbnail.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.activity.RecomListDatailActivity;
import com.tordalia.tordalia.bean.RecLastestPeopleBean;

/**
 * 最新名单列表的点击（第 0 行是头部）：打开该名单（RecomListDatailActivity，extra listId、thumbnail）
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final PersonSendFragment fragment;

    ListItemClickListener(PersonSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so taps on it are ignored.
        if (position < 1) {
            return;
        }
        // Rows are offset by one from lastestPeople because of the header. For example, position 3
        // reads index 2.
        RecLastestPeopleBean people = fragment.lastestPeople.get(position - 1);
        Intent intent = new Intent(fragment.activity, RecomListDatailActivity.class);
        intent.putExtra("listId", people.id);
        intent.putExtra("thumbnail", people.thumbnail);
        fragment.startActivity(intent);
    }
}
