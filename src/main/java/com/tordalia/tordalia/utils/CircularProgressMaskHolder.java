/*
 * Holds the one CircularProgressMask returned by getInstance, created when this holder class is
 * first initialized.
 */
package com.tordalia.tordalia.utils;

class CircularProgressMaskHolder {
    public static CircularProgressMask circularProgressMask = new CircularProgressMask();
    private CircularProgressMaskHolder() {

    }

}
