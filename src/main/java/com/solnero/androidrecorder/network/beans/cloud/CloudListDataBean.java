/*
 * Describes one entry of a cloud listing: its tag, task type, creation and update times, expiry,
 * download count and the file info records it contains. All access goes through plain getters and
 * setters with no checks.
 */
package com.solnero.androidrecorder.network.beans.cloud;

import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;

import java.util.List;

public class CloudListDataBean {
    /**
     * createtime and expiretime start as an empty string and zero, so they read as non-null until
     * a setter stores null; updatetime, filetag and datainfo have no such default.
     */
    private String createtime = "";
    private Long expiretime = 0L;
    private String filetag;
    private int tasktype;
    private String updatetime;
    private int downcount;
    private List<CloudFileInfoBean> datainfo;

    public String getCreatetime() {
        return createtime;
    }

    public List<CloudFileInfoBean> getDatainfo() {
        return datainfo;
    }


    public int getDowncount() {
        return downcount;
    }

    public Long getExpiretime() {
        return expiretime;
    }

    public String getFiletag() {
        return filetag;
    }

    public int getTasktype() {
        return tasktype;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDatainfo(List<CloudFileInfoBean> datainfo) {
        this.datainfo = datainfo;
    }

    public void setDowncount(int downcount) {
        this.downcount = downcount;
    }

    public void setExpiretime(Long expiretime) {
        this.expiretime = expiretime;
    }

    public void setFiletag(String filetag) {
        this.filetag = filetag;
    }

    public void setTasktype(int tasktype) {
        this.tasktype = tasktype;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
