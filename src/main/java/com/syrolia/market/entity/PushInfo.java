package com.syrolia.market.entity;

/**
 * A push message's detail, carried by PushData.
 */
public class PushInfo {
}
