/*
 * Wraps each base text row in a horizontal row with a delete label, and removes the favourite on
 * the server when that label is tapped. Subclasses supply the id and type that are sent. They also
 * decide in onDeleted how the list and the page change.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可删除的收藏列表：删除模式下每行右边有“删除”，点它在服务器上取消这条收藏，成功后交给 onDeleted。
 * 子类给出一项的收藏编号和类型（1 文章、2 案例、3 职位、4 猎头）。
 */
public abstract class CollectRowsAdapter<T> extends TextListAdapter<T> {

    /**
     * Read only while rows are built, so after it changes the list must be redrawn before labels
     * appear or hide.
     */
    boolean deleteMode;

    CollectRowsAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    abstract String favouriteId(T item);

    abstract int favouriteType(T item);

    /** 服务器已取消第 position 项的收藏 */
    abstract void onDeleted(int position);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the text take all the space the delete label leaves; a new
        // wrapper and a new text row are built on every call.
        row.addView(super.getView(position, null, parent), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(context);
        delete.setText(R.string.collect_delete);
        delete.setPadding(24, 24, 24, 24);
        delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfavour(position);
            }
        });
        row.addView(delete);
        return row;
    }

    private void unfavour(final int position) {
        T item = items.get(position);
        // Sends the token, the subclass's id and type, and action 0 for this item.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", String.valueOf(TokenManager.getInstance().getToken(context)));
        params.put("id", favouriteId(item));
        params.put("type", String.valueOf(favouriteType(item)));
        params.put("action", "0");
        NetWorkUtils.getInstance().postForm("https://passport.example/api/favourite", params, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                // Status 0 counts as success; otherwise the server's message, or a fallback when
                // there is no body, is shown and the list is left as it is.
                if (statusCode == 0) {
                    onDeleted(position);
                } else {
                    ToastUtils.getToast(context, body == null ? "删除失败" : body.getInfo()).show();
                }
            }
        }, context);
    }
}
