/*
 * Kinds of network access, stored in reports by their constant name.
 */
package com.lanvafen.v8launcher;

public enum AccessType {
    ACCESS_TYPE_WIFI, ACCESS_TYPE_2G_3G, ACCESS_TYPE_UNKNOWN
}
