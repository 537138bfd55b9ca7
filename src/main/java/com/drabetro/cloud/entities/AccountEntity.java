package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The signed-in member: its id and mobile number; either may be null.
 */
public class AccountEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Field names match the stored JSON keys "memberid" and "mobile", which fastjson fills through
     * the setters.
     */
    private String memberid;
    private String mobile;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
