/*
 * Read-only data for this screen: a buy link plus four string lists, week, date, pic and share.
 * Nothing here ties their lengths together, so code that indexes them together must check each
 * size.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 小黑书
 */
public class XiaoheishuModel implements Serializable {

    private String buy_link;
    private List<String> week;
    private List<String> date;
    private List<String> pic;
    private List<String> share;

    public String getBuy_link() {
        return buy_link;
    }

    public List<String> getWeek() {
        return week;
    }

    public List<String> getDate() {
        return date;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<String> getShare() {
        return share;
    }
}
