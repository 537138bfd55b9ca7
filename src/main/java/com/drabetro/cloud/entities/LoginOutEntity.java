/*
 * Serializable logout result pairing a LoginType with a success flag, both public fields that
 * callers may set directly or through the two-argument constructor.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

import java.io.Serializable;

/**
 * 用户登出的实体
 */
public class LoginOutEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean isSuccess;
    public LoginType loginType;

    /**
     * Leaves loginType null and isSuccess false.
     */
    public LoginOutEntity() {
    }

    public LoginOutEntity(LoginType type, boolean success) {
        this.isSuccess = success;
        this.loginType = type;
    }
}
