/*
 * Pairs each error kind with a string resource id, using 0 for NO_ERROR.
 */
package com.dratemex.rule.the.world.gcepapers.util;

import com.dratemex.rule.the.world.gcepapers.R;

public enum ErrorMessage {
    NO_ERROR(0), NO_INTERNET(R.string.error_msg_no_internet);
    private int errorValue;
    public int value() {
        return errorValue;
    }
    private ErrorMessage(int i) {
        errorValue = i;
    }
    /**
     * Indexes by declaration order, not resource id: 0 gives NO_ERROR, 1 gives NO_INTERNET, and
     * any other value throws.
     */
    public static ErrorMessage getError(int i) {
        return ErrorMessage.values()[i];
    }
}
