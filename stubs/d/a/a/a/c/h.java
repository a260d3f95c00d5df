package d.a.a.a.c;

import java.io.Serializable;

/**
 * Stand-in for a shrunk build of commons-math3's resizable double array: the values are
 * f[h_2] .. f[h_2 + g - 1]. MainActivity reads and writes the fields directly.
 */
public class h implements Serializable {
    /** Storage. */
    public double[] f = new double[16];
    /** Number of values. */
    public int g;
    /** Index of the first value. */
    public int h_2;

    /** Appends a value, growing the storage when it is full. */
    public synchronized void a(double value) {
        if (f.length <= h_2 + g) {
            c();
        }
        f[h_2 + g++] = value;
    }

    /** Doubles the storage. */
    public synchronized void c() {
        double[] grown = new double[f.length * 2];
        System.arraycopy(f, 0, grown, 0, f.length);
        f = grown;
    }

    /** Whether the storage is more than 2.5 times larger than the values need. */
    public synchronized boolean d() {
        return f.length / (float) g > 2.5f;
    }
}
