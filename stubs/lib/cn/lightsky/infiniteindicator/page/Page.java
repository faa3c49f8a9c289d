package cn.lightsky.infiniteindicator.page;

/**
 * Stand-in for the InfiniteIndicator library's Page: one banner page, with its title (a), link
 * URL (b), image source (c) and click listener (d).
 */
public class Page {

    public String a;
    public String b;
    public Object c;
    public OnPageClickListener d;

    public Page(String title, String url, Object imageSource, OnPageClickListener listener) {
        this.a = title;
        this.b = url;
        this.c = imageSource;
        this.d = listener;
    }
}
