package com.hiddenbrains.lib.config.exception;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): its checked exception.
 */
public class HBException extends Exception {
    public HBException(String message) {
        super(message);
    }
}
