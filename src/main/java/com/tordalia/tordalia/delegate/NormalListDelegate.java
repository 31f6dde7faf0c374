/*
 * A plain case list: a CaseListDelegate that supplies only the list address.
 */
package com.tordalia.tordalia.delegate;

/**
 * 案例列表
 */
public class NormalListDelegate extends CaseListDelegate {

    @Override
    String url() {
        return "http://mapi.portal.example/api/caselist";
    }
}
