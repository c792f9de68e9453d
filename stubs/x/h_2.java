// Stand-in for androidx.core's font provider resource entry: the request, the timeout in ms (-1 none),
// the fetch strategy (0 blocking, else asynchronous) and an optional system family name.
package x;

import C.c_2;

public final class h_2 implements e_2 {
    public final c_2 a;
    public final int b;
    public final int c;
    public final String d;

    public h_2(c_2 a, int b, int c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
