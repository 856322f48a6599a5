// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.exception;

/** The printer belongs to another customer code. */
public class CustomerCodeException extends Exception {
    public CustomerCodeException(String message) {
        super(message);
    }
}
