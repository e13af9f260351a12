/*
 * Final class with no members. As written it provides no behaviour.
 */
package com.syrolia.market.network;

public final class NetworkHelper {
}
