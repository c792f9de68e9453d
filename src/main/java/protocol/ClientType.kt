/*
 * Client types, each sent as a single code byte in the session setup payload.
 */
package protocol

enum class ClientType(val code: Byte) {
    USER(1)
}
