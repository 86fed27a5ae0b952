/*
 * Waits out the retry delay, then calls checkNetworkAndLoad on the checkout activity held by the
 * listener that posted it.
 */
package com.jd.app.reader.pay.pay;

    class DelayedReloadTask implements Runnable
    {
        final ErrorReloadListener owner;

        DelayedReloadTask(ErrorReloadListener errorReloadListener)
        {
            owner = errorReloadListener;
        }

        @Override
        public void run()
        {
            owner.activity.checkNetworkAndLoad();
        }
    }
