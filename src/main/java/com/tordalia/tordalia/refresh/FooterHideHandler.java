/*
 * Adds nothing to HeaderHideHandler, so footer hiding goes through the same state change and
 * scroll.
 */
package com.tordalia.tordalia.refresh;

/**
 * 加载结果显示一会儿后收回脚部
 */
class FooterHideHandler extends HeaderHideHandler {

    FooterHideHandler(PullToRefreshLayout layout) {
        super(layout);
    }
}
