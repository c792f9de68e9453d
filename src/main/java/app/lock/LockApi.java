/*
 * Gives every implementer a constant that points at the shared lock manager API object.
 */
package app.lock;

public interface LockApi {
    NfcLockManagerApi DEFAULT = NfcLockManagerApi.INSTANCE;
}
