/*
 * Returns a new random UUID as a 36-character hyphenated string.
 */
package com.norvalin.extbrowser.gplayone.db;

import java.util.UUID;

public class UuidGenerator {
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
