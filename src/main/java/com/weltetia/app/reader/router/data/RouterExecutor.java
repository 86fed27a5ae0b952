package com.weltetia.app.reader.router.data;

/**
 * Lets one action hand an event on to another action.
 */
public class RouterExecutor {

    public static void executeBackground(RouterEvent event) {
        Router.executeBackground(event);
    }
}
