/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.bralerel.bestfriends.webservice;

public class RESTWebInvokeException extends RuntimeException {

    /**
     * A fixed id keeps serialized instances compatible as the class changes.
     */
    private static final long serialVersionUID = 6511580316607178981L;

    public RESTWebInvokeException() {
        super();
    }

    public RESTWebInvokeException(String detailMessage) {
        super(detailMessage);
    }

    public RESTWebInvokeException(Throwable throwable) {
        super(throwable);
    }

    public RESTWebInvokeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
