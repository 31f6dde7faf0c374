/*
 * Configures a BeanListTask that fetches the home page's recommended categories as RecommendBean
 * items. The task is tagged get_recommend, which is the key TaskCompleteCallback reads.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.bean.RecommendBean;

/**
 * 取首页的推荐分类（"get_recommend"，结果为 List&lt;RecommendBean&gt;）
 */
class RecommendTask extends BeanListTask {

    RecommendTask(ListFragment fragment) {
        super(fragment, "http://203.0.113.10:3001/weike/recommend", "get_recommend", RecommendBean.class);
    }
}
