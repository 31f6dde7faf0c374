/* Stand-in for material-dialogs' MaterialDialog.Builder under its obfuscated name: a real Builder. */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public class f extends MaterialDialog.Builder {

    public f(Context context) {
        super(context);
    }

    /** title. */
    public f a(CharSequence title) {
        title(title);
        return this;
    }

    /** items from an array resource. */
    public f a(int itemsRes) {
        items(itemsRes);
        return this;
    }

    /** itemsCallback. */
    public f a(final d.b callback) {
        itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                callback.onSelection((d) dialog, itemView, which, text);
            }
        });
        return this;
    }

    /** itemsCallbackSingleChoice. */
    public f a(int selectedIndex, final d.c callback) {
        itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                return callback.onSelection((d) dialog, itemView, which, text);
            }
        });
        return this;
    }

    /** onPositive. */
    public f a(final i callback) {
        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                callback.onClick((d) dialog, b_2.POSITIVE);
            }
        });
        return this;
    }

    /** customView from a layout, not wrapped in a scroll view. */
    public f b(int layoutRes) {
        customView(layoutRes, false);
        return this;
    }

    /** content. */
    public f b(CharSequence content) {
        content(content);
        return this;
    }

    /** positiveText. */
    public f c(CharSequence text) {
        positiveText(text);
        return this;
    }

    /** negativeText. */
    public f d(CharSequence text) {
        negativeText(text);
        return this;
    }

    /** build. */
    public d a() {
        return new d(this);
    }
}
