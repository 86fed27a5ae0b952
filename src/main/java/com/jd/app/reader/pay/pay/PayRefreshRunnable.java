/*
 * Runnable that calls PayActivity.retryPay when run, so a pay retry can be scheduled as a task.
 */
package com.jd.app.reader.pay.pay;

class PayRefreshRunnable implements Runnable {
    final PayActivity activity;

    PayRefreshRunnable(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        this.activity.retryPay();
    }
}
