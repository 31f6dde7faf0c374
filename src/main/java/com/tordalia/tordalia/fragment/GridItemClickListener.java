/*
 * Opens RecomGridDetailActivity for a tapped past-recommendation cell and passes that entry's
 * detail field.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.activity.RecomGridDetailActivity;

/**
 * 往期推荐网格的点击：打开该期的大图（RecomGridDetailActivity，extra detail）
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final PersonSendFragment fragment;

    GridItemClickListener(PersonSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.activity, RecomGridDetailActivity.class);
        // position indexes previousPeople directly, so the grid must show that list in the same
        // order and without a header cell.
        intent.putExtra("detail", fragment.previousPeople.get(position).detail);
        fragment.startActivity(intent);
    }
}
