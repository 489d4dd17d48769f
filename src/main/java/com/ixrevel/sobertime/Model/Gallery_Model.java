/*
 * Serializable holder for one gallery entry: a file name, a file path, a last-modified long and an
 * alphastatus flag, all set by the constructor. The name, path and flag can change later, but
 * lastmodify has only a getter.
 */
package com.ixrevel.sobertime.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields makes copies serialized earlier fail to load.
 */
public class Gallery_Model implements Serializable {

    String fileName,filePath;
    long lastmodify;
    boolean alphastatus;

    public Gallery_Model(String fileName, String filePath, long lastmodify,boolean alphastatus) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.lastmodify = lastmodify;
        this.alphastatus = alphastatus;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastModify() {
        return lastmodify;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAlphastatus(boolean alphastatus) {
        this.alphastatus = alphastatus;
    }

    public boolean isAlphastatus() {
        return alphastatus;
    }
}
