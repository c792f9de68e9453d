package app.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;

import x.f_2;

/**
 * API 26 and up: loads the best-matching font file with its weight and slant through Typeface.Builder.
 */
public class TypefaceCompatApi26Impl extends a.a_2 {
    @Override
    public Typeface l(Context context, f_2 family, Resources resources, int style) {
        f_2.Font font = best(family, style);
        File file = font == null ? null : copy(context, resources, font.resourceId);
        if (file == null) {
            return null;
        }
        try {
            return new Typeface.Builder(file).setWeight(font.weight).setItalic(font.italic).build();
        } finally {
            file.delete();
        }
    }
}
