/*
 * Serializable holder for a rule name and a point value.
 */
package com.drabetro.cloud.entities

import java.io.Serializable

data class GetIntegralEntity (
    var rule_name: String? = null,
    var point: String? = null) : Serializable
