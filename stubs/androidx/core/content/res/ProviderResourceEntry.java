// Stand-in for androidx.core's font provider resource entry: the request, the timeout in ms (-1 none),
// the fetch strategy (0 blocking, else asynchronous) and an optional system family name.
package androidx.core.content.res;

import androidx.core.provider.FontRequest;

public final class ProviderResourceEntry implements FamilyResourceEntry {
    public final FontRequest request;
    public final int timeout;
    public final int fetchStrategy;
    public final String systemFontFamilyName;

    public ProviderResourceEntry(FontRequest request, int timeout, int fetchStrategy, String systemFontFamilyName) {
        this.request = request;
        this.timeout = timeout;
        this.fetchStrategy = fetchStrategy;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
