package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page media, UMWeb, under the obfuscated name Quan calls (media.j; not
 * served by any registry): a(String) sets the description, b(String) the title, a(UMImage) the thumb; only the
 * URL and the title are kept.
 */
public class j {
    private final String url;
    private String title;

    public j(String url) {
        this.url = url;
    }

    public void a(String description) {
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(UMImage thumb) {
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
