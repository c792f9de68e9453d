// Stand-in for androidx.core's font family files resource entry: the font files of one family.
package x;

public final class f_2 implements e_2 {
    public final Font[] a;

    public f_2(Font... a) {
        this.a = a;
    }

    // One font resource of the family.
    public static final class Font {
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
