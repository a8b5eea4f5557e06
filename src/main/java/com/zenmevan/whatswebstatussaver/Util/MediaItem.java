/*
 * Plain holder for one media file's path and name. Both fields stay null until their setters are
 * called, and the class adds no checks or other behaviour.
 */
package com.zenmevan.whatswebstatussaver.Util;

public class MediaItem {

    private String path;
    private String name;

    // The position is not stored.
    public void setPosition(int position) {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
