/*
 * Token response body parsed by getToken, which reads only data.token.
 */
package com.drabetro.cloud.aid.entities

data class TokenEntity(var code: Int = 0,
var data: Token? = null,
var message: String = "",
var state: Boolean = false
)
