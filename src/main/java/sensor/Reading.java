/*
 * Immutable record of one reading: a timestamp, an EventSource, a Mapper, two doubles named scale
 * and offset, and a count, all set once by the constructor.
 */
package sensor;

import embedding.EventSource;

public final class Reading {
    public final long timestamp;
    public final EventSource source;
    public final Mapper mapper;
    public final double scale;
    public final double offset;
    public final int count;

    public Reading(long timestamp, EventSource source, Mapper mapper, double scale, double offset, int count) {
        this.timestamp = timestamp;
        this.source = source;
        this.mapper = mapper;
        this.scale = scale;
        this.offset = offset;
        this.count = count;
    }
}
