/*
 * Names lock response codes by their int values.
 */
package response

enum class ResponseCode(val value: Int) {
    ACK(0),
    REFUSED(1),
    CALL_APP_FUNCTION(2)
}
