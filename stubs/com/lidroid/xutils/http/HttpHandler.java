package com.lidroid.xutils.http;

/**
 * Stand-in for the HTTP layer's handler class: only the download states are used.
 */
public class HttpHandler {

    public enum State {
        WAITING, STARTED, LOADING, CANCELLED, FAILURE, SUCCESS
    }
}
