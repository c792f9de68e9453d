package exceptions

/** The lock could not decrypt the request with the key it was sent under. */
class DecryptionException(message: String, cause: ResponseFlagsException) : Exception(message, cause)
