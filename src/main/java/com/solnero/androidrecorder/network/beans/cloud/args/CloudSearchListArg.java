/*
 * Carries the paging arguments for a cloud list search: an optional folder tag plus a page number
 * and page size.
 */
package com.solnero.androidrecorder.network.beans.cloud.args;

public class CloudSearchListArg {

    /**
     * 默认null
     */
    private String foldertag = null;

    /**
     * 默认20
     */
    private int pagesize = 20;

    /**
     * 默认1
     */
    private int page = 1;

    public String getFoldertag() {
        return foldertag;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setFoldertag(String foldertag) {
        this.foldertag = foldertag;
    }

    /**
     * No range check: a zero or negative page or page size is stored as given.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

}
