/* Stand-in for opendanmaku: one comment that scrolls across a DanmakuView. */
package com.opendanmaku;

import android.graphics.Canvas;

public interface IDanmakuItem {
    /** Draws the item at its position, then moves it one step left. */
    void doDraw(Canvas canvas);

    void setStartPosition(int x, int y);

    int getX();

    int getY();

    int getWidth();

    int getHeight();
}
