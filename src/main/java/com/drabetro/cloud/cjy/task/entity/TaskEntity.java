/*
 * A Serializable type with no fields; it carries no data of its own.
 */
package com.drabetro.cloud.cjy.task.entity;

import java.io.Serializable;

public class TaskEntity implements Serializable {
}
