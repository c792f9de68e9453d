package errors

/** The lock answered a request with another response code than the one expected. */
class ResponseException(message: String, cause: Throwable?, val stage: Int) : Exception(message, cause)
