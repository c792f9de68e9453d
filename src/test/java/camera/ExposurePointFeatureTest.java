/*
 * Checks how ExposurePointFeature turns an exposure point into the auto-exposure metering region
 * of a capture request. The tests set the feature's boundaries, point and orientation directly.
 * They call updateExposurePoint to compute the rectangle, then updateBuilder to write it, and read
 * CONTROL_AE_REGIONS back. The settings object is shared with the feature, so orientation changes
 * between calls alter the next rectangle.
 */
package camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import helpers.CameraPropertiesOrFontCallback;

import settings.CameraSettings;

@RunWith(RobolectricTestRunner.class)
public class ExposurePointFeatureTest {
    private final CameraSettings settings = new CameraSettings();
    /**
     * The builder's starting regions; finding them unchanged shows that updateBuilder wrote
     * nothing.
     */
    private final MeteringRectangle[] saved = {new MeteringRectangle(1, 2, 3, 4, 5)};

    /**
     * A null count leaves CONTROL_MAX_REGIONS_AE unreported, as for a camera without AE regions.
     */
    private ExposurePointFeature feature(Integer maxRegions) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        if (maxRegions != null) {
            shadowOf(characteristics).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, maxRegions);
        }
        return new ExposurePointFeature(new CameraPropertiesOrFontCallback(0, characteristics), settings);
    }

    private CaptureRequest.Builder builder() {
        CaptureRequest.Builder builder = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", null);
        builder.set(CaptureRequest.CONTROL_AE_REGIONS, saved);
        return builder;
    }

    @Test
    public void pointSetsRegionsAndClearingRestoresThem() {
        ExposurePointFeature feature = feature(1);
        CaptureRequest.Builder builder = builder();
        feature.cameraBoundaries = new Size(100, 50);
        feature.exposurePoint = new Pair<>(0.0, 0.0);
        settings.current.value = 3;
        feature.updateExposurePoint();
        feature.updateBuilder(builder);
        // The 10 by 5 rectangle is a tenth of the 100 by 50 boundaries each way, placed at the
        // origin with weight 1000.
        assertArrayEquals(new MeteringRectangle[]{new MeteringRectangle(0, 0, 10, 5, 1000)},
                builder.get(CaptureRequest.CONTROL_AE_REGIONS));
        // The locked orientation (portrait up) wins over the current one.
        settings.lockedValue = 1;
        feature.updateExposurePoint();
        feature.updateBuilder(builder);
        // The same point now lands on the bottom edge: y 45 is the 50 height minus the 5-pixel
        // rectangle height.
        assertEquals(new MeteringRectangle(0, 45, 10, 5, 1000), builder.get(CaptureRequest.CONTROL_AE_REGIONS)[0]);
        // A null point makes the next update leave the builder holding the saved regions again.
        feature.exposurePoint = null;
        feature.updateExposurePoint();
        feature.updateBuilder(builder);
        assertArrayEquals(saved, builder.get(CaptureRequest.CONTROL_AE_REGIONS));
    }

    @Test
    public void noRegionsOrNoBoundaries() {
        ExposurePointFeature feature = feature(null);
        CaptureRequest.Builder builder = builder();
        feature.exposureRectangle = new MeteringRectangle(0, 0, 1, 1, 1);
        feature.updateBuilder(builder);
        assertArrayEquals(saved, builder.get(CaptureRequest.CONTROL_AE_REGIONS));
        // Boundaries were never set in this test, so computing the point fails with a message that
        // names the setter.
        AssertionError error = assertThrows(AssertionError.class, feature::updateExposurePoint);
        assertEquals("The cameraBoundaries should be set (using `ExposurePointFeature.setCameraBoundaries(Size)`) before updating the exposure point.", error.getMessage());
    }
}
