/*
 * Holds a list of channel entries, each with icon, id, title, type, url and isFix values, as plain
 * fields with getters and setters and no logic.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class TrsListEntity implements Serializable {
    /**
     * Public and also reachable through the accessors; null until set, and setList keeps the
     * caller's list reference.
     */
    public List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing TrsListEntity, for example
     * outer.new ListEntity().
     */
    public class ListEntity {


        private String channelIcon;
        /**
         * Boxed Integers stay null when unset, and unboxing a null one into an int throws
         * NullPointerException.
         */
        private Integer channelId;
        private String channelTitle;
        private Integer channelType;
        private String channelUrl;
        private Integer isFix;

        public String getChannelIcon() {
            return channelIcon;
        }

        public Integer getChannelId() {
            return channelId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public Integer getChannelType() {
            return channelType;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public Integer getIsFix() {
            return isFix;
        }

        public void setChannelIcon(String channelIcon) {
            this.channelIcon = channelIcon;
        }

        public void setChannelId(Integer channelId) {
            this.channelId = channelId;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        public void setChannelType(Integer channelType) {
            this.channelType = channelType;
        }

        public void setChannelUrl(String channelUrl) {
            this.channelUrl = channelUrl;
        }

        public void setIsFix(Integer isFix) {
            this.isFix = isFix;
        }
    }

}
