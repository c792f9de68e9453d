// Stand-in for androidx.core's FontRequest: the query a font provider answers; q is also its identity.
package C;

public final class c_2 {
    public final String q;

    public c_2(String q) {
        this.q = q;
    }
}
