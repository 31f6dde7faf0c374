/* Stand-in for material-dialogs' MaterialDialog under its obfuscated name: a real MaterialDialog. */
package com.afollestad.materialdialogs;

import android.view.View;

public class d extends MaterialDialog {

    /** ListCallback: an item of the list was chosen. */
    public interface b {
        void onSelection(d dialog, View itemView, int which, CharSequence text);
    }

    /** ListCallbackSingleChoice: an item of a single-choice list was chosen; true keeps the choice. */
    public interface c {
        boolean onSelection(d dialog, View itemView, int which, CharSequence text);
    }

    d(f builder) {
        super(builder);
    }

    /** getCustomView. */
    public View a() {
        return getCustomView();
    }

    /** getActionButton. */
    public View a(b_2 which) {
        return getActionButton(which.real());
    }
}
