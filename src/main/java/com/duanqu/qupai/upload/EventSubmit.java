/*
 * A simple event record holding a name, an untyped map of parameters and a time value, each set
 * and read independently.
 */
package com.duanqu.qupai.upload;

import java.util.Map;

public class EventSubmit {
    private String name;
    private Map params;
    private long time;

    public String getName() {
        return name;
    }

    public Map getParams() {
        return params;
    }

    public long getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    /**
     * Returns the value it was given, so a caller can store and use the time in one expression.
     */
    public long setTime(long time) {
        this.time = time;
        return time;
    }


}
