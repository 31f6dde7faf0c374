/*
 * Serializable wrapper around a single DynamicModel, which its only getter returns, or null.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 动态消息
 */
public class DynamicMessageModel implements Serializable {

    private DynamicModel dynamic;

    public DynamicModel getDynamic() {
        return dynamic;
    }
}
