/*
 * Paged APK list response that has the same counters as ApkListData and also carries a SpecialInfo
 * for the area the list belongs to. The setters store values unchecked. Callers reading special or
 * apkList must handle null, because nothing assigns a default.
 */
package com.syrolia.market.entity;

import java.util.List;

public class HotAppList extends BaseResponseData {
    private List<ApkInfo> apkList;
    private int countPage;
    private int currPage;
    private int pageSize;
    private int recordCount;
    //专区相关信息
    private SpecialInfo special;

    public List<ApkInfo> getApkList() {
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

    /**
     * Returns null unless setSpecial or a deserializer has filled the field.
     */
    public SpecialInfo getSpecial() {
        return special;
    }

    public void setApkList(List<ApkInfo> apkList) {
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

    public void setSpecial(SpecialInfo special) {
        this.special = special;
    }
}
