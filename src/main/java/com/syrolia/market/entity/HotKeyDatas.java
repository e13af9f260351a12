/*
 * Paged response whose apkList holds HotKeyInfo entries rather than ApkInfo. Apart from that
 * element type, it carries the same four unchecked paging counters as the other list responses.
 */
package com.syrolia.market.entity;

import java.util.List;

public class HotKeyDatas extends BaseResponseData {

    private List<HotKeyInfo> apkList;
    private int countPage;
    private int currPage;
    private int pageSize;
    private int recordCount;
    public List<HotKeyInfo> getApkList() {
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
    public void setApkList(List<HotKeyInfo> apkList) {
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
