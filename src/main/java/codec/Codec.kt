/*
 * Maps a raw response code to its ResponseCode entry and checks that a returned data point header
 * is the one that was asked for.
 */
package codec

import arguments.KeyParams
import exceptions.SmackException
import header.DataPointHeader
import response.Response
import response.ResponseCode

/**
 * Reads response codes and checks data point headers for the protocol [version].
 */
class Codec(val version: Int) {
    companion object {
        /**
         * Gives null for a code that no entry has, so callers must handle an unknown code.
         */
        fun responseCodeOf(response: Response): ResponseCode? =
            ResponseCode.entries.firstOrNull { it.value == response.code }

        /** Throws when the lock answered with another data point than the one asked for. */
        fun checkDataPointHeader(keyParams: KeyParams, header: DataPointHeader) {
            // Only type and index are compared, so a differing length passes; a mismatch throws a
            // SmackException with stage 1.
            if (header.type != keyParams.dataType || header.index != keyParams.dataIndex) {
                throw SmackException("Expected data point ${keyParams.dataIndex} of type ${keyParams.dataType}, got ${header.index} of type ${header.type}.", null, 1)
            }
        }
    }
}
