// Stand-in for the Rong360 crawler SDK's CrawlerManager. Only the members the app calls.
package com.rong360.app.crawler;

public class CrawlerManager {

    private static final CrawlerManager INSTANCE = new CrawlerManager();

    public static CrawlerManager getInstance() {
        return INSTANCE;
    }

    /**
     * The app registers no crawler callbacks, so there is nothing to release.
     */
    public void unRegisterAllCallBack() {
    }
}
