/*
 * Lets holders, such as the NFC lifecycle handler, reach the lock service.
 */
package services

import service.Service

interface ServiceHolder {
    val lockService: Service
}
