/*
 * Response wrapper carrying a single PushInfo in detail. The field is null until it is set.
 */
package com.syrolia.market.entity;

public class PushData extends BaseResponseData {

    private PushInfo detail;

    public PushInfo getDetail() {
        return detail;
    }

    public void setDetail(PushInfo detail) {
        this.detail = detail;
    }
}
