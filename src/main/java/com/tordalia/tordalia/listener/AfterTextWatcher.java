/*
 * Adapts TextWatcher to a single Consumer that receives the Editable after each change; the
 * before-change and on-change callbacks do nothing.
 */
package com.tordalia.tordalia.listener;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.function.Consumer;

/**
 * 只关心改完后的文字的 TextWatcher：每次改完把文字交给 after
 */
public class AfterTextWatcher implements TextWatcher {

    private final Consumer<Editable> after;

    public AfterTextWatcher(Consumer<Editable> after) {
        this.after = after;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable passed on is the live text, so any edit the consumer makes starts another
        // change cycle.
        after.accept(s);
    }
}
