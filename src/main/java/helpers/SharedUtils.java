/*
 * Holds two unrelated helpers: the plug-in registrant, and the conversion of a tap point into
 * camera metering coordinates.
 */
package helpers;

import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import app.lock.LockManagerPlugin;

import engine.EngineInstance;

public abstract class SharedUtils {
    /**
     * The app's plug-in registrant: adds each plug-in to the engine, which attaches it.
     */
    public static void registerPlugins(EngineInstance flutterEngine) {
        flutterEngine.add(new LockManagerPlugin());
    }

    /**
     * Turns a normalized preview point (x, y in [0, 1]) into a metering rectangle a tenth of the
     * boundaries' size, centred on the point and kept inside the boundaries. The sensor is
     * landscape, so the point is first rotated for the device orientation (1 portrait up,
     * 2 portrait down, 3 landscape left, 4 landscape right).
     */
    public static MeteringRectangle toMeteringRectangle(Size boundaries, Double x, Double y, int orientation) {
        double sensorX = x;
        double sensorY = y;
        // For example, portrait up turns the point (0.2, 0.5) into sensor point (0.5, 0.8);
        // orientation 3 and any unknown value keep the point as it is.
        if (orientation == 1) {
            sensorX = y;
            sensorY = 1 - x;
        } else if (orientation == 2) {
            sensorX = 1 - y;
            sensorY = x;
        } else if (orientation == 4) {
            sensorX = 1 - x;
            sensorY = 1 - y;
        }
        // The size is at least one pixel, so tiny boundaries still give a valid rectangle.
        int width = Math.max(1, boundaries.getWidth() / 10);
        int height = Math.max(1, boundaries.getHeight() / 10);
        // On boundaries of 1000 by 500, an x of 0.5 gives round(499.5) = 500, and subtracting half
        // of the 100-pixel width gives a left edge of 450.
        int left = (int) Math.round(sensorX * (boundaries.getWidth() - 1)) - width / 2;
        int top = (int) Math.round(sensorY * (boundaries.getHeight() - 1)) - height / 2;
        // Clamping keeps the rectangle inside the boundaries: an x of 1.0 would give a left edge
        // of 949, which is clamped to 900.
        left = Math.max(0, Math.min(left, boundaries.getWidth() - width));
        top = Math.max(0, Math.min(top, boundaries.getHeight() - height));
        return new MeteringRectangle(left, top, width, height, MeteringRectangle.METERING_WEIGHT_MAX);
    }
}
