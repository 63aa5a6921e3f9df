/*
 * Cuts a rectangle into 30-pixel cells and makes one particle per cell, sampling its colour from
 * the matching part of the bitmap. Each particle flies left or right depending on its side of the
 * centre; cells near the centre rise higher, and cells near the edges move sideways faster.
 */
package com.meltavex.mobile.android.live.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Random;

public class RecfParticleNewFactory extends ParticleFactory {
    private static final String TAG = RecfParticleNewFactory.class.getSimpleName();
    /**
     * The grid step in screen pixels, both for counting cells and for placing particles.
     */
    private static int cellSize = 30;
    private static float scale = 1.4f;
    /**
     * createParticles sets this before any createParticle call reads it.
     */
    private Rect bounds;


    private RecfParticeNew createParticle(int color, Random random, float x, float y) {
        RecfParticeNew particle = new RecfParticeNew(color, x, y);

        // Example: bounds 0..100 give a threshold of 50 - 10/2 = 45; the cell at x=0 has centre
        // 15, which is below 45, so it is mirrored and moves left.
        boolean mirrored = !(x + (cellSize >> 1) >= bounds.centerX() - bounds.width() % cellSize / 2);
        // The same cell gives |50 - 0 - 15| × 40 / 25 = 56, which is then jittered by up to ±10.
        float horizontalVelocity = Math.abs(bounds.centerX() - x - (cellSize >> 1)) * 40f / (bounds.width() >> 2);
        horizontalVelocity += (random.nextFloat() - 0.5f) * 20.0f;
        // Vertical speed falls as horizontal speed rises: 80 - 56 = 24, plus up to ±20.
        float verticalVelocity = (80.0f - horizontalVelocity) + ((random.nextFloat() - 0.5f) * 40.0f);


        new StringBuilder("x: ").append(horizontalVelocity).append(" y: ").append(verticalVelocity);
        // Side length ranges from 0 up to 40 pixels.
        particle.length = random.nextFloat() * 40;
        particle.trajectory = new Parabola(particle.posX, particle.posY, mirrored, horizontalVelocity, verticalVelocity);
        particle.alpha = 1f;
        particle.angularSpeed = random.nextFloat() * 0.14f;
        particle.type = random.nextInt(3);
        // These use the same formula as randomizeTriangle, so offsets lie within ±2.5 × length.
        particle.tri1X = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;
        particle.tri1Y = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;
        particle.tri2X = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;
        particle.tri2Y = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;

        return particle;
    }

    @Override
    public final Particle[][] createParticles(Bitmap bitmap, Rect rect) {
        // The rectangle is copied, so later changes to the caller's rect do not shift the
        // trajectories.
        bounds = new Rect(rect);
        // Counts round down, so 100×65 bounds give 3 columns and 2 rows. Under 30 px in either
        // dimension still gives one cell in that dimension.
        int horizontalRatio = Math.max(1, rect.width() / cellSize);
        int verticalRatio = Math.max(1, rect.height() / cellSize);
        Random random = new Random();
        // Bitmap slice size per cell; for example, a 200×130 bitmap in a 3×2 grid gives slices of
        // 66×65.
        int bitmapPixWidth = bitmap.getWidth() / horizontalRatio;
        int bitmapPixHeight = bitmap.getHeight() / verticalRatio;
        // Rows come first, so the grid is indexed [row][column].
        Particle[][] particles = new Particle[verticalRatio][horizontalRatio];
        for (int i = 0; i < verticalRatio; i++) {
            for (int j = 0; j < horizontalRatio; j++) {
                Particle[] particleNewArray = particles[i];
                // The colour comes from each slice's top-left pixel, such as (66, 65) for row 1,
                // column 1, while the particle is placed on the 30-pixel screen grid.
                particleNewArray[j] = createParticle(
                        bitmap.getPixel(j * bitmapPixWidth, i * bitmapPixHeight),
                        random,
                        (float) (rect.left + (j * cellSize)),
                        (float) (rect.top + (i * cellSize))
                );
            }
        }
        return particles;
    }
}
