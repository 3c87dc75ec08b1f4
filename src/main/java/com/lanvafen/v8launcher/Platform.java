/*
 * Platforms a report can name; only Android is defined.
 */
package com.lanvafen.v8launcher;

public enum Platform {
    ANDROID
}
