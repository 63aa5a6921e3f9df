package com.meltavex.library.ksyfilter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Tone curve read from a curves (.acv) file, mixed with the source colour by mixturePercent (1 is
 * the full curve). The 256 curve values per channel go to the second input as a 256x1 bitmap whose
 * red, green and blue hold the red, green and blue curve outputs.
 */
public class KSYImageToneCurveAlphaVer2Filter extends KSYImageTwoInputFilter {

    private static String shaderSource = " precision mediump float;\n"
            + " varying highp vec2 vTextureCoord;\n"
            + " uniform sampler2D inputImageTexture2;\n"
            + " uniform lowp float mixturePercent;\n"
            + "\n"
            + " void main()\n"
            + " {\n"
            + "     lowp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"
            + "     lowp float redCurveValue = texture2D(inputImageTexture2, vec2(textureColor.r, 0.5)).r;\n"
            + "     lowp float greenCurveValue = texture2D(inputImageTexture2, vec2(textureColor.g, 0.5)).g;\n"
            + "     lowp float blueCurveValue = texture2D(inputImageTexture2, vec2(textureColor.b, 0.5)).b;\n"
            + "     lowp vec3 curved = vec3(redCurveValue, greenCurveValue, blueCurveValue);\n"
            + "     gl_FragColor = vec4(mix(textureColor.rgb, curved, mixturePercent), textureColor.a);\n"
            + " }";

    private float mixturePercent;
    private int mixturePercentLocation;

    public KSYImageToneCurveAlphaVer2Filter(GLRender glRender, float mixturePercent) {
        super(glRender, shaderSource);
        this.mixturePercent = mixturePercent;
        // Identity curves until a curves file is read.
        setBitmapIfValid(createCurveBitmap(null, null, null, null));
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        mixturePercentLocation = GLES20.glGetUniformLocation(getProgramId(), "mixturePercent");
        setMixturePercent(mixturePercent);
    }

    public final void setMixturePercent(float mixturePercent) {
        this.mixturePercent = mixturePercent;
        setFloat(mixturePercentLocation, this.mixturePercent);
    }

    /**
     * Reads the curves file and closes the stream: a version, a curve count, then per curve a point
     * count and (output, input) pairs in 0..255. Curve 0 is the composite curve, 1..3 red, green and
     * blue. A stream that cannot be read leaves the current curves in place.
     */
    public final void setFromCurveFileInputStream(InputStream input) {
        if (input == null) {
            return;
        }
        ArrayList<PointF[]> curves = new ArrayList<PointF[]>();
        try {
            readShort(input);
            int totalCurves = readShort(input);
            float pointRate = 1.0f / 255;
            for (int i = 0; i < totalCurves; i++) {
                short pointCount = readShort(input);
                PointF[] points = new PointF[pointCount];
                for (int j = 0; j < pointCount; j++) {
                    short y = readShort(input);
                    short x = readShort(input);
                    points[j] = new PointF(x * pointRate, y * pointRate);
                }
                curves.add(points);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (curves.isEmpty()) {
            return;
        }
        ArrayList<Float> composite = createSplineCurve(curves.get(0));
        ArrayList<Float> red = curves.size() > 3 ? createSplineCurve(curves.get(1)) : null;
        ArrayList<Float> green = curves.size() > 3 ? createSplineCurve(curves.get(2)) : null;
        ArrayList<Float> blue = curves.size() > 3 ? createSplineCurve(curves.get(3)) : null;
        setBitmapIfValid(createCurveBitmap(composite, red, green, blue));
    }

    /**
     * Each curve is an offset from the diagonal; the composite curve is applied to the channel
     * curve's output. A missing or short curve counts as no offset.
     */
    private static Bitmap createCurveBitmap(ArrayList<Float> composite, ArrayList<Float> red,
                                            ArrayList<Float> green, ArrayList<Float> blue) {
        Bitmap bitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 256; i++) {
            int r = toCurveValue(i + offsetAt(red, i));
            int g = toCurveValue(i + offsetAt(green, i));
            int b = toCurveValue(i + offsetAt(blue, i));
            bitmap.setPixel(i, 0, Color.argb(255, toCurveValue(r + offsetAt(composite, r)),
                    toCurveValue(g + offsetAt(composite, g)), toCurveValue(b + offsetAt(composite, b))));
        }
        return bitmap;
    }

    private static float offsetAt(ArrayList<Float> curve, int i) {
        return curve != null && curve.size() > i ? curve.get(i) : 0f;
    }

    private static int toCurveValue(float value) {
        return (int) Math.min(Math.max(value, 0), 255);
    }

    private static short readShort(InputStream input) throws IOException {
        int high = input.read();
        int low = input.read();
        if ((high | low) < 0) {
            throw new IOException("unexpected end of curves file");
        }
        return (short) (high << 8 | low);
    }

    /**
     * For each of the 256 input values, how far the curve's output lies from the identity line,
     * in 0..255 units.
     */
    private static ArrayList<Float> createSplineCurve(PointF[] points) {
        if (points == null || points.length <= 0) {
            return null;
        }
        PointF[] pointsSorted = points.clone();
        Arrays.sort(pointsSorted, new Comparator<PointF>() {
            @Override
            public int compare(PointF point1, PointF point2) {
                return Float.compare(point1.x, point2.x);
            }
        });
        Point[] convertedPoints = new Point[pointsSorted.length];
        for (int i = 0; i < pointsSorted.length; i++) {
            convertedPoints[i] = new Point((int) (pointsSorted[i].x * 255), (int) (pointsSorted[i].y * 255));
        }
        ArrayList<Point> splinePoints = createSplineCurve2(convertedPoints);
        // Values before the first and after the last control point keep that point's output.
        Point firstSplinePoint = splinePoints.get(0);
        for (int i = firstSplinePoint.x - 1; i >= 0; i--) {
            splinePoints.add(0, new Point(i, firstSplinePoint.y));
        }
        Point lastSplinePoint = splinePoints.get(splinePoints.size() - 1);
        for (int i = lastSplinePoint.x + 1; i <= 255; i++) {
            splinePoints.add(new Point(i, lastSplinePoint.y));
        }
        ArrayList<Float> preparedSplinePoints = new ArrayList<Float>(splinePoints.size());
        for (Point newPoint : splinePoints) {
            float distance = (float) Math.abs(newPoint.x - newPoint.y);
            if (newPoint.x > newPoint.y) {
                distance = -distance;
            }
            preparedSplinePoints.add(distance);
        }
        return preparedSplinePoints;
    }

    private static ArrayList<Point> createSplineCurve2(Point[] points) {
        int n = points.length;
        ArrayList<Point> output = new ArrayList<Point>(256);
        if (n <= 1) {
            output.add(points[0]);
            return output;
        }
        double[] sd = createSecondDerivative(points);
        for (int i = 0; i < n - 1; i++) {
            Point cur = points[i];
            Point next = points[i + 1];
            for (int x = cur.x; x < next.x; x++) {
                double t = (double) (x - cur.x) / (next.x - cur.x);
                double a = 1 - t;
                double b = t;
                double h = next.x - cur.x;
                double y = a * cur.y + b * next.y + (h * h / 6) * ((a * a * a - a) * sd[i] + (b * b * b - b) * sd[i + 1]);
                y = Math.max(0.0, Math.min(255.0, y));
                output.add(new Point(x, (int) Math.round(y)));
            }
        }
        // The loop above stops one short of the last control point.
        output.add(points[n - 1]);
        return output;
    }

    /**
     * Natural cubic spline: the second derivative at each control point, zero at both ends.
     */
    private static double[] createSecondDerivative(Point[] points) {
        int n = points.length;
        double[][] matrix = new double[n][3];
        double[] result = new double[n];
        matrix[0][1] = 1;
        for (int i = 1; i < n - 1; i++) {
            Point p1 = points[i - 1];
            Point p2 = points[i];
            Point p3 = points[i + 1];
            matrix[i][0] = (double) (p2.x - p1.x) / 6;
            matrix[i][1] = (double) (p3.x - p1.x) / 3;
            matrix[i][2] = (double) (p3.x - p2.x) / 6;
            result[i] = (double) (p3.y - p2.y) / (p3.x - p2.x) - (double) (p2.y - p1.y) / (p2.x - p1.x);
        }
        matrix[n - 1][1] = 1;
        for (int i = 1; i < n; i++) {
            double k = matrix[i][0] / matrix[i - 1][1];
            matrix[i][1] -= k * matrix[i - 1][2];
            matrix[i][0] = 0;
            result[i] -= k * result[i - 1];
        }
        for (int i = n - 2; i >= 0; i--) {
            double k = matrix[i][2] / matrix[i + 1][1];
            matrix[i][1] -= k * matrix[i + 1][0];
            matrix[i][2] = 0;
            result[i] -= k * result[i + 1];
        }
        double[] y2 = new double[n];
        for (int i = 0; i < n; i++) {
            y2[i] = result[i] / matrix[i][1];
        }
        return y2;
    }
}
