/*
 * Declares one call, deleteAll, which empties the table.
 */
package unnamed;

/**
 * Access to the HealthEntity table.
 */
public interface HealthEntityDao {
    void deleteAll();
}
