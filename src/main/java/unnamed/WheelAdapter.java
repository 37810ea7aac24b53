/*
 * A picker reads the item count and each item by index through these methods.
 */
package unnamed;

/** The items of a wheel picker (com.contrarywind.view.WheelView). */
public interface WheelAdapter<T> {
    int getItemCount();

    T getItem(int index);
}
