// Stand-in for the social SDK's exception (com.umeng.socialize).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
