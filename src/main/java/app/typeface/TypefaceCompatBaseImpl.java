package app.typeface;

/**
 * The fallback below API 24: loads the best-matching font file as a.a_2 does.
 */
public class TypefaceCompatBaseImpl extends a.a_2 {
}
