// Stand-in for androidx.core's font family files resource entry: the font files of one family.
package androidx.core.content.res;

public final class FontFamilyFilesResourceEntry implements FamilyResourceEntry {
    public final Font[] entries;

    public FontFamilyFilesResourceEntry(Font... entries) {
        this.entries = entries;
    }

    // One font resource of the family.
    public static final class Font {
        /**
         * Lacks the file name, variation settings and TTC index of androidx's font file entry.
         */
        public final int resourceId;
        public final int weight;
        public final boolean italic;

        public Font(int resourceId, int weight, boolean italic) {
            this.resourceId = resourceId;
            this.weight = weight;
            this.italic = italic;
        }
    }
}
