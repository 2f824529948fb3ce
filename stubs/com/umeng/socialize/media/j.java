package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page media, UMWeb, under the obfuscated name Quan calls (media.j; not
 * served by any registry): a(String) sets the description, b(String) the title, a(UMImage) the thumb; it keeps
 * them with the URL for the share it is handed on with.
 */
public class j {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public j(String url) {
        this.url = url;
    }

    public void a(String description) {
        this.description = description;
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
