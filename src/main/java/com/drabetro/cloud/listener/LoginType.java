/*
 * The kinds of login; LOGIN is the only constant.
 */
package com.drabetro.cloud.listener;

public enum LoginType {
    LOGIN
}
