/*
 * Mutable single-flag holder whose is_comment value defaults to false, with accessors that add no
 * logic.
 */
package com.drabetro.cloud.entities;

/**
 * 评论消息
 */
public class EventBusComment {

    /**
     * 消息是否评论了
     */
    private boolean is_comment;

    public boolean isIs_comment() {
        return is_comment;
    }

    public void setIs_comment(boolean is_comment) {
        this.is_comment = is_comment;
    }
}
