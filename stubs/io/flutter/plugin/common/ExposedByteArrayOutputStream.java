// Stand-in for Flutter's codec output stream: a byte stream the standard codec writes into.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;

/**
 * Flutter's class also offers buffer() over the internal array; this one adds nothing.
 */
public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
}
