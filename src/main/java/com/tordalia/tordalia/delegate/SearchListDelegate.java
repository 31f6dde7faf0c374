/*
 * Reuses CaseListDelegate's case list handling, with url() overridden to fetch case search
 * results.
 */
package com.tordalia.tordalia.delegate;

/**
 * 案例搜索
 */
public class SearchListDelegate extends CaseListDelegate {

    @Override
    String url() {
        return "http://mapi.portal.example/api/casesearch";
    }
}
