// Stand-in for the HNCA mobile-certificate SDK: result codes of SecureCoreApi calls.
package com.hnca.com.securecoreapi;

public enum ResultCodes {
    SUCCESS,
    DEVICE_NOT_OPENED,
    CERT_NOT_FOUND,
    PIN_INCORRECT,
    PIN_LOCKED,
    NOT_PERMITTED,
    FAILED
}
