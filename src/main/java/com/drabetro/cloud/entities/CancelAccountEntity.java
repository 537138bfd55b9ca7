/*
 * A Serializable type with no fields; the fixed serialVersionUID keeps its serialized form stable.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 用户注销账号的消息
 */
public class CancelAccountEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
