/*
 * Runnable that repeats, on the given manager's billingClient, the a(manager) call the
 * BillingManager constructor makes.
 */
package app.billing;

public class PurchaseRefreshTask implements Runnable {

    public final BillingManager manager;

    public PurchaseRefreshTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override public void run() {
        manager.billingClient.a(manager);
    }
}
