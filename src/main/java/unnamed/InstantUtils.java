/*
 * Converts any temporal value to an Instant through Instant.from, which throws DateTimeException
 * when the value cannot be converted.
 */
package unnamed;

import java.time.Instant;
import java.time.temporal.TemporalAccessor;

public final class InstantUtils {

    public static Instant toInstant(final TemporalAccessor temporal) {
        return Instant.from(temporal);
    }

}
