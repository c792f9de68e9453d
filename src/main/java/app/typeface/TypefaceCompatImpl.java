/*
 * Turns a font family entry into a Typeface. It picks one entry for the style, copies that entry's
 * resource to a cache file, loads the file through createFromFontFile and then deletes it.
 * Subclasses replace either the loading step or the whole of
 * createFromFontFamilyFilesResourceEntry. Each failure becomes a null typeface instead of an
 * exception. await reads the outcome a task already holds.
 */
package app.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import androidx.core.content.res.FontFamilyFilesResourceEntry;

import com.google.android.gms.tasks.Task;

/**
 * The typeface implementation base (TypefaceCompat.impl): builds a typeface from a family's font
 * files. This base copies the best-matching font resource to a cache file and loads that file;
 * the subclasses in app.typeface use what their API level offers. Also awaits a task (await).
 */
public class TypefaceCompatImpl {
    // The font closest to style: bold (bit 1) wants weight 700, else 400; italic (bit 2) an italic one.
    protected static FontFamilyFilesResourceEntry.Font findBestEntry(FontFamilyFilesResourceEntry family, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontFamilyFilesResourceEntry.Font best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFamilyFilesResourceEntry.Font font : family.entries) {
            // Weight distance counts double and a slant mismatch adds 1. For style 1 (bold), an
            // upright 600 scores 200 and an italic 700 scores 1, so the italic 700 wins.
            int score = Math.abs(font.weight - weight) * 2 + (font.italic == italic ? 0 : 1);
            // The strict comparison keeps the first of equal scores; an empty entry list returns
            // null.
            if (score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    // Copies a font resource into a new file in the cache directory; null when it cannot be read.
    protected static File copyToTempFile(Context context, Resources resources, int id) {
        // The thread id and nanosecond time make a clash between concurrent calls unlikely, so two
        // threads should not write to the same file.
        File file = new File(context.getCacheDir(), ".font" + android.os.Process.myTid() + "-" + System.nanoTime());
        try (InputStream in = resources.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
            return file;
        } catch (IOException | Resources.NotFoundException e) {
            // A partly written file is removed before null is returned.
            file.delete();
            return null;
        }
    }

    public Typeface createFromFontFamilyFilesResourceEntry(Context context, FontFamilyFilesResourceEntry family, Resources resources, int style) {
        FontFamilyFilesResourceEntry.Font font = findBestEntry(family, style);
        File file = font == null ? null : copyToTempFile(context, resources, font.resourceId);
        if (file == null) {
            return null;
        }
        try {
            return createFromFontFile(file, font);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The copy is deleted whether loading succeeded or not.
            file.delete();
        }
    }

    // Loads the copied font file; subclasses pass on the font's weight and slant where they can.
    protected Typeface createFromFontFile(File file, FontFamilyFilesResourceEntry.Font font) {
        return Typeface.createFromFile(file);
    }

    // The stand-in tasks complete synchronously: their failure is thrown, else their result returned.
    public static Object await(Task task) throws ExecutionException {
        // A failed task throws its exception wrapped in an ExecutionException; otherwise the
        // result field is returned as it is, even when it is null.
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
