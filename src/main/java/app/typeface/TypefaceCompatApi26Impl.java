package app.typeface;

import android.graphics.Typeface;

import java.io.File;

import x.f_2;

/**
 * API 26 and up: loads the best-matching font file with its weight and slant through Typeface.Builder.
 */
public class TypefaceCompatApi26Impl extends a.a_2 {
    @Override
    protected Typeface create(File file, f_2.Font font) {
        return new Typeface.Builder(file).setWeight(font.weight).setItalic(font.italic).build();
    }
}
