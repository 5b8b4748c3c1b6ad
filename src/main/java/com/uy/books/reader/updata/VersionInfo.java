/*
 * Holds one version entry from the server reply, filled field by field by CheckVersionTask;
 * toString only feeds log output.
 */
package com.uy.books.reader.updata;

 final  class VersionInfo {
    public int versionNumber;
   public String versionName;
    public    String url;
    public String note;
    public String size;
    final UpdateActivity owner;

    VersionInfo(UpdateActivity activity) {
        owner=activity;
    }

    @Override
    public final String toString() {
        return "version=" + versionNumber + ",versioncode=" + versionName + ",url=" + url + ",size=" + size + ",node=" + note;
    }
}
