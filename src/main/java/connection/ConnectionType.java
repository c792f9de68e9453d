package connection;

// The kind of a connection entry; the entries only hold it.
public interface ConnectionType {
}
