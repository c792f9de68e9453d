/*
 * Changes only the loading step: the file that TypefaceCompatImpl copied is built with the chosen
 * entry's own weight and italic flag, so an entry of weight 600 loads as 600.
 */
package app.typeface;

import android.graphics.Typeface;

import java.io.File;

import androidx.core.content.res.FontFamilyFilesResourceEntry;

/**
 * API 26 and up: loads the best-matching font file with its weight and slant through Typeface.Builder.
 */
public class TypefaceCompatApi26Impl extends TypefaceCompatImpl {
    @Override
    protected Typeface createFromFontFile(File file, FontFamilyFilesResourceEntry.Font font) {
        return new Typeface.Builder(file).setWeight(font.weight).setItalic(font.italic).build();
    }
}
