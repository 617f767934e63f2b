package com.tellalin.sdk.exceptions;

import androidx.annotation.Keep;

@Keep
public class TellalinException extends Exception {
    /**
     * The field holds "Tellalin Exception" only for the no-argument and cause-only constructors; the
     * message constructors overwrite it with whatever was passed, including null.
     */
    String message = "Tellalin Exception";

    public TellalinException() {
        super();
    }

    public TellalinException(String message) {
        super(message);
        this.message = message;
    }

    public TellalinException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public TellalinException(Throwable cause) {
        super(cause);
    }
}
