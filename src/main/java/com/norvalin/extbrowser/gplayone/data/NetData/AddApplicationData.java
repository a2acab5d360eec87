/*
 * Pairs an etag with a list of added application rows.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

public class AddApplicationData {
    public String etag;
    public List<AddApplicationTable> addList;
}
