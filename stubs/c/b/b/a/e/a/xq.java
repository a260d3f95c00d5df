package c.b.b.a.e.a;

/** Stand-in for the Mobile Ads SDK's registry: d.c reads flags. */
public final class xq {
    public static final xq d = new xq();

    public final FlagReader c = new FlagReader();

    public static final class FlagReader {
        public <T> T a(tu<T> flag) {
            return flag.a;
        }
    }
}
