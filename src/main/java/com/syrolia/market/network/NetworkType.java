package com.syrolia.market.network;

/**
 * Connectivity states: a general connected state, the WIFI and MOBILE transports, and NONE.
 */
public enum NetworkType {
    CONNECTED,
    WIFI,
    MOBILE,
    NONE
}
