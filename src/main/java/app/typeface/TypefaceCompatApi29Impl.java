/*
 * Loads every font of the family straight from resources, with no temporary files, into one
 * FontFamily. The style bits are then turned into a FontStyle that is set on the typeface. Unlike
 * the lower implementations, it does not pick a single entry itself.
 */
package app.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;

import java.io.IOException;

import androidx.core.content.res.FontFamilyFilesResourceEntry;

/**
 * API 29 and up: builds one font family from all the font resources and lets the platform pick
 * the font closest to the style. Fonts that fail to load are left out; none gives null.
 */
public class TypefaceCompatApi29Impl extends TypefaceCompatImpl {
    @Override
    public Typeface createFromFontFamilyFilesResourceEntry(Context context, FontFamilyFilesResourceEntry family, Resources resources, int style) {
        FontFamily.Builder builder = null;
        for (FontFamilyFilesResourceEntry.Font entry : family.entries) {
            try {
                Font font = new Font.Builder(resources, entry.resourceId).setWeight(entry.weight)
                        .setSlant(entry.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT).build();
                // The first font that loads creates the builder, because FontFamily.Builder is
                // constructed from a font; every later font is added to it.
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            } catch (IOException | RuntimeException e) {
                // Skips a font resource that is missing or unreadable.
            }
        }
        // Null here means that no font loaded, which includes an empty entry list.
        if (builder == null) {
            return null;
        }
        // Style 3, bold and italic, asks for weight 700 with an italic slant; style 0 asks for
        // weight 400, upright.
        FontStyle fontStyle = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(fontStyle).build();
    }
}
