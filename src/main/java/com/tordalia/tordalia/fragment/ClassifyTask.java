/*
 * A BeanListTask fixed to load the home page classify list. It reports under the key get_classify,
 * with ClassifyBean items.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.bean.ClassifyBean;

/**
 * 取首页的分类栏目（"get_classify"，结果为 List&lt;ClassifyBean&gt;）
 */
class ClassifyTask extends BeanListTask {

    ClassifyTask(ListFragment fragment) {
        super(fragment, "http://203.0.113.10:3001/weike/classify", "get_classify", ClassifyBean.class);
    }
}
