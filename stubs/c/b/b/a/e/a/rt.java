package c.b.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import c.b.b.a.a.n;
import c.b.b.a.c.b_2;

/**
 * Stand-in for the Mobile Ads SDK's shrunk settings manager (no ad service here). MainActivity
 * drives its fields under the lock b_4; its manager c_4 completes the waiting listeners a.
 */
public final class rt {
    private static final rt instance = new rt();

    public final Object b_4 = new Object();
    /** Starting. */
    public boolean d;
    /** Started. */
    public boolean e_2;
    /** Listeners waiting for the start. */
    public final List<OnInitializationCompleteListener> a = new ArrayList<>();
    public SettingManager c_4;
    public n f = new n();
    public InitializationStatus g;

    public static rt a() {
        return instance;
    }

    /** SDK version. */
    public String b() {
        return "stand-in-1.0";
    }

    public InitializationStatus c() {
        return g != null ? g : new pt(this);
    }

    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new SettingManager();
        }
    }

    /** The SDK side that starts the SDK and keeps its settings. */
    public static final class SettingManager {
        public qt callback;
        public eu requestConfiguration;

        public void n1(qt callback) throws RemoteException {
            this.callback = callback;
        }

        /** No adapters to set up here. */
        public void x4(t50 adapterCreator) throws RemoteException {
        }

        public void b() throws RemoteException {
            callback.a();
        }

        /** No debug menu here. */
        public void z0(String adUnitId, b_2<?> context) throws RemoteException {
        }

        public void J0(eu requestConfiguration) throws RemoteException {
            this.requestConfiguration = requestConfiguration;
        }
    }
}
