/*
 * Plain message record whose defaults are zero numbers, empty texts, unread and unselected, with
 * no userInfo.
 */
package com.selvoza.fan.models;

public class Message {

    public long id = 0;
    public long date = 0;
    public String title = "";
    public String body = "";
    public boolean read = false;
    public long uid = 0;
    public int category = 0;
    public String image = "";
    public boolean selected = false;
    public String userInfo = null;
}
