package embedding;

// Where a reading came from; readings only hold it.
public interface EventSource {
}
