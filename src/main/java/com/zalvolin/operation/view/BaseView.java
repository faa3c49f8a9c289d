package com.zalvolin.operation.view;

/**
 * Common type of the result views that screens hand to presenters. Presenters cast it to the view
 * interface they report to.
 */
public interface BaseView {
}
