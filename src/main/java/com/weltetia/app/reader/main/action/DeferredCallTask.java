package com.weltetia.app.reader.main.action;

/**
 * Re-runs handleRequest with the callback's request and DAO. Fields are read when run, not when
 * posted.
 */
class DeferredCallTask implements Runnable {

    final PluginModelCallback owner;

    DeferredCallTask(PluginModelCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.action.handleRequest(owner.request, owner.pluginDao);
    }
}
