package com.zalvolin.operation.manager;

/**
 * 线程池管理者
 */
public class ThreadManager {

    /**
     * 线程池代理类
     */
    public static class ThreadPoolProxy {
    }
}
