package com.weltetia.app.reader.main.action;

/**
 * Runs handleLocalModels with the callback's request and DAO. Fields are read when run, not when
 * posted.
 */
class DeferredCallTask implements Runnable {

    final PluginModelCallback owner;

    DeferredCallTask(PluginModelCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.action.handleLocalModels(owner.request, owner.pluginDao);
    }
}
