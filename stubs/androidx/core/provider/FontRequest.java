// Stand-in for androidx.core's FontRequest: the query a font provider answers; query is also its identity.
package androidx.core.provider;

public final class FontRequest {
    /**
     * Holds only the query; androidx's FontRequest also carries the provider authority, package
     * and certificates.
     */
    public final String query;

    public FontRequest(String query) {
        this.query = query;
    }
}
