/*
 * A report's locale part: the language and country codes under two keys.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

public class LocaleInfo extends HashMap {
    public LocaleInfo(String language, String country) {
        put("language", language);
        put("country", country);
    }
}
