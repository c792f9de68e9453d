package app.typeface;

/**
 * API 28: loads as API 26 does.
 */
public class TypefaceCompatApi28Impl extends TypefaceCompatApi26Impl {
}
