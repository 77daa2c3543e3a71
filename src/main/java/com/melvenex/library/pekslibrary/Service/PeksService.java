/*
 * Holds two process-wide scheduled thread pools, a general one and a page one, which callers
 * create with a chosen size, fetch and shut down together.
 */
package com.melvenex.library.pekslibrary.Service;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PeksService {
    /**
     * Both pools stay null until their Create method runs, so the getters return null before that.
     */
    private static ScheduledExecutorService GenaralService;
    private static ScheduledExecutorService PageService;

    public static void CreatePageService(int ThreadPoolSize) {
        PageService = Executors.newScheduledThreadPool(ThreadPoolSize);
    }

    public static void CreateGenaralService(int ThreadPoolSize) {
        GenaralService = Executors.newScheduledThreadPool(ThreadPoolSize);
    }

    public static ScheduledExecutorService getGenaralService() {
        return GenaralService;
    }

    public static ScheduledExecutorService getPageService() {
        return PageService;
    }

    /**
     * Interrupts both pools and skips any that was never created; the getters still return the
     * shut-down pools afterwards.
     */
    public static void DisconnectedAllService() {
        if (GenaralService != null)
            GenaralService.shutdownNow();

        if (PageService != null)
            PageService.shutdownNow();
    }
}
