/*
 * Response body for one page of an APK list, with fields inherited from BaseResponseData. It
 * carries the entries in apkList along with four paging counters. Each setter stores its value
 * unchecked, so any agreement between page count, current page, page size and record total comes
 * from whatever fills them.
 */
package com.syrolia.market.entity;

import java.util.List;

public class ApkListData extends BaseResponseData {
    private List<ApkInfo> apkList;
    private int countPage;
    private int currPage;
    private int pageSize;
    /**
     * Plain int, so it defaults to 0 until a setter or a deserializer assigns it.
     */
    private int recordCount;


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
}
