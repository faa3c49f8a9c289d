package cn.lightsky.infiniteindicator.page;

/**
 * Stand-in for the InfiniteIndicator library's OnPageClickListener: told which page was tapped.
 */
public interface OnPageClickListener {
    void a(int position, Page page);
}
