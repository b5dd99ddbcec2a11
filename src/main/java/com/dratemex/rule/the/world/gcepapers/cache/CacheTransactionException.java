package com.dratemex.rule.the.world.gcepapers.cache;

/**
 * Raised when CacheManager cannot read or write a cached entry.
 */
public class CacheTransactionException extends Exception {

    public CacheTransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
