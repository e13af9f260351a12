package com.syrolia.market.network;

/**
 * Stores one NetworkType through a setter. It exposes no getter.
 */
public final class NetworkStateHolder {

    private NetworkType networkType;

    public final void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }
}
