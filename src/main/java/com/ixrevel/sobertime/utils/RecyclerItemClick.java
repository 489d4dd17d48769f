/*
 * Callback that receives a position and a caseName string from its caller.
 */
package com.ixrevel.sobertime.utils;

public interface RecyclerItemClick {
    public void itemClicks(int position, String caseName);
}
