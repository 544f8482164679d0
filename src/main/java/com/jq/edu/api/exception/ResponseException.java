/*
 * Failure carrying server text, shown or matched by MessageFactory.
 */
package com.jq.edu.api.exception;

public class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }

}
