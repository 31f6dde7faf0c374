/* Stand-in for jude rollviewpager: the page indicator contract. */
package com.jude.rollviewpager;

public interface HintView {
    /** Shows one mark per page. */
    void initView(int length);

    void setCurrent(int current);
}
