package com.syrolia.libdrawlottery;

public final class R {
}
