/*
 * Retry click: resets pageIndex to 0, then calls the fragment's setUserVisibleHint with true.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 收藏的案例出错时点图片：从第一页重读
 */
class CollectRetryListener extends ClickAction {

    CollectRetryListener(CollectCaseFragment fragment) {
        super(() -> {
            fragment.pageIndex = 0;
            fragment.setUserVisibleHint(true);
        });
    }
}
