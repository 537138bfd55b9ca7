/*
 * Serializable wrapper around a single EncodeInfo reference, stored and returned as given and null
 * until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class EncodeInfoEntity implements Serializable {
    private EncodeInfo encodeInfo;

    public EncodeInfo getEncodeInfo() {
        return encodeInfo;
    }

    public void setEncodeInfo(EncodeInfo encodeInfo) {
        this.encodeInfo = encodeInfo;
    }
}
