/*
 * Holds one mutable boolean flag, false until setProgress changes it.
 */
package com.drabetro.cloud.entities;

public class ProgressEntity {
    private boolean isProgress;

    public boolean isProgress() {
        return isProgress;
    }

    public void setProgress(boolean progress) {
        isProgress = progress;
    }
}
