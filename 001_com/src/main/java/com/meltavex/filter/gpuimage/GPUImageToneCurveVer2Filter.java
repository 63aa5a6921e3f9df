package com.meltavex.filter.gpuimage;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Maps each channel through a tone curve read from a curves file (.acv: version, curve count,
 * then for each curve its point count and (output, input) pairs as 16-bit values). The first
 * curve applies to all channels, the red, green and blue curves to their own channel; each channel
 * goes through its own curve first and then through the first curve. The curves become a 256 x 1 lookup
 * texture on unit 3.
 */
public class GPUImageToneCurveVer2Filter extends GPUImageFilterNewBlend {
	public static final String TONE_CURVE_FRAGMENT_SHADER = "" +
			" varying highp vec2 textureCoordinate;\n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform sampler2D toneCurveTexture;\n" +
			"\n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
			"     lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
			"     lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
			"\n" +
			"     gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n" +
			" }";

	private int[] toneCurveTexture = new int[] {OpenGlUtils.NO_TEXTURE};
	private int toneCurveTextureUniformLocation;

	private PointF[] rgbCompositeControlPoints;
	private PointF[] redControlPoints;
	private PointF[] greenControlPoints;
	private PointF[] blueControlPoints;

	private ArrayList<Float> rgbCompositeCurve;
	private ArrayList<Float> redCurve;
	private ArrayList<Float> greenCurve;
	private ArrayList<Float> blueCurve;

	public GPUImageToneCurveVer2Filter() {
		this(TONE_CURVE_FRAGMENT_SHADER);
	}

	protected GPUImageToneCurveVer2Filter(String fragmentShader) {
		super(fragmentShader);
		PointF[] defaultCurvePoints = new PointF[] {new PointF(0.0f, 0.0f), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
		rgbCompositeControlPoints = defaultCurvePoints;
		redControlPoints = defaultCurvePoints;
		greenControlPoints = defaultCurvePoints;
		blueControlPoints = defaultCurvePoints;
	}

	@Override
	public void onInit() {
		super.onInit();
		toneCurveTextureUniformLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glGenTextures(1, toneCurveTexture, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setRgbCompositeControlPoints(rgbCompositeControlPoints);
		setRedControlPoints(redControlPoints);
		setGreenControlPoints(greenControlPoints);
		setBlueControlPoints(blueControlPoints);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (toneCurveTexture[0] != OpenGlUtils.NO_TEXTURE) {
			GLES20.glDeleteTextures(1, toneCurveTexture, 0);
			toneCurveTexture[0] = OpenGlUtils.NO_TEXTURE;
		}
	}

	@Override
	protected void onDrawArraysPre() {
		if (toneCurveTexture[0] != OpenGlUtils.NO_TEXTURE) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
			GLES20.glUniform1i(toneCurveTextureUniformLocation, 3);
		}
	}

	/**
	 * Reads the curves file and closes the stream. A stream that cannot be read leaves the
	 * identity curves in place.
	 */
	public final void setFromCurveFileInputStream(InputStream input) {
		if (input == null) {
			return;
		}
		try {
			int version = readShort(input);
			int totalCurves = readShort(input);

			ArrayList<PointF[]> curves = new ArrayList<PointF[]>(totalCurves);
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

			if (curves.size() > 0) {
				rgbCompositeControlPoints = curves.get(0);
			}
			if (curves.size() > 3) {
				redControlPoints = curves.get(1);
				greenControlPoints = curves.get(2);
				blueControlPoints = curves.get(3);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (isInitialized()) {
			setRgbCompositeControlPoints(rgbCompositeControlPoints);
			setRedControlPoints(redControlPoints);
			setGreenControlPoints(greenControlPoints);
			setBlueControlPoints(blueControlPoints);
		}
	}

	private static short readShort(InputStream input) throws IOException {
		int high = input.read();
		int low = input.read();
		if ((high | low) < 0) {
			throw new IOException("unexpected end of curves file");
		}
		return (short) (high << 8 | low);
	}

	public final void setRgbCompositeControlPoints(PointF[] points) {
		rgbCompositeControlPoints = points;
		rgbCompositeCurve = createSplineCurve(rgbCompositeControlPoints);
		updateToneCurveTexture();
	}

	public final void setRedControlPoints(PointF[] points) {
		redControlPoints = points;
		redCurve = createSplineCurve(redControlPoints);
		updateToneCurveTexture();
	}

	public final void setGreenControlPoints(PointF[] points) {
		greenControlPoints = points;
		greenCurve = createSplineCurve(greenControlPoints);
		updateToneCurveTexture();
	}

	public final void setBlueControlPoints(PointF[] points) {
		blueControlPoints = points;
		blueCurve = createSplineCurve(blueControlPoints);
		updateToneCurveTexture();
	}

	private void updateToneCurveTexture() {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				if (redCurve == null || greenCurve == null || blueCurve == null || rgbCompositeCurve == null) {
					return;
				}
				if (redCurve.size() < 256 || greenCurve.size() < 256 || blueCurve.size() < 256
						|| rgbCompositeCurve.size() < 256) {
					return;
				}
				GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
				byte[] rgba = new byte[256 * 4];
				for (int i = 0; i < 256; i++) {
					// Each curve is an offset from the diagonal; the composite curve is applied to
					// the channel curve's output, as the curves file's editor does.
					int r = (int) Math.min(Math.max(i + redCurve.get(i), 0), 255);
					int g = (int) Math.min(Math.max(i + greenCurve.get(i), 0), 255);
					int b = (int) Math.min(Math.max(i + blueCurve.get(i), 0), 255);
					rgba[i * 4] = toCurveByte(r + rgbCompositeCurve.get(r));
					rgba[i * 4 + 1] = toCurveByte(g + rgbCompositeCurve.get(g));
					rgba[i * 4 + 2] = toCurveByte(b + rgbCompositeCurve.get(b));
					rgba[i * 4 + 3] = (byte) 0xff;
				}
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0,
						GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(rgba));
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			}
		});
	}

	private static byte toCurveByte(float value) {
		return (byte) ((int) Math.min(Math.max(value, 0), 255) & 0xff);
	}

	/**
	 * Returns, for each of the 256 input values, how far the curve's output lies from the
	 * identity line, in 0..255 units.
	 */
	private ArrayList<Float> createSplineCurve(PointF[] points) {
		if (points == null || points.length <= 0) {
			return null;
		}

		PointF[] pointsSorted = points.clone();
		Arrays.sort(pointsSorted, new java.util.Comparator<PointF>() {
			@Override
			public int compare(PointF point1, PointF point2) {
				if (point1.x < point2.x) {
					return -1;
				} else if (point1.x > point2.x) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		Point[] convertedPoints = new Point[pointsSorted.length];
		for (int i = 0; i < points.length; i++) {
			PointF point = pointsSorted[i];
			convertedPoints[i] = new Point((int) (point.x * 255), (int) (point.y * 255));
		}

		ArrayList<Point> splinePoints = createSplineCurve2(convertedPoints);

		// The spline starts at the first control point; values before it are pinned to that
		// point's output.
		Point firstSplinePoint = splinePoints.get(0);
		if (firstSplinePoint.x > 0) {
			for (int i = firstSplinePoint.x - 1; i >= 0; i--) {
				splinePoints.add(0, new Point(i, firstSplinePoint.y));
			}
		}

		// Likewise values after the last control point keep its output.
		Point lastSplinePoint = splinePoints.get(splinePoints.size() - 1);
		if (lastSplinePoint.x < 255) {
			for (int i = lastSplinePoint.x + 1; i <= 255; i++) {
				splinePoints.add(new Point(i, lastSplinePoint.y));
			}
		}

		ArrayList<Float> preparedSplinePoints = new ArrayList<Float>(splinePoints.size());
		for (Point newPoint : splinePoints) {
			Point origPoint = new Point(newPoint.x, newPoint.x);

			float distance = (float) Math.sqrt(Math.pow((origPoint.x - newPoint.x), 2.0) + Math.pow((origPoint.y - newPoint.y), 2.0));

			if (origPoint.y > newPoint.y) {
				distance = -distance;
			}

			preparedSplinePoints.add(distance);
		}

		return preparedSplinePoints;
	}

	private ArrayList<Point> createSplineCurve2(Point[] points) {
		ArrayList<Double> sdA = createSecondDerivative(points);
		if (sdA == null) {
			// A single control point: the curve is that point, padded flat by the caller.
			ArrayList<Point> single = new ArrayList<Point>(1);
			single.add(points[0]);
			return single;
		}

		int n = sdA.size();
		double sd[] = new double[n];

		for (int i = 0; i < n; i++) {
			sd[i] = sdA.get(i);
		}

		ArrayList<Point> output = new ArrayList<Point>(n + 1);

		for (int i = 0; i < n - 1; i++) {
			Point cur = points[i];
			Point next = points[i + 1];

			for (int x = cur.x; x < next.x; x++) {
				double t = (double) (x - cur.x) / (next.x - cur.x);

				double a = 1 - t;
				double b = t;
				double h = next.x - cur.x;

				double y = a * cur.y + b * next.y + (h * h / 6) * ((a * a * a - a) * sd[i] + (b * b * b - b) * sd[i + 1]);

				if (y > 255.0) {
					y = 255.0;
				} else if (y < 0.0) {
					y = 0.0;
				}

				output.add(new Point(x, (int) Math.round(y)));
			}
		}

		// The loop above stops one short of the last control point.
		output.add(points[points.length - 1]);
		return output;
	}

	/**
	 * Natural cubic spline: solves the tridiagonal system for the second derivative at each
	 * control point, with zero at both ends.
	 */
	private ArrayList<Double> createSecondDerivative(Point[] points) {
		int n = points.length;
		if (n <= 1) {
			return null;
		}

		double matrix[][] = new double[n][3];
		double result[] = new double[n];
		matrix[0][1] = 1;
		matrix[0][0] = 0;
		matrix[0][2] = 0;

		for (int i = 1; i < n - 1; i++) {
			Point p1 = points[i - 1];
			Point p2 = points[i];
			Point p3 = points[i + 1];

			matrix[i][0] = (double) (p2.x - p1.x) / 6;
			matrix[i][1] = (double) (p3.x - p1.x) / 3;
			matrix[i][2] = (double) (p3.x - p2.x) / 6;
			result[i] = (double) (p3.y - p2.y) / (p3.x - p2.x) - (double) (p2.y - p1.y) / (p2.x - p1.x);
		}

		result[0] = 0;
		result[n - 1] = 0;

		matrix[n - 1][1] = 1;
		matrix[n - 1][0] = 0;
		matrix[n - 1][2] = 0;

		// Forward sweep.
		for (int i = 1; i < n; i++) {
			double k = matrix[i][0] / matrix[i - 1][1];
			matrix[i][1] -= k * matrix[i - 1][2];
			matrix[i][0] = 0;
			result[i] -= k * result[i - 1];
		}
		// Back substitution.
		for (int i = n - 2; i >= 0; i--) {
			double k = matrix[i][2] / matrix[i + 1][1];
			matrix[i][1] -= k * matrix[i + 1][0];
			matrix[i][2] = 0;
			result[i] -= k * result[i + 1];
		}

		ArrayList<Double> y2 = new ArrayList<Double>(n);
		for (int i = 0; i < n; i++) {
			y2.add(result[i] / matrix[i][1]);
		}

		return y2;
	}
}
