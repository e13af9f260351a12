/*
 * Paged response whose apkList field holds SpecialInfo area entries. Its counters are stored
 * unchecked, like those of the other list responses.
 */
package com.syrolia.market.entity;

import java.util.List;

public class SpecialListData extends BaseResponseData {

    private List<SpecialInfo> apkList;
    private int countPage;
    private int currPage;
    private int pageSize;
    private int recordCount;

    public List<SpecialInfo> getApkList() {
        return apkList;
    }

    public int getCountPage() {
        return countPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setApkList(List<SpecialInfo> apkList) {
        this.apkList = apkList;
    }

    public void setCountPage(int countPage) {
        this.countPage = countPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
