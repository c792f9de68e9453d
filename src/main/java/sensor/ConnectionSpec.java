/*
 * Immutable holder of nine values that are given once to the constructor and read through public
 * final fields: seven strings, a ConnectionType and an int code. It has no logic, so any checking
 * of these values happens where it is built or read.
 */
package sensor;

import connection.ConnectionType;

public final class ConnectionSpec {
    public final String name;
    public final String label;
    public final String key;
    public final String description;
    public final ConnectionType type;
    public final String iconName;
    public final String tag;
    public final String action;
    public final int code;

    public ConnectionSpec(String name, String label, String key, String description, ConnectionType type, String iconName, String tag, String action, int code) {
        this.name = name;
        this.label = label;
        this.key = key;
        this.description = description;
        this.type = type;
        this.iconName = iconName;
        this.tag = tag;
        this.action = action;
        this.code = code;
    }
}
