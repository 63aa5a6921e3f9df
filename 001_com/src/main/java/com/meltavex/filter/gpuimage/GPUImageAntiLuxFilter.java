/*
 * Applies a tone-and-colour adjustment on the GPU, blending the result with the source pixel by a
 * strength value. The fragment shader reads the input image plus two more textures: a blurred copy
 * that decides shadow and highlight regions, and a lookup texture sampled as a 4x4 grid to pull
 * brightness toward a local centre value. The Java side sets the strength once the program exists.
 * Before each draw it binds the two extra textures to units 3 and 4. The blurred texture is
 * refreshed from a linked filter when one is set.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

public class GPUImageAntiLuxFilter extends GPUImageThreeInputFilter {
	
    /**
     * Per pixel the shader converts RGB to HSV and lifts value by up to 0.14 in dark or bright
     * pixels, but only where the blurred neighbourhood agrees. It scales saturation by 0.825,
     * moves value 17.5% toward the grid lookup, and converts back. It then lightens 18% toward a
     * fixed grey and mixes with the original by filterStrength, so 0 returns the input and 1 the
     * full effect; alpha is never changed. HSV example: RGB (1, 0.5, 0) has max 1 and delta 1, so
     * s=1, v=1 and h=(0.5-0)/1*60=30.
     */
    private static String antiLuxShader = "" +
    										"precision mediump float;\n" +
    										" varying vec2 textureCoordinate;\n" +
    										" uniform sampler2D inputImageTexture;\n" +
    										" uniform sampler2D cdf;\n" +
    										" uniform sampler2D blurred;\n" +
    										" uniform float filterStrength;\n" +
    										" \n" +
    										" vec3 rgb_to_hsv(vec3 rgb) {\n" +
    										"     float rc = rgb.r;\n" +
    										"     float gc = rgb.g;\n" +
    										"     float bc = rgb.b;\n" +
    										"     \n" +
    										"     float h = 0.0;\n" +
    										"     float s = 0.0;\n" +
    										"     float v = 0.0;\n" +
    										"     \n" +
    										"     float max_v = max(rc, max(gc, bc));\n" +
    										"     float min_v = min(rc, min(gc, bc));\n" +
    										"     float delta = max_v - min_v;\n" +
    										"     \n" +
    										"     v = max_v;\n" +
    										"     \n" +
    										"     if (max_v != 0.0) {\n" +
    										"         s = delta / max_v;\n" +
    										"     } else {\n" +
    										"         s = 0.0;\n" +
    										"     }\n" +
    										"     \n" +
    										"     if (s == 0.0) {\n" +
    										"         h = 0.0;\n" +
    										"     } else {\n" +
    										"         if (rc == max_v) {\n" +
    										"             h = (gc - bc) / delta;\n" +
    										"         } else if (gc == max_v) {\n" +
    										"             h = 2.0 + (bc - rc) / delta;\n" +
    										"         } else if (bc == max_v) {\n" +
    										"             h = 4.0 + (rc - gc) / delta;\n" +
    										"         }\n" +
    										"         \n" +
    										"         h *= 60.0;\n" +
    										"         if (h < 0.0) {\n" +
    										"             h += 360.0;\n" +
    										"         }\n" +
    										"     }\n" +
    										"     \n" +
    										"     return vec3(h,s,v);\n" +
    										"     \n" +
    										" }\n" +
    										" \n" +
    										" vec3 hsv_to_rgb(vec3 hsv) {\n" +
    										"     float r; float g; float b;\n" +
    										"     \n" +
    										"     int i = 0;\n" +
    										"     float f; float p; float q; float t;\n" +
    										"     if( hsv.y == 0.0 ) {\n" +
    										"         // achromatic (grey)\n" +
    										"         r = g = b = hsv.z;\n" +
    										"     } else {\n" +
    										"         hsv.x /= 60.0;            // sector 0 to 5\n" +
    										"         i = int(floor( hsv.x ));\n" +
    										"         f = hsv.x - float(i);            // factorial part of h\n" +
    										"         p = hsv.z * ( 1.0 - hsv.y );\n" +
    										"         q = hsv.z * ( 1.0 - hsv.y * f );\n" +
    										"         t = hsv.z * ( 1.0 - hsv.y * ( 1.0 - f ) );\n" +
    										"         \n" +
    										"         if (i == 0) {\n" +
    										"             r = hsv.z;\n" +
    										"             g = t;\n" +
    										"             b = p;\n" +
    										"         } else if (i == 1) {\n" +
    										"             r = q;\n" +
    										"             g = hsv.z;\n" +
    										"             b = p;\n" +
    										"         } else if (i == 2) {\n" +
    										"             r = p;\n" +
    										"             g = hsv.z;\n" +
    										"             b = t;\n" +
    										"         } else if (i == 3) {\n" +
    										"             r = p;\n" +
    										"             g = q;\n" +
    										"             b = hsv.z;\n" +
    										"         } else if (i == 4) {\n" +
    										"             r = t;\n" +
    										"             g = p;\n" +
    										"             b = hsv.z;\n" +
    										"             \n" +
    										"         } else {\n" +
    										"             r = hsv.z;\n" +
    										"             g = p;\n" +
    										"             b = q;\n" +
    										"         }\n" +
    										"     }\n" +
    										"     return vec3(r,g,b);\n" +
    										" }\n" +
    										" \n" +
    										" // see: http://en.wikipedia.org/wiki/Adaptive_histogram_equalization\n" +
    										" // return the point when the CDF crosses 0.5, the center of mass of the histogram.\n" +
    										" // we'll adjust contrast around this point as the center.\n" +
    										" float histogramCenter(sampler2D cdfTexture, vec2 coord, float brightness) {\n" +
    										"     \n" +
    										"     // find the coordinate within the interpolation mesh\n" +
    										"     coord = clamp(coord, 0.125, 1.0 - 0.125001) - 0.125;\n" +
    										"     coord = coord * 4.0;\n" +
    										"     vec2 weight = fract(coord);     // the fractional part are our interpolation weights\n" +
    										"     coord = floor(coord);           // floor to get the top-right corner\n" +
    										"     \n" +
    										"     // compute the 4 corners of the mesh we'll be interpolating\n" +
    										"     // tl = top-left, tr = top-right etc\n" +
    										"     float tl = float(coord.y*4.0 + coord.x)/16.0;\n" +
    										"     float tr = float(coord.y*4.0 + coord.x + 1.0)/16.0;\n" +
    										"     float bl = float(coord.y*4.0 + coord.x + 4.0)/16.0;\n" +
    										"     float br = float(coord.y*4.0 + coord.x +5.0)/16.0;\n" +
    										"     \n" +
    										"     // obtain the cdf center values of the 4 corners\n" +
    										"     vec4 b1 = texture2D(cdfTexture, vec2(1.0, tl));\n" +
    										"     vec4 b2 = texture2D(cdfTexture, vec2(1.0, tr));\n" +
    										"     vec4 b3 = texture2D(cdfTexture, vec2(1.0, bl));\n" +
    										"     vec4 b4 = texture2D(cdfTexture, vec2(1.0, br));\n" +
    										"     \n" +
    										"     // the fourth channel, \"a\", is the histogram midpoint\n" +
    										"     \n" +
    										"     // linearly interpolate to obtain the final brightness\n" +
    										"     float c1_2 = mix(b1.g, b2.g, weight.x);\n" +
    										"     float c3_4 = mix(b3.g, b4.g, weight.x);\n" +
    										"     return mix(c1_2, c3_4, weight.y);\n" +
    										" }\n" +
    										" \n" +
    										" void main() {\n" +
    										"     \n" +
    										"     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n" +
    										"//     vec4 texel = texture2D(s_texture, sourceTextureCoordinate);\n" +
    										"     vec4 inputTexel = texel;\n" +
    										"     vec3 hsv = rgb_to_hsv(texel.rgb);\n" +
    										"     \n" +
    										"     vec3 blurredTexel = texture2D(blurred, textureCoordinate).rgb;\n" +
    										"\n" +
    										"//     vec3 blurredTexel = texture2D(blurred, sourceTextureCoordinate).rgb;\n" +
    										"     float blurredLum = (blurredTexel.r + blurredTexel.g + blurredTexel.b)/3.0;\n" +
    										"     // boost highlights and shadows\n" +
    										"     // first with a mask over regions, don't boost a bright pixel in a shadow region or a dark pixel in a highlight region\n" +
    										"     float shadowMask = smoothstep(0.5, 0.0, blurredLum); // mask for \"shadow areas\"\n" +
    										"     float highlightMask = smoothstep(0.5, 1.0, blurredLum); // mask for \"highlight areas\"\n" +
    										"     \n" +
    										"     // then adjust the luminace curve\n" +
    										"     float srcDarkness = smoothstep(0.0, 0.25, hsv.z) * smoothstep(0.5, 0.25, hsv.z); // lerp on how dark this pixel is\n" +
    										"     float srcHighlightness = smoothstep(0.50, 0.85, hsv.z); // lery on how bright this pixel is\n" +
    										"     hsv.z = hsv.z + srcDarkness * 0.14 * shadowMask;\n" +
    										"     hsv.z = hsv.z + srcHighlightness * 0.14 * highlightMask;\n" +
    										"     \n" +
    										"     // adjust saturation\n" +
    										"     hsv.y = min(hsv.y * 0.825, 1.0);\n" +
    										"     // adjust contrast centered around the CDF\n" +
    										"     float flatBright = histogramCenter(cdf, textureCoordinate, hsv.z);\n" +
    										"//     float flatBright = histogramCenter(cdf, sourceTextureCoordinate, hsv.z);\n" +
    										"     hsv.z = mix(hsv.z, flatBright, 0.175);\n" +
    										"     \n" +
    										"     vec3 newRgb = hsv_to_rgb(hsv);\n" +
    										"     // fade in a recycled paper gray colored overlay, the max is for a \"lighten\" blend mode\n" +
    										"     newRgb = mix(newRgb, max(newRgb, vec3(0.651, 0.615, 0.580)), 0.18);\n" +
    										"     texel.rgb = mix(texel.rgb, newRgb, filterStrength);\n" +
    										"     gl_FragColor = texel;\n" +
    										" }";
    
    /**
     * Uniform handle for filterStrength, filled in onInit; stays 0 until then.
     */
    private int strengthLocation;
    /**
     * Strength given to the constructor and pushed to the shader in onInitialized.
     */
    private float strength;

    /**
     * Source of the third texture; when set, its current texture id replaces filterSourceTexture3
     * on every draw.
     */
    private GPUImageFilterNewBlend blurredFilter = null;
    /**
     * When this is left null, onDrawArraysPre keeps whatever filterSourceTexture3 already holds.
     */
    private void setBlurredFilter(GPUImageFilterNewBlend blurredFilter) {
    	this.blurredFilter = blurredFilter;
    }
    /**
     * Deferred with runOnDraw so the GL calls run on the GL thread before the next draw. The
     * filterSourceTexture2 == -1 guard means only the first bitmap is ever uploaded, and later calls
     * are ignored.
     */
    private void loadBitmapTexture(final Bitmap bitmap) {
    	runOnDraw(new Runnable() {
			@Override
			public void run() {
				if (filterSourceTexture2 == -1) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
					filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, -1, true);
				}
			}
		});
    }
    
    /**
     * The strength is only stored here, because no GL program exists yet to receive it.
     */
    private GPUImageAntiLuxFilter(float f) {
        super(antiLuxShader);
        strength = f;
    }

    @Override
    public final void onInit() {
        super.onInit();
        // The lookup comes after super.onInit() and uses getProgram(); a result of -1 makes later
        // glUniform calls silently do nothing, per OpenGL ES.
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "filterStrength");
    }
    
    /**
     * The lookup texture grid is computed as follows: a coordinate of 0.5 clamps and shifts to
     * 0.375, times 4 is 1.5, giving cell 1 with weight 0.5 on both axes. The four corners then are
     * rows 5/16, 6/16, 9/16 and 10/16 of column x=1.0, whose green values are bilinearly mixed.
     */
    @Override
    protected final void onDrawArraysPre() {
    	// the blurred filter's output is used as the texture on unit 4
    	if (blurredFilter != null) {
    		// Read each draw rather than once, so the blurred filter's latest output texture is
    		// bound.
    		filterSourceTexture3 = blurredFilter.getTextureId();
    	}
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        // The active unit must be selected before glBindTexture, or the bind would land on
        // whatever unit was active before.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        // The sampler uniform takes the unit index 3, not the texture id.
        GLES20.glUniform1i(filterInputTextureUniform2, 3);
        // glVertexAttribPointer with a Buffer starts reading at its current position, so it is
        // rewound to the first coordinate.
        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);

        GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute);
        // Unit 4 holds the third texture, so it does not overwrite unit 3 bound just above.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
        GLES20.glUniform1i(filterInputTextureUniform3, 4);
        texture3CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterThirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture3CoordinatesBuffer);
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Runs after onInit has found strengthLocation, so the stored strength reaches the shader.
        setFloat(strengthLocation, strength);
    }

}
