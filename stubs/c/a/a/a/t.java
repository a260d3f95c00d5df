package c.a.a.a;

/** Stand-in for Play Billing's results that the client hands out. */
public final class t {
    public static final g l = new g(0); // OK
    public static final g c = new g(1); // user cancelled
    public static final g b = new g(-2); // feature not supported
    public static final g f = new g(5); // developer error: no product type
    public static final g j = new g(5); // developer error: no purchase token
    public static final g k = new g(6); // error
    public static final g h = new g(8); // item not owned
    public static final g m = new g(-1); // service disconnected
    public static final g n = new g(-3); // service timeout
}
