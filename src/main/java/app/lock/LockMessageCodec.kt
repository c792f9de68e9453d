/*
 * Serialises the lock types for Flutter's standard message channel. Each custom value is written
 * as one tag byte followed by a list of its fields, and is read back by matching that tag and
 * rebuilding the object from the list by position. Anything else falls through to
 * StandardMessageCodec. LockCallbackCodec repeats the Lock and LockError cases and has no LockKey
 * case.
 */
package app.lock

import io.flutter.plugin.common.ExposedByteArrayOutputStream
import io.flutter.plugin.common.StandardMessageCodec

import java.nio.ByteBuffer

/**
 * Tags 128, 129 and 130 must agree between readValueOfType and writeValue, and each list is read
 * in the order it is written.
 */
internal object LockMessageCodec : StandardMessageCodec() {
    @Suppress("ComplexMethod")
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    // The id may arrive as an Int or a Long; an Int is widened, so Lock always
                    // gets a Long. If the decoded value is not a list, this case yields null.
                    Lock(
                        it[0].let { if (it is Int) it.toLong() else it as Long },
                        it[1] as Boolean,
                        it[2] as ByteArray?,
                    )
                }
            }
            129.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    val raw = it[0] as Int
                    // The wire carries LockErrorType.raw, while LockError stores the matching
                    // entry's ordinal plus one, so a raw equal to the first entry's raw gives type
                    // 1. A raw that matches no entry makes !! throw.
                    LockError(
                        LockErrorType.values().firstOrNull { errorType -> errorType.raw == raw }!!.ordinal + 1,
                        it[1] as String?,
                    )
                }
            }
            130.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    LockKey(
                        it[0] as String,
                    )
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    /**
     * Values without a tag here are left to super.writeValue.
     */
    override fun writeValue(stream: ExposedByteArrayOutputStream, value: Any?) {
        when (value) {
            is Lock -> {
                stream.write(128)
                // The field list goes back through this same method and so reaches
                // super.writeValue right after the tag byte. The field order must match the
                // indices read above.
                writeValue(
                    stream,
                    listOf(
                        value.id,
                        value.isNew,
                        value.mailBox,
                    )
                )
            }
            is LockError -> {
                stream.write(129)
                // Reverses the read mapping: type 1 selects values()[0] and sends its raw. A type
                // of 0, or one above the entry count, throws on the index.
                writeValue(
                    stream,
                    listOf(
                        LockErrorType.values()[value.type - 1].raw,
                        value.message,
                    )
                )
            }
            is LockKey -> {
                stream.write(130)
                writeValue(
                    stream,
                    listOf(
                        value.hexValue,
                    )
                )
            }
            else -> super.writeValue(stream, value)
        }
    }
}

// Same as LockMessageCodec, without lock keys.
internal object LockCallbackCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Tag 130 is not handled here and goes to StandardMessageCodec, so this codec cannot
        // decode a LockKey.
        return when (type) {
            128.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    Lock(
                        it[0].let { if (it is Int) it.toLong() else it as Long },
                        it[1] as Boolean,
                        it[2] as ByteArray?,
                    )
                }
            }
            129.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    val raw = it[0] as Int
                    LockError(
                        LockErrorType.values().firstOrNull { errorType -> errorType.raw == raw }!!.ordinal + 1,
                        it[1] as String?,
                    )
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ExposedByteArrayOutputStream, value: Any?) {
        // A LockKey is not matched here and is passed to super.writeValue like any other value.
        when (value) {
            is Lock -> {
                stream.write(128)
                writeValue(
                    stream,
                    listOf(
                        value.id,
                        value.isNew,
                        value.mailBox,
                    )
                )
            }
            is LockError -> {
                stream.write(129)
                writeValue(
                    stream,
                    listOf(
                        LockErrorType.values()[value.type - 1].raw,
                        value.message,
                    )
                )
            }
            else -> super.writeValue(stream, value)
        }
    }
}
