/*
 * Builds the particles for a burst: createParticles divides the bounds into 50-pixel cells and
 * fills a rows-by-columns array with one translucent black RecfParticle per cell from
 * createParticle. Every particle starts near the center of the bounds, so the grid only sets how
 * many particles there are. The bounds copy kept in a field supplies the height and center that
 * createParticle reads, so it is assigned before any particle is made.
 */
package com.meltavex.mobile.android.live.animation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.meltavex.mobile.android.utils.Methods;

import java.lang.reflect.Array;
import java.util.Random;

public class RectParticleFactory extends ParticleFactory {

    private static float timeScale = 1.4f;

    private static int particleCellSize = 50;
    private static float minSpacing = Methods.dpToPx(10);
    private static float jitterRange = Methods.dpToPx(40);
    private static float strokeWidth = Methods.dpToPx(4);
    private static float borderWidth = Methods.dpToPx(2);

    private Rect bounds;

    private Particle createParticle(int color, Random r) {
        RecfParticle p = new RecfParticle(color, 0, 0);
        p.color = color;
        float countRoll = r.nextFloat();
        int count = countRoll < 0.2f ? -1 : countRoll == 0.2f ? 0 : 1;
        r.nextFloat();
        float dice = r.nextFloat();
        float diceR = r.nextFloat();
        // Peak rise is 20% to 38% of the bounds height, and when dice is at least 0.2 it grows by
        // up to another 20%.
        p.top = bounds.height() * (0.2f + diceR * 0.18f);
        p.top = dice < 0.2f ? p.top : p.top + p.top * 0.2f
                * r.nextFloat();
        // The horizontal travel lies in [-0.9, 0.9) times the height, and its sign picks left or
        // right; dice then keeps it in full, or scales it by 0.6 or by 0.3.
        p.bottom = bounds.height() * (r.nextFloat() - 0.5f) * 1.8f;
        p.bottom = dice < 0.2f ? p.bottom : (dice < 0.8f ? p.bottom
                * 0.6f : p.bottom * 0.3f);
        // These coefficients make the arc reach exactly top at bottom / 2; for height 500, top 145
        // and bottom 135 they are about 4.30 and -0.032.
        p.arcHeightFactor = p.top * 4f / p.bottom;
        p.arcCurvature = -p.arcHeightFactor / p.bottom;
        // The start is jittered by up to half of 40dp each way around the center.
        p.x = p.originX = bounds.centerX()
                + jitterRange
                * (r.nextFloat() - 0.5f);
        p.y = p.originY = bounds.centerY()
                + jitterRange
                * (r.nextFloat() - 0.5f);
        // Start delay is under 0.14 and the hidden tail is under 0.4 of the life.
        p.startDelay = 0.14f * r.nextFloat();
        p.tailFraction = 0.4f * r.nextFloat();
        
        p.alpha = 1;
        // Side length is a whole number of pixels from 0 to 39.
        p.length = (int) (40 * r.nextFloat());
        p.type = r.nextInt(3);
        p.randomizeTriangle();
        return p;
    }

    @Override
    public final Particle[][] createParticles(Bitmap bitmap, Rect bounds) {
        // Copied so that later changes to the caller's Rect do not move the particles.
        this.bounds = new Rect(bounds);

        int[] dimens;
        int xCount = 0;
        int yCount = 0;
        int w = bounds.width();
        int h = bounds.height();
        Random r = new Random();
        // For example, 230 by 120 pixels gives 4 columns and 2 rows, and a side under 50 gives
        // zero particles.
        xCount = w / particleCellSize;
        yCount = h / particleCellSize;
        dimens = new int[2];
        dimens[0] = yCount;
        dimens[1] = xCount;

        // Integer math gives an alpha of 191.
        int color = Color.argb(255 * 3 / 4, 0, 0, 0);
        Particle[][] ret = (Particle[][]) Array.newInstance(Particle.class,
                dimens);
        for (int row = 0; row < yCount; ++row) {
            for (int col = 0; col < xCount; ++col) {
                float sourceX = bounds.left + col * particleCellSize;
                float sourceY = bounds.top + row * particleCellSize;
                ret[row][col] = createParticle(color, r);
            }
        }
        return ret;
    }
}
