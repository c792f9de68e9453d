/*
 * A plain mutable holder with no range checks; current is its own object, so anyone holding it
 * sees later changes to its value.
 */
package settings;

/**
 * The device orientation a camera feature reads (1 portrait up, 2 portrait down, 3 landscape left,
 * 4 landscape right): the locked one, 0 when not locked, and the current one.
 */
public final class CameraSettings {
    public int lockedValue;
    public final Orientation current = new Orientation();

    public static final class Orientation {
        public int value;
    }
}
