/*
 * A map of user fields in which setUserId stores the id under "user_id".
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

public class UserInfo extends HashMap {
    public void setUserId(String userId) {
        put("user_id", userId);
    }
}
