/*
 * Checked exception carrying a server error message, which BaseObserver shows as it is.
 */
package com.lanrerix.common.http.interceptor;

public class ApiException extends Exception {
    public ApiException(String msg){
        super(msg);
    }
}
