package com.syrolia.libdrawlottery;

/**
 * Ids of string-array resources. Read them as a whole array and index into the result, because the
 * id itself names the array, not an element.
 */
public final class R$array {
    public static final int award_tip = 2131099649;
    /**
     * This id is lower than award_tip even though it is declared after it, so ids do not follow
     * declaration order.
     */
    public static final int feedback_contactMode = 2131099648;
}
