// Stand-in for androidx.core's font family resource entry: either font files (f_2) or a provider request (h_2).
package x;

public interface e_2 {
}
