package com.lidroid.xutils.http.client;

/**
 * Stand-in for the HTTP layer's request class: only its method enum is used.
 */
public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only GET is defined; the library's HttpMethod also has POST, PUT, DELETE and others.
         */
        GET
    }
}
