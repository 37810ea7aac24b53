/*
 * Normalizes a pattern path so that its start sits at the origin and its end at (1, 0). For each
 * requested line, it scales, rotates and translates that normalized copy so it runs from the given
 * start point to the given end point. setPath fills transformedPath, which getPath then reads, and
 * both methods overwrite the one shared matrix field.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.transition.PathMotion;

/**
 * Maps a pattern path onto the straight line between two points.
 */
public class PathDashEffect extends PathMotion {

    public Path sourcePath;
    public final Path transformedPath;
    public final Matrix matrix;

    public PathDashEffect(Path path) {
        this.transformedPath = new Path();
        this.matrix = new Matrix();

        setPath(path);
    }

    /**
     * Length of the vector (x, y).
     */
    public static float hypot(float x, float y) {
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Example: a path from (0, 0) to (3, 4) is translated by (0, 0), scaled by 1/5 and rotated by
     * about -53.13 degrees, so its end lands on (1, 0).
     */
    public void setPath(Path path) {
        // Convert the source path into a canonical form that follows the length of the line.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        float[] coords = new float[2];

        pathMeasure.getPosTan(pathLength, coords, null);

        final float endOfPathX = coords[0];
        final float endOfPathY = coords[1];

        pathMeasure.getPosTan(0f, coords, null);

        final float startOfPathX = coords[0];
        final float startOfPathY = coords[1];

        // If the ends coincide, the distance between them is zero, which would make the scale 1/0
        // and leave the angle undefined.
        if (startOfPathX == endOfPathX && startOfPathY == endOfPathY) {
            throw new IllegalArgumentException("pattern must not end at the starting point");
        }

        matrix.setTranslate(-startOfPathX, -startOfPathY);

        final float deltaX = endOfPathX - startOfPathX;
        final float deltaY = endOfPathY - startOfPathY;
        final float distance = 1f / hypot(deltaX, deltaY);
        matrix.postScale(distance, distance);

        final double theta = Math.atan2(deltaY, deltaX);
        matrix.postRotate((float) Math.toDegrees(-theta));

        path.transform(matrix, transformedPath);

        sourcePath = path;
    }

    @Override
    public Path getPath(float startingAnticlockwiseAngle, float startingStrokeWidth,
            float endingAnticlockwiseAngle, float endingStrokeWidth) {

        // The first two arguments act as the start point and the last two as the end point. A line
        // from (10, 10) to (10, 20) gives distance 10 and theta 90 degrees, which maps (1, 0) to
        // (10, 20).
        final float deltaX = endingAnticlockwiseAngle - startingAnticlockwiseAngle;
        final float deltaY = endingStrokeWidth - startingStrokeWidth;
        final float distance = hypot(deltaX, deltaY);

        final double theta = Math.atan2(deltaY, deltaX);

        // Scale, rotate and move the canonical pattern onto the line between the two points.
        matrix.setScale(distance, distance);
        matrix.postRotate((float) Math.toDegrees(theta));
        matrix.postTranslate(startingAnticlockwiseAngle, startingStrokeWidth);

        // Transforming into a new Path on each call leaves the normalized transformedPath intact
        // for later calls.
        Path transformedPath = new Path();
        this.transformedPath.transform(matrix, transformedPath);

        return transformedPath;
    }
}
