package com.fs.room.bean;

/**
 * Holds update information in a nested InfoBean: text content, download URL, package size, status,
 * an enforce value, version numbers and two timestamps, with plain getters and setters that check
 * nothing.
 */
public class UpdateBean {
  public InfoBean getInfo() {
    return info;
  }

  public void setInfo(InfoBean info) {
    this.info = info;
  }

  /**
   * Stays null until setInfo is called, so getInfo on an unfilled bean returns null.
   */
  private InfoBean info;

  /**
   * Static, so an InfoBean can be created and filled without an enclosing UpdateBean.
   */
  public static class InfoBean {
    public String getContent() {
      return content;
    }

    public int getCreatetime() {
      return createtime;
    }

    public String getDownloadurl() {
      return downloadurl;
    }

    public int getEnforce() {
      return enforce;
    }

    public int getNewversion() {
      return newversion;
    }

    public String getPackagesize() {
      return packagesize;
    }

    public String getStatus() {
      return status;
    }

    public int getUpdatetime() {
      return updatetime;
    }

    public int getVersioncode() {
      return versioncode;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setCreatetime(int createtime) {
      this.createtime = createtime;
    }

    public void setDownloadurl(String downloadurl) {
      this.downloadurl = downloadurl;
    }

    public void setEnforce(int enforce) {
      this.enforce = enforce;
    }

    public void setNewversion(int newversion) {
      this.newversion = newversion;
    }

    public void setPackagesize(String packagesize) {
      this.packagesize = packagesize;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public void setUpdatetime(int updatetime) {
      this.updatetime = updatetime;
    }

    public void setVersioncode(int versioncode) {
      this.versioncode = versioncode;
    }

    /**
     * Unset int fields read as 0 and unset String fields as null, so callers can't tell a missing
     * value from a zero version or enforce value.
     */
    private int updatetime;
    private String content;
    private int createtime;
    private String downloadurl;
    private int enforce;
    private int newversion;
    private String packagesize;
    private String status;
    private int versioncode;
  }
}
