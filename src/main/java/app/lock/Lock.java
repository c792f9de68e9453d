/*
 * Holds one discovered lock as an immutable value: a numeric id, a flag telling whether it is new,
 * and a mailbox byte array. It also provides equality, hashing and a readable text form built from
 * those three fields.
 */
package app.lock;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class Lock {
    public final long id;
    public final boolean isNew;
    public final byte[] mailBox;

    public Lock(long id, boolean isNew, byte[] mailBox) {
        this.id = id;
        this.isNew = isNew;
        this.mailBox = mailBox;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Lock)) return false;
        Lock that = (Lock) other;
        if (this.id != that.id) return false;
        if (this.isNew != that.isNew) return false;
        if (!Intrinsics.areEqual(this.mailBox, that.mailBox)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.id);
        result = 31 * result + (this.isNew ? 1 : 0);
        // A null mailbox adds 0 to the hash. Otherwise the array contents are hashed and chained
        // with the id and flag by multiplying by 31 at each step.
        result = 31 * result + (this.mailBox == null ? 0 : Arrays.hashCode(this.mailBox));
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the mailbox bytes one by one, for example [1, 2], instead of the
        // array's identity.
        return "Lock(id=" + this.id + ", isNew=" + this.isNew + ", mailBox=" + Arrays.toString(this.mailBox) + ")";
    }
}
