/*
 * Maps a touch to a ClickableSpan in the TextView's text and consumes the event only when it hits
 * one.
 */
package com.tordalia.tordalia.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只在点中链接时消费触摸事件，其余的触摸交给列表项处理
 */
public class MyLinkMovementMethod extends LinkMovementMethod {
    private static MyLinkMovementMethod sInstance;

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static MyLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and cancels return false too, so scrolling gestures pass on to the parent.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // Turns view coordinates into layout coordinates by removing the padding and adding the
        // scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A touch right of the line's last character would otherwise map to the last offset and
        // hit a link ending there, so it counts as no link.
        ClickableSpan[] links = x <= layout.getLineRight(line) ? buffer.getSpans(offset, offset, ClickableSpan.class)
                : new ClickableSpan[0];
        if (links.length == 0) {
            // Clears a highlight left by an earlier ACTION_DOWN; returning false lets the parent
            // handle the touch.
            Selection.removeSelection(buffer);
            return false;
        }
        // Only the first span at that offset is used: ACTION_UP runs its click, ACTION_DOWN
        // selects its range as a highlight.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        return true;
    }
}
