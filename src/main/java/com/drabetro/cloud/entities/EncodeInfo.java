/*
 * A Serializable type with no fields and no methods.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class EncodeInfo implements Serializable {
}
