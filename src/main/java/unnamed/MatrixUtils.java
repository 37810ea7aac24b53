package unnamed;

import android.opengl.Matrix;

public final class MatrixUtils {

    /**
     * A new float[16] is all zeros; the static block below loads it with identity values.
     */
    public static final float[] identityMatrix = new float[16];

    static {
        Matrix.setIdentityM(identityMatrix, 0);
    }

    public static void untranslate(float[] matrix, float x, float y) {
        Matrix.translateM(matrix, 0, -x, -y, 0f);
    }

    public static void translate(float[] matrix, float x, float y) {
        Matrix.translateM(matrix, 0, x, y, 0f);
    }

    /**
     * Post-multiplies translate, rotate about z, then untranslate, so vertices turn by angle
     * degrees around (x, y) instead of the origin.
     */
    public static void rotateAroundPivot(float[] modelMatrix, float angle, float x, float y) {
        translate(modelMatrix, x, y);
        Matrix.rotateM(modelMatrix, 0, angle, 0, 0, 1);
        untranslate(modelMatrix, x, y);
    }
}
