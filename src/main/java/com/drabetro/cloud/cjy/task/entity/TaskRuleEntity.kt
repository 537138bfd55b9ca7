package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * One row of the credit detail list; operation is the credit change, such as "+5".
 */
data class TaskRuleEntity (
    var task_name: String? = null,
    var time_format: String? = null,
    var operation: String? = null) : Serializable
