/*
 * Keeps an optional exposure point, turns it into a metering rectangle sized against the camera
 * boundaries, and writes that rectangle into capture requests as the auto-exposure region.
 * cameraBoundaries must be filled before updateExposurePoint runs. updateExposurePoint must run
 * after each change to the point, because updateBuilder only reads the cached rectangle and never
 * the point itself.
 */
package camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;
import android.util.Size;

import helpers.CameraPropertiesOrFontCallback;

import features.CameraFeature;

import helpers.SharedUtils;

import settings.CameraSettings;

public final class ExposurePointFeature extends CameraFeature {
    public Size cameraBoundaries;
    public Pair exposurePoint;
    public MeteringRectangle exposureRectangle;
    public MeteringRectangle[] savedRegions;
    /**
     * This flag is kept apart from savedRegions because the builder's own regions may themselves
     * be null, so null can't mean "not saved yet".
     */
    public boolean regionsSaved;
    public final CameraSettings settings;

    public ExposurePointFeature(CameraPropertiesOrFontCallback cameraProperties, CameraSettings settings) {
        super(cameraProperties);
        this.exposurePoint = null;
        this.savedRegions = null;
        this.regionsSaved = false;
        this.cameraBoundaries = null;
        this.settings = settings;
    }

    public void updateExposurePoint() {
        if (this.cameraBoundaries == null) {
            throw new AssertionError("The cameraBoundaries should be set (using `ExposurePointFeature.setCameraBoundaries(Size)`) before updating the exposure point.");
        }
        int preferredResolution;
        Pair point = this.exposurePoint;
        if (point == null) {
            this.exposureRectangle = null;
            return;
        }
        // A lockedValue of 0 means nothing is locked, so the current setting is used. Any other
        // value overrides it.
        if (this.settings.lockedValue == 0) {
            preferredResolution = this.settings.current.value;
        } else {
            preferredResolution = this.settings.lockedValue;
        }
        this.exposureRectangle = SharedUtils.toMeteringRectangle(this.cameraBoundaries, (Double) point.first, (Double) this.exposurePoint.second, preferredResolution);
    }

    @Override // CameraFeature
    public final void updateBuilder(CaptureRequest.Builder requestBuilder) {
        Integer maxRegions = ((CameraCharacteristics) cameraProperties.value).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (maxRegions == null || maxRegions.intValue() <= 0) {
            return;
        }
        // The builder's own regions are captured only on the first call. Clearing the point later
        // then restores them instead of leaving the last rectangle in place.
        if (!this.regionsSaved) {
            this.savedRegions = requestBuilder.get(CaptureRequest.CONTROL_AE_REGIONS);
            this.regionsSaved = true;
        }
        MeteringRectangle meteringRectangle = this.exposureRectangle;
        if (meteringRectangle != null) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{meteringRectangle});
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, this.savedRegions);
        }
    }
}
