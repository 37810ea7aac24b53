/*
 * Base for buffers over a float array whose size is fixed at construction, with x and y scale
 * factors and read, write and position indices. reset rewinds only position.
 */
package unnamed;

public abstract class ScaledBuffer<T> {
    public final float[] data;

    public float scaleX = 1.0f, scaleY = 1.0f;
    public int readIndex = 0, writeIndex = 0;
    public int position = 0;

    public ScaledBuffer(int capacity) {
        this.data = new float[capacity];
    }

    public void reset() {
        position = 0;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int getCapacity() {
        return data.length;
    }
}
