package app.lock

import java.nio.ByteBuffer

/**
 * Tags 128, 129 and 130 must agree between f and k, and each list is read in the order it is
 * written.
 */
internal object LockMessageCodec : S3.u_2() {
    @Suppress("ComplexMethod")
    override fun f(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                (e(buffer) as? List<Any?>)?.let {
                    // The id may arrive as Int or Long; both are widened to Long.
                    Lock(
                        it[0].let { if (it is Int) it.toLong() else it as Long },
                        it[1] as Boolean,
                        it[2] as ByteArray?,
                    )
                }
            }
            129.toByte() -> {
                (e(buffer) as? List<Any?>)?.let {
                    val raw = it[0] as Int
                    // An unknown raw code makes firstOrNull return null, so `!!` throws
                    // NullPointerException.
                    LockError(
                        LockErrorType.values().firstOrNull { errorType -> errorType.raw == raw }!!.ordinal + 1,
                        it[1] as String?,
                    )
                }
            }
            130.toByte() -> {
                (e(buffer) as? List<Any?>)?.let {
                    LockKey(
                        it[0] as String,
                    )
                }
            }
            else -> super.f(type, buffer)
        }
    }

    /**
     * Values without a tag here are left to super.k.
     */
    override fun k(stream: G4.a_2, value: Any?) {
        when (value) {
            is Lock -> {
                stream.write(128)
                k(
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
                k(
                    stream,
                    listOf(
                        LockErrorType.values()[value.type - 1].raw,
                        value.message,
                    )
                )
            }
            is LockKey -> {
                stream.write(130)
                k(
                    stream,
                    listOf(
                        value.hexValue,
                    )
                )
            }
            else -> super.k(stream, value)
        }
    }
}

// Same as LockMessageCodec, without lock keys.
internal object LockCallbackCodec : S3.u_2() {
    /**
     * Tag 130 is not handled here, so a LockKey falls through to super in both directions.
     */
    override fun f(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                (e(buffer) as? List<Any?>)?.let {
                    Lock(
                        it[0].let { if (it is Int) it.toLong() else it as Long },
                        it[1] as Boolean,
                        it[2] as ByteArray?,
                    )
                }
            }
            129.toByte() -> {
                (e(buffer) as? List<Any?>)?.let {
                    val raw = it[0] as Int
                    // An unknown raw code throws, as in LockMessageCodec.
                    LockError(
                        LockErrorType.values().firstOrNull { errorType -> errorType.raw == raw }!!.ordinal + 1,
                        it[1] as String?,
                    )
                }
            }
            else -> super.f(type, buffer)
        }
    }

    override fun k(stream: G4.a_2, value: Any?) {
        when (value) {
            is Lock -> {
                stream.write(128)
                k(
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
                k(
                    stream,
                    listOf(
                        LockErrorType.values()[value.type - 1].raw,
                        value.message,
                    )
                )
            }
            else -> super.k(stream, value)
        }
    }
}
