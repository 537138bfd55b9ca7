/*
 * Holds one mutable boolean flag, which reads false until setDissmiss changes it.
 */
package com.drabetro.cloud.entities;

public class DialogDissMissEntity {
    boolean isDissmiss;

    public boolean isDissmiss() {
        return isDissmiss;
    }

    public void setDissmiss(boolean dissmiss) {
        isDissmiss = dissmiss;
    }
}
