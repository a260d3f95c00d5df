package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for Play Billing's client (no store here): it answers from StandInStore on a
 * background thread, as the real client does, and hands the answers to the main thread.
 */
public final class d_2 extends c_2 {
    public final Context context;
    public final k purchasesListener;
    /** Acknowledging is supported. */
    public boolean l;
    /** Handler on the main thread. */
    public final Handler c_4 = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean ready;
    private e stateListener;

    public d_2(String version, boolean enablePendingPurchases, Context context, k purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    @Override
    public void a(final e listener) {
        stateListener = listener;
        StandInStore.connect(this);
        ready = true;
        l = true;
        c_4.post(() -> listener.e(t.l));
    }

    /** The store dropped the connection. */
    void dropped() {
        ready = false;
        l = false;
        stateListener.d();
    }

    @Override
    public g d(Activity activity, l details) {
        if (!ready) {
            return t.m;
        }
        final h purchase = StandInStore.purchase(details.b());
        c_4.post(() -> purchasesListener.f(purchase != null ? t.l : t.c,
                purchase != null ? Collections.singletonList(purchase) : null));
        return t.l;
    }

    /** Ready: connected to the store. */
    public boolean b() {
        return ready;
    }

    /** A handler for the current thread. */
    public Handler c() {
        return Looper.myLooper() == null ? c_4 : new Handler(Looper.myLooper());
    }

    /** The result for a request that could not be scheduled. */
    public g e() {
        return ready ? t.k : t.m;
    }

    /**
     * Runs the call on the background thread and onTimeout, if any, on the handler when the call
     * has not finished in time; null when the call cannot be scheduled.
     */
    public <T> Future<T> f(Callable<T> call, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        final Future<T> future;
        try {
            future = executor.submit(call);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        handler.postDelayed(() -> {
            if (future.cancel(true) && onTimeout != null) {
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }
}
