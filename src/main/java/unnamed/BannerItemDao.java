package unnamed;

/**
 * Access to the banner_item table. No query on it is made yet.
 */
public interface BannerItemDao {
}
