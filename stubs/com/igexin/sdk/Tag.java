package com.igexin.sdk;

/**
 * Stand-in for Getui's Tag (not served by any registry): a tag name bound to the client.
 */
public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
