/*
 * Plain mutable holder for an ItemName string, an imgResID int and an scase string, all set
 * together by the constructor and each replaceable through its setter; it has no behavior beyond
 * get and set.
 */
package com.ixrevel.sobertime.Model;

public class ObjectDrawerItem {

    String ItemName;
    int imgResID;
    String scase;

    public ObjectDrawerItem(String itemName, int imgResID,String scase) {
        ItemName = itemName;
        this.imgResID = imgResID;
        this.scase = scase;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public int getImgResID() {
        return imgResID;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    public String getScase() {
        return scase;
    }

    public void setScase(String scase) {
        this.scase = scase;
    }
}
