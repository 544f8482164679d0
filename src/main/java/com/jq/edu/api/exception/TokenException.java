/*
 * Token failure; MessageFactory answers it by opening login.
 */
package com.jq.edu.api.exception;

public class TokenException extends Exception {
    public TokenException(String message) {
        super(message);
    }

}
