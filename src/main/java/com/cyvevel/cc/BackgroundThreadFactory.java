/*
 * Builds the named daemon threads for WallpaperRenderer's shared single-thread executor, so
 * pending background work never keeps the process alive.
 */
package com.cyvevel.cc;

import java.util.concurrent.ThreadFactory;

class BackgroundThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        final Thread t = new Thread(r, "Background-Tasks-Thread");
        t.setDaemon(true);
        return t;
    }
}
