/*
 * Splits the view's bounds into 40 px cells and puts one particle at each cell's top-left corner,
 * all with the same black color at alpha 191. Particles on the left half fly left and those on the
 * right fly right, with random size, shape and speeds. The grid array is kept between calls and
 * reused when its dimensions match, so each call resets the same particle objects. While building,
 * the factory records the particles with the extreme speeds.
 */
package com.meltavex.mobile.android.live.animation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import java.util.Random;

/**
 * cell size一领将view分成多少份。
 * 
 * 
 */
public class RecfParticleNewFactory extends ParticleFactory {
	/**一个个粒子的大小 */
	public static final int CELL_SIZE = 40;
	private static final String TAG = "RecfParticleNewFactory";
	private Rect bounds;
	public Rect clipBounds;
	// 布满整个界面的格子（布片数组)
	RecfParticeNew[][] particleGrid = null;
	public static final float SPREAD_FACTOR = 1.4f;
	public float maxX = 0;
	public float maxY = 0;
	public float minY = 0;
	public RecfParticeNew maxXParticle;
	public RecfParticeNew maxYParticle;
	public RecfParticeNew minYParticle;

	@Override
	public Particle[][] createParticles(Bitmap bitmap, Rect bound) {
		bounds = new Rect(bound);
		int w = bound.width();
		int h = bound.height();
		Random random = new Random();
		// Integer division drops any leftover pixels; a bound 130 px wide yields 3 columns, and
		// one less than 40 px high yields an empty grid.
		int columns = w / CELL_SIZE;
		int rows = h / CELL_SIZE;
		// 透明度
		int bgColor = Color.argb(191, 0, 0, 0);
		// The grid is rebuilt only when the row or column count changes; otherwise the existing
		// particles are reset in place.
		if (particleGrid == null) {
			particleGrid = new RecfParticeNew[rows][columns];
		} else if (rows != particleGrid.length || (rows > 0 && columns != particleGrid[0].length)) {
			// 解决view变形的问题
			particleGrid = new RecfParticeNew[rows][columns];
		}
		// The extremes use 0 to mean unset, so they must be cleared before each grid is built.
		resetExtremes();
		for (int y = 0; y < rows; ++y) {
			for (int x = 0; x < columns; ++x) {
				float left = bound.left + x * CELL_SIZE;
				float top = bound.top + y * CELL_SIZE;
				particleGrid[y][x] = createParticle(particleGrid[y][x], bgColor, random, left, top);
			}
		}
		return particleGrid;
	}

	public void resetExtremes() {
		maxX = 0;
		maxY = 0;
		minY = 0;
		maxXParticle = null;
		maxYParticle = null;
		minYParticle = null;
		clipBounds = null;
	}

	/**
	 * @param parttice
	 * @param color
	 * @param random
	 * @param left
	 * @param top
	 * 
	 * @return RecfParticeNew
	 */
	public RecfParticeNew createParticle(RecfParticeNew parttice, int color, Random random, float left,
			float top) {
		RecfParticeNew particle = parttice;
		if (particle == null) {
			particle = new RecfParticeNew(color, left, top);
		} else {
			parttice.reset(color, left, top);
		}
		// With left 0 and width 200, centerX is 100, so cells at 0, 40 and 80 go left. The first
		// speed is |100 − left − 15|·40/50 ± 10, which gives about 68 for left 0 and about 4 for
		// left 80.
		boolean isLeft = !(left + 15.0f >= bounds.centerX() - bounds.width() % CELL_SIZE / 2);
		float initialVelocityY = Math.abs(bounds.centerX() - left - 15.0f) * 40.0f
				/ (bounds.width() >> 2) + (random.nextFloat() - 0.5f) * 20.0f;
		// The second speed is 80 minus the first, plus or minus 20, so cells far from the center
		// move sideways faster and rise less.
		float initialVelocityX = (random.nextFloat() - 0.5f) * 40.0f + (80.0f - initialVelocityY);

		Log.v(TAG, "x: " + initialVelocityY + " y: " + initialVelocityX);
		particle.size = random.nextFloat() * CELL_SIZE * 1f;
		particle.initTrajectory(isLeft, initialVelocityY, initialVelocityX);
		particle.alpha = 1.0f;
		particle.spin = random.nextFloat() * 0.14f;
		particle.shape = random.nextInt(3);
		particle.randomizeOffsets();
		// Tracks the largest first speed, and below that the largest and smallest second speeds,
		// each along with its particle.
		if (maxX == 0) {
			maxX = initialVelocityY;
			maxXParticle = particle;
		} else {
			if (initialVelocityY > maxX) {
				maxX = initialVelocityY;
				maxXParticle = particle;
			}
		}
		if (maxY == 0) {
			maxY = initialVelocityX;
			maxYParticle = particle;
		} else {
			if (initialVelocityX > maxY) {
				maxY = initialVelocityX;
				maxYParticle = particle;
			}
		}
		if (minY == 0) {
			minY = initialVelocityX;
			minYParticle = particle;
		} else {
			if (initialVelocityX < minY) {
				minY = initialVelocityX;
				minYParticle = particle;
			}
		}

		return particle;
	}

	public float minOf(float a, float b) {
		if (a > b) {
			return a;
		}
		return b;
	}

	public float maxOf(float a, float b) {
		if (a > b) {
			return b;
		}
		return a;
	}
}
