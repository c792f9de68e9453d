/*
 * Holds the data point constants of app calls: the data type that all calls share and the indexes
 * of three functions.
 */
package function

/**
 * The lock's app functions, told apart by the data point index of the call.
 */
object AppFunctions {
    val INDEX_RANGE = 0L..15L

    /** The data type of every call's data point: raw bytes. */
    const val DATA_TYPE: Byte = 1
    const val INFO: Byte = 0
    const val REGISTER: Byte = 1
    const val INIT_SESSION: Byte = 2
}
