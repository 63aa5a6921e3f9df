/*
 * Wraps any caller-supplied two-input fragment shader that declares a float uniform named
 * mixturePercent. The mix amount is held in a field, 0.5 by default, and onInitialized sends it.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageMixBlendFilter extends GPUImageTwoInputFilter {
    private float mixturePercent;
    private int mixturePercentLocation;

    public GPUImageMixBlendFilter(String fragmentShader) {
    	this(fragmentShader, 0.5f);
    }
    
    public GPUImageMixBlendFilter(String fragmentShader, float percentage) {
        super(fragmentShader);
        mixturePercent = percentage;
    }
    
	@Override
	public final void queryUniformLocations() {
		super.queryUniformLocations();
		mixturePercentLocation = GLES20.glGetUniformLocation(getProgram(),
				"mixturePercent");
	}

    /**
     * Updates the field as well as the uniform, so a later onInitialized sends the latest value
     * instead of the constructor's.
     */
    public void setMixturePercent(float newValue) {
        mixturePercent = newValue;
        setFloat(mixturePercentLocation, mixturePercent);
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setMixturePercent(mixturePercent);
    }
}
