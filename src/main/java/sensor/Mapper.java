package sensor;

// Maps a reading's raw values; readings only hold it.
public interface Mapper {
}
