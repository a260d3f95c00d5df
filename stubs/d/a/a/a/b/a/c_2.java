package d.a.a.a.b.a;

import d.a.a.a.c.h;

import java.io.Serializable;

import org.apache.commons.math3.stat.descriptive.moment.Mean;
import org.apache.commons.math3.stat.descriptive.moment.StandardDeviation;

/**
 * Stand-in for a shrunk build of commons-math3's descriptive statistics over the values in d_4;
 * the sums are handed on to the real commons-math3.
 */
public class c_2 implements Serializable {
    /** Window size: how many values are kept at most, -1 for no limit. */
    public int c = -1;
    public h d_4 = new h();

    /** Number of values. */
    public long d() {
        return d_4.g;
    }

    /** Mean, NaN when there are no values. */
    public double c() {
        return new Mean().evaluate(d_4.f, d_4.h_2, d_4.g);
    }

    /** Sample standard deviation, NaN when there are no values. */
    public double f() {
        return new StandardDeviation().evaluate(d_4.f, d_4.h_2, d_4.g);
    }
}
