/*
 * Holds the token string within a token response's data field.
 */
package com.drabetro.cloud.aid.entities

data class Token(var token: String = "")
