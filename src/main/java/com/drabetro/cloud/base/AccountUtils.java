/*
 * Loads the signed-in account from the JSON string stored under ACCOUNT through XmlUtils, and
 * parses it with fastjson into an AccountEntity. getMemberId is built on getAccountEntity, so it
 * also returns null when no account is stored.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;

/**
 * The signed-in account, kept as JSON under {@link #ACCOUNT} in XmlUtils.
 */
public class AccountUtils {
    public static final String ACCOUNT = "account";

    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(ACCOUNT, "");
        // TextUtils.isEmpty treats null and the empty default alike, so only a non-empty string
        // reaches the parser.
        return TextUtils.isEmpty(json) ? null : FastJsonTools.createJsonBean(json, AccountEntity.class);
    }

    public static String getMemberId(Context context) {
        AccountEntity accountEntity = getAccountEntity(context);
        // Null when no account is stored or when the stored JSON has no memberid.
        return accountEntity == null ? null : accountEntity.getMemberid();
    }
}
