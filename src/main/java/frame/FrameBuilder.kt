/*
 * Turns an app call into the ordered list of mailbox writes. The bytes are laid out, encrypted
 * when a key is given, and then cut into words. Each word's address comes from the mailbox, except
 * for word index 1, which goes to the header's own address.
 */
package frame

import arguments.KeyParams
import arguments.WordSpec
import crypto.CipherChainTransform
import kotlin.jvm.internal.Ref
import smack.session.MailboxAddress
import util.bytes.ByteArrays
import util.bytes.PaddingAdapter

/**
 * Builds the mailbox words of an app call from word 2 on: the [arguments] word, the data point
 * header word ([header] type, size and index, then the format [version]) and the payload. With a
 * [key] these bytes are AES-chained in 16-byte blocks before they are cut into words.
 */
class FrameBuilder(
    private val mailbox: MailboxAddress,
    private val payload: ByteArray?,
    private val key: ByteArray?,
    private val arguments: ByteArray,
    private val header: KeyParams,
    private val version: Int,
) {
    fun frames(): List<WordSpec> {
        val data = payload ?: byteArrayOf()
        // Larger payloads are rejected before any bytes are built; a null payload counts as empty.
        require(data.size <= Byte.MAX_VALUE) { "A data point holds at most 127 bytes, got ${data.size}." }
        var bytes = arguments + byteArrayOf(header.dataType, header.dataSize, header.dataIndex, version.toByte()) + data
        if (key != null) {
            // The chain transform writes its output blocks into this holder, which starts out
            // empty.
            val encrypted = Ref.ObjectRef<ByteArray>()
            encrypted.element = byteArrayOf()
            ByteArrays.forEachChunk(bytes, 16, PaddingAdapter(CipherChainTransform(Ref.ObjectRef<ByteArray>(), key, encrypted), 0))
            bytes = encrypted.element
        }
        val frames = ArrayList<WordSpec>()
        ByteArrays.forEachWord(bytes) { index, word ->
            val n = index as Int
            // Word 0 goes to mailbox word 2 and word 2 to mailbox word 4, while word 1, the
            // header, goes to header.address.
            frames += WordSpec(if (n == 1) header.address else mailbox.word(2 + n), word as ByteArray)
        }
        return frames
    }
}
