/*
 * A login result: the kind of login and whether it succeeded. The no-argument constructor leaves
 * loginType null and isSuccess false.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

import java.io.Serializable;

/**
 * 用户登录的实体
 */
public class LoginAccountEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean isSuccess;
    public LoginType loginType;

    public LoginAccountEntity() {
    }

    public LoginAccountEntity(LoginType type, boolean success) {
        this.isSuccess = success;
        this.loginType = type;
    }
}
