package app.typeface;

/**
 * The fallback below API 24: loads the best-matching font file as TypefaceCompatImpl does.
 */
public class TypefaceCompatBaseImpl extends TypefaceCompatImpl {
}
