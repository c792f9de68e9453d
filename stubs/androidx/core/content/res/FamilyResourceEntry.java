// Stand-in for androidx.core's font family resource entry: either font files (FontFamilyFilesResourceEntry) or a
// provider request (ProviderResourceEntry).
package androidx.core.content.res;

public interface FamilyResourceEntry {
}
