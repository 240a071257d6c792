/*
 * Unchecked wrapper that carries a failure message and its underlying cause.
 */
package com.vmware.nsx.pace.simulator;

public class ControllerException extends RuntimeException {

    public ControllerException(String message, Throwable cause) {
        super(message, cause);
    }
}
