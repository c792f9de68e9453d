package smack.session

import transport.LockTransportOrCallbackHolder
import arguments.KeyParams
import arguments.WordSpec
import util.bytes.ByteArrays
import util.bytes.PaddingAdapter
import call.AppCall
import callback.MapCollector
import codec.Codec
import crypto.CipherChainTransform
import errors.ResponseException
import exceptions.DecryptionException
import exceptions.ResponseFlagsException
import exceptions.SmackException
import format.ByteFormatter
import frame.FrameBuilder
import function.AppFunctions
import header.DataPointHeader
import header.HeaderResponse
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import logging.LogHolder
import request.Request
import response.Response
import response.ResponseCode

/**
 * Wrapper class for the complete SMACK protocol.
 *
 * @param logger logger holder
 * @param transport the transport used to send requests
 */
class SmackSession internal constructor(val logger: LogHolder, val transport: LockTransportOrCallbackHolder) {

    val codec: Codec = Codec(3)

    internal suspend fun readMailboxAddress(): MailboxAddress {
        try {
            val payload = byteArrayOf(0x00, 0x00, 0x00, 0x00)
            val response = transport.send(
                Request(
                    2,
                    payload = payload
                )
            ) as Response

            val responseBytes: ByteArray? = response.data
            if (responseBytes == null || responseBytes.isEmpty()) {
                throw SmackException("Couldn't read the mailbox address. Got ${responseBytes?.let { ByteFormatter.format(it) }}.", null, 0)
            }

            logger.log.info("Received mailbox address: ${ByteFormatter.format(responseBytes)}")
            return MailboxAddress(responseBytes)
        } catch (e: Exception) {
            logger.log.error("Couldn't read the mailbox address.", e)
            throw e
        }
    }

    internal suspend fun AppCall.readAppFunctionResults(): List<Any?> {
        val functionIndex = 0L
        val indexRange = AppFunctions.INDEX_RANGE
        if (functionIndex !in indexRange) {
            throw IllegalArgumentException("The app function index must be in the range from 0 to 15 but was 0.")
        }
        val functionCall = WordSpec(mailbox.word(0), byteArrayOf())
        val argumentLength = (FrameBuilder(
            mailbox,
            params.payload(),
            params.key(),
            arguments,
            KeyParams(mailbox.word(3), params.dataType(), params.dataSize(), params.dataIndex()),
            5
        ).frames().size * 4).toShort()

        val flags = if (params.key() != null) {
            listOf(HeaderFlag.REQUEST_VALID, HeaderFlag.PAYLOAD_IS_ENCRYPTED)
        } else {
            listOf(HeaderFlag.REQUEST_VALID)
        }
        val flagBits = flags.map { it.value.toUShort() }.fold(0.toUShort()) { acc, flag -> flag or acc }

        // Both values are written big-endian: low byte first, then reversed
        val flagBytes = ByteArray(2) { i -> (flagBits.toInt() shr (i * 8)).toByte() }
        flagBytes.reverse()
        val lengthBytes = ByteArray(2) { i -> ((argumentLength.toInt() and 0xFFFF) shr (i * 8)).toByte() }
        lengthBytes.reverse()

        val call = listOf(
            functionCall,
            WordSpec(mailbox.word(1), lengthBytes + flagBytes)
        )
        val frames = FrameBuilder(
            mailbox,
            params.payload(),
            params.key(),
            arguments,
            KeyParams(mailbox.word(3), params.dataType(), params.dataSize(), params.dataIndex()),
            5
        ).frames()

        val results = (transport.writeWords(call + frames) as Collection<Any?>)
        return results + callAppFunction()
    }

    internal suspend fun MailboxAddress.readDataPoint(header: HeaderResponse, keyParams: KeyParams, key: ByteArray?): ByteArray {
        try {
            val words = readEncryptedData(header, key)
            val headerWord = words[3] ?: throw SmackException("Couldn't find data point header word in mailbox content.", null, 1)
            val dataPoint = DataPointHeader(headerWord)
            Codec.checkDataPointHeader(keyParams, dataPoint)
            return joinDataWords(words, dataPoint.length)
        } catch (e: Exception) {
            logger.log.error("Couldn't read data point data", e)
            throw e
        }
    }

    /**
     * Reads out the response header.
     *
     * @return mailbox header used for decoding the contents
     */
    internal suspend fun MailboxAddress.readHeader(): HeaderResponse {
        return HeaderResponse(readWord(1))
    }

    /**
     * Reads out the words following the mailbox header and decrypts them using the given decryption key.
     *
     * @param header mailbox header used to decode the rest of the contents
     * @param key decryption key, required if the payload is encrypted
     *
     * @return map of word number with that word's bytes
     */
    internal suspend fun MailboxAddress.readEncryptedData(header: HeaderResponse, key: ByteArray?): Map<Int, ByteArray> {
        val encrypted = HeaderFlag.PAYLOAD_IS_ENCRYPTED.isSet(header.flags)
        if (encrypted && key == null) {
            throw SmackException("The read data is encrypted but no decryption key was supplied.", null, 1)
        }

        return when {
            //Case 1: input is not encrypted
            encrypted == false || key == null -> readWords(2, header.payloadSize)

            //Case 2: input is encrypted
            else -> {
                val bytes = readWords(2, header.payloadSize)
                    .values.reduce { acc, word -> acc + word }
                val previousBlock = Ref.ObjectRef<ByteArray>()
                val decrypted = Ref.ObjectRef<ByteArray>()
                decrypted.element = byteArrayOf()
                val decrypt = CipherChainTransform(decrypted, previousBlock, key)
                ByteArrays.forEachChunk(bytes, 16, PaddingAdapter(decrypt, 0))
                val decryptedOutput = decrypted.element
                val words = HashMap<Int, ByteArray>()
                ByteArrays.forEachWord(decryptedOutput, MapCollector(1, words))
                words
            }
        }
    }

    /**
     * Reads out multiple words from the response mailbox.
     * Note it doesn't decrypt the read values.
     *
     * @param firstWord number of the first word to read
     * @param payloadSize payload size to determine the number of words to read
     *
     * @return map of word number with that word's bytes, starting at [firstWord]
     */
    internal suspend fun MailboxAddress.readWords(firstWord: Int, payloadSize: Short): HashMap<Int, ByteArray> {
        val words = payloadSize.toInt() and 0xFFFF
        return HashMap<Int, ByteArray>().apply {
            for (word in 0 until ceil(words.toFloat() / 4.0f).toInt()) {
                this[firstWord + word] = this@readWords.readWord(firstWord + word)
            }
        }
    }

    /**
     * Reads out a mailbox word. Note that is doesn't decrypt the value read.
     *
     * @param n word number (address)
     *
     * @return the bytes of the word
     */
    internal suspend fun MailboxAddress.readWord(n: Int): ByteArray {
        try {
            val response = transport.send(
                Request(
                    4,
                    this.word(n)
                )
            ) as Response

            return response.data ?: throw SmackException("The response didn't contain a word.", null, 1)
        } catch (e: Exception) {
            logger.log.error("Couldn't read word.", e)
            throw e
        }
    }

    /**
     * Calls the app function and checks that the response code is [ResponseCode.CALL_APP_FUNCTION].
     *
     * @return the response of the call
     *
     * @throws ResponseException response isn't valid
     */
    internal suspend fun callAppFunction(): Response {
        val request = Request(
            2,
            payload = byteArrayOf()
        )

        val rawResponse = transport.send(request) as Response
        val responseCode = Codec.responseCodeOf(rawResponse)
        if (responseCode != ResponseCode.CALL_APP_FUNCTION) {
            throw ResponseException("The response for ${Request::class.simpleName} returned an error: ${Codec.responseCodeOf(rawResponse)}\n" +
                    "The response was: $rawResponse", null, 1)
        }
        return rawResponse
    }

    /**
     * Checks a mailbox header. If the header is valid, this method simply returns Unit. Otherwise an exception is thrown.
     *
     * @param headerResponse header response
     */
    internal fun checkHeaderResponse(headerResponse: HeaderResponse) {
        if (!HeaderFlag.RESPONSE_VALID.isSet(headerResponse.flags)) {
            val exception = ResponseFlagsException("The response flags didn't contain RESPONSE_VALID. Flags: ${headerResponse.flags.toInt() and 0xFFFF}", headerResponse.flags)
            if (exception.flags.containsAll(listOf(HeaderFlag.PAYLOAD_IS_ENCRYPTED, HeaderFlag.ERROR_INVALID_DATA)) ||
                exception.flags.containsAll(listOf(HeaderFlag.PAYLOAD_IS_ENCRYPTED, HeaderFlag.ERROR_DATA_POINT_NOT_DEFINED))) {
                throw DecryptionException("The SmAcK firmware was not able to decrypt data with the given key", exception)
            }
            throw exception
        }
    }

    companion object {
        /**
         * Joins the words after the header word (word number > 3) into a single ByteArray
         * and cuts it to the given length.
         *
         * @return joined ByteArrays
         */
        private fun joinDataWords(words: Map<Int, ByteArray>, len: Byte): ByteArray {
            return words.asSequence().filter { (n) -> n > 3 }
                .fold(initial = byteArrayOf()) { acc, e -> acc + e.value }.copyOf(len.toInt())
        }
    }
}
