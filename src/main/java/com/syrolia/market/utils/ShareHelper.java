/*
 * Declares an empty public class holding no fields or methods.
 */
package com.syrolia.market.utils;

public class ShareHelper {
}
