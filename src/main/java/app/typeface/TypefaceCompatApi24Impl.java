/*
 * Builds a typeface on API 24 and 25 through reflection. Each font resource is copied to a
 * temporary file and read into a buffer, then added with its weight and italic flag to one family
 * object. The typeface factory turns that family into a typeface, and the requested style is
 * applied to the result. A copy that fails, a font the family rejects or any reflection or IO
 * error returns null.
 */
package app.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import androidx.core.content.res.FontFamilyFilesResourceEntry;

/**
 * API 24 and 25: adds the font files to a hidden FontFamily and builds a typeface from it. Used
 * only when the hidden method was found (requiredMethod not null).
 */
public class TypefaceCompatApi24Impl extends TypefaceCompatImpl {
    /**
     * This is looked up once when the class loads, and reading it never throws, because find turns
     * a failed lookup into null.
     */
    public static final Method requiredMethod = find();

    // FontFamily.addFontWeightStyle(ByteBuffer, ttcIndex, axes, weight, italic), or null.
    private static Method find() {
        try {
            return Class.forName("android.graphics.FontFamily")
                    .getMethod("addFontWeightStyle", ByteBuffer.class, int.class, List.class, int.class, boolean.class);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontFamilyFilesResourceEntry(Context context, FontFamilyFilesResourceEntry family, Resources resources, int style) {
        try {
            Class<?> familyClass = requiredMethod.getDeclaringClass();
            Object fontFamily = familyClass.getConstructor().newInstance();
            for (FontFamilyFilesResourceEntry.Font font : family.entries) {
                File file = copyToTempFile(context, resources, font.resourceId);
                if (file == null) {
                    return null;
                }
                ByteBuffer buffer;
                try {
                    buffer = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
                } finally {
                    // The temporary file is deleted even when reading it fails, so cache files do
                    // not pile up.
                    file.delete();
                }
                // Each font is added at index 0 with no axes; a false return means the family
                // refused the font, and the whole typeface becomes null.
                if (!(Boolean) requiredMethod.invoke(fontFamily, buffer, 0, null, font.weight, font.italic)) {
                    return null;
                }
            }
            Object families = Array.newInstance(familyClass, 1);
            Array.set(families, 0, fontFamily);
            // The factory takes an array of families, so the single family is wrapped in a
            // one-element array of its own class; the method is made accessible before it is
            // invoked.
            Method create = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", families.getClass());
            create.setAccessible(true);
            Typeface typeface = (Typeface) create.invoke(null, families);
            return Typeface.create(typeface, style);
        } catch (ReflectiveOperationException | IOException e) {
            return null;
        }
    }
}
