/*
 * Holds one set of photo adjustment and face-beauty settings, each kept as a raw slider percent, a
 * derived float strength and an enabled flag. setFilterValue and setColorFilter are the write
 * path: they store the percent, map it linearly through interpolate into a per-control range, and
 * set the flag when the percent leaves its neutral default. getFilterValue reads percents back,
 * while the float getters expose strengths. The reset methods restore defaults, and the
 * constructor runs resetAll so the controls start at them.
 */
package com.meltavex.mobile.android.photo;

public class FineTuningParam {

	/**
	 * Derived strengths read by the getters; setFilterValue fills each from its percent, and the
	 * reset methods set their neutral values.
	 */
	private float brightness;
	private float contrast;
	private float exposure;
	private float highlight;
	private float shadow;
	private float saturation;
	private float sharpen;
	private float darkCorner;
	private float colorTemp;
	private float softFocusRadius;
	private float softFocusStrength;
	private float rotate3dHorizontal;
	private float rotate3dVertical;
	private float rotate;
	private float luxBlend;
	private float fade;
	private float lightShadow;
	private float faceLift;
	private float eyeBigger;
	private float eyesBeauty;
	private int beautyWhite;
	private float dermabrasionSimplified;
	private float dermabrasion;
	private float acneRemove;

	/**
	 * Raw slider positions as last passed in, expected 0 to 100 but never clamped; getFilterValue
	 * returns them, and the Enabled flags are decided from them.
	 */
	private int brightnessPercent;
	private int contrastPercent;
	private int exposurePercent;
	private int highlightPercent;
	private int shadowPercent;
	private int saturationPercent;
	private int sharpenPercent;
	private int darkCornerPercent;
	private int colorTempPercent;
	private int rotate3dHorizontalPercent;
	private int rotate3dVerticalPercent;
	private int rotatePercent;
	private int luxBlendPercent;
	private int fadePercent;
	private int lightShadowPercent;
	private int colorShadowPercent;
	private int colorHighlightPercent;
	private int faceLiftPercent;
	private int eyeBiggerPercent;
	private int eyesBeautyPercent;
	private int beautyWhitePercent;
	private int dermabrasionSimplifiedPercent;
	private int dermabrasionPercent;
	private int acneRemovePercent;

	/**
	 * Public and writable from outside; the setters and resets keep each one in step with its
	 * percent, but a direct write skips that bookkeeping.
	 */
	public boolean brightnessEnabled;
	public boolean contrastEnabled;
	public boolean exposureEnabled;
	public boolean highlightEnabled;
	public boolean shadowEnabled;
	public boolean saturationEnabled;
	public boolean sharpenEnabled;
	public boolean darkCornerEnabled;
	public boolean colorTempEnabled;
	private boolean softFocusEnabled;
	private boolean slimmingEnabled;
	public boolean rotate3dHorizontalEnabled;
	public boolean rotate3dVerticalEnabled;
	public boolean rotateEnabled;
	public boolean luxBlendEnabled;
	public boolean fadeEnabled;
	public boolean lightShadowEnabled;
	public boolean colorShadowEnabled;
	public boolean colorHighlightEnabled;
	public boolean faceLiftEnabled;
	public boolean eyeBiggerEnabled;
	public boolean eyesBeautyEnabled;
	public boolean beautyWhiteEnabled;
	public boolean dermabrasionSimplifiedEnabled;
	public boolean dermabrasionEnabled;
	public boolean acneRemoveEnabled;
	/**
	 * Vignette strength of the combined fine-tune pass (below 1.0; negative lightens), separate
	 * from the dark-corner filter.
	 */
	public boolean vignetteEnabled;
	private float vignette;

	/**
	 * Active is set once setColorFilter receives a color type from 1 to 8; Enabled additionally
	 * requires a percent other than 50.
	 */
	public boolean colorShadowActive;
	public boolean colorHighlightActive;

	private int colorShadowType = 0; // 1-明黄，2-橙黄，3-橘红，4-品红，5-紫色，6-蓝色，7-青色，8-绿色
	/**
	 * Filled in place by setColorShadow from the type; getColorShadowRgb hands out this same
	 * array, so writes by a caller change it here.
	 */
	private float colorShadowRgb[] = { 0, 0, 0 };

	private int colorHighlightType = 0; // 1-明黄，2-橙黄，3-橘红，4-品红，5-紫色，6-蓝色，7-青色，8-绿色
	private float colorHighlightRgb[] = { 0, 0, 0 };

	private float colorShadow;

	private float colorHighlight;

	// slimming value
	private float slimmingValue1;
	private float slimmingValue2;
	private float slimmingValue3;

	/**
	 * Neutral slider positions: 50 for centered two-way controls, 0 for controls that start off.
	 * setFilterValue clears a control's Enabled flag when its percent equals its default.
	 */
	public static final int DEFAULT_VALUE_1 = 50;// 亮度
	public static final int DEFAULT_VALUE_2 = 50;// 对比度
	public static final int DEFAULT_VALUE_3 = 0; // 高光
	public static final int DEFAULT_VALUE_4 = 50;// 饱和度
	public static final int DEFAULT_VALUE_5 = 0; // 阴影
	public static final int DEFAULT_VALUE_6 = 0; // 锐化
	public static final int DEFAULT_VALUE_7 = 50;
	public static final int DEFAULT_VALUE_8 = 0;
	public static final int DEFAULT_VALUE_9 = 50;// 曝光
	public static final int DEFAULT_VALUE_10 = 50;// 水平3D旋转
	public static final int DEFAULT_VALUE_11 = 50;// 垂直3D旋转
	public static final int DEFAULT_VALUE_12 = 50;// 平面旋转
	/**
	 * DEFAULT_VALUE_13 serves as the neutral percent for LUX_BLEND, both color tints and the
	 * light-shadow reset.
	 */
	public static final int DEFAULT_VALUE_13 = 50;
	public static final int DEFAULT_VALUE_14 = 0; // 淡化
	public static final int DEFAULT_VALUE_15 = 50;
	public static final int DEFAULT_VALUE_16 = 50;
	public static final int DEFAULT_VALUE_17 = 50;
	public static final int DEFAULT_VALUE_18 = 0;// 美型
	public static final int DEFAULT_VALUE_19 = 0;// 大眼
	public static final int DEFAULT_VALUE_20 = 0;// 媚眼
	public static final int DEFAULT_VALUE_21 = 0;// 素颜美肤
	public static final int DEFAULT_VALUE_22 = 0;// 美白
	public static final int DEFAULT_VALUE_23 = 0;// 磨皮
	public static final int DEFAULT_VALUE_24 = 50;// 祛痘

	public float getShadow() {
		return shadow;
	}

	public float getSharpen() {
		return sharpen;
	}

	public float getSoftFocusRadius() {
		return softFocusRadius;
	}

	public float getSoftFocusStrength() {
		return softFocusStrength;
	}

	/**
	 * Returns the internal array itself, not a copy, so it reflects later setColorFilter calls.
	 */
	public float[] getColorHighlightRgb() {
		return colorHighlightRgb;
	}

	public int getColorHighlightType() {
		return colorHighlightType;
	}

	public float[] getColorShadowRgb() {
		return colorShadowRgb;
	}

	public int getColorShadowType() {
		return colorShadowType;
	}

	public float getVignette() {
		return vignette;
	}

	public float getDarkCorner() {
		return darkCorner;
	}

	public float getColorTemp() {
		return colorTemp;
	}

	/**
	 * Runs resetAll so each control starts at its default; the RGB array initializers have already
	 * run before this body.
	 */
	public FineTuningParam() {
		super();
		resetAll();
	}

	/**
	 * Checks 19 tone, geometry and tint flags. The beauty flags (face lift, eyes, whitening, both
	 * dermabrasions, acne) and vignetteEnabled are not consulted, so a beauty-only change returns
	 * false.
	 */
	public boolean isAnyEnabled() {
		return this.brightnessEnabled || this.contrastEnabled
				|| this.highlightEnabled || this.saturationEnabled
				|| this.shadowEnabled || this.sharpenEnabled
				|| this.colorTempEnabled || this.darkCornerEnabled
				|| this.exposureEnabled || this.luxBlendEnabled
				|| this.softFocusEnabled || this.slimmingEnabled
				|| this.rotate3dHorizontalEnabled || this.rotateEnabled
				|| this.fadeEnabled || this.rotate3dVerticalEnabled
				|| this.lightShadowEnabled || this.colorShadowEnabled
				|| this.colorHighlightEnabled;
	}

	/** Same as isAnyEnabled: some tone, geometry or tint slider is away from neutral. */
	public boolean isChanged() {
		return isAnyEnabled();
	}

	/** Same as resetAll. */
	public void reset() {
		resetAll();
	}

	/** Same as setFilterValue. */
	public void setValue(int value, FilterType type) {
		setFilterValue(value, type);
	}

	/**
	 * Returns true only for the three rotate flags; tone and tint flags do not affect it.
	 */
	public boolean isColorEffectEnabled() {
		return this.rotateEnabled || this.rotate3dHorizontalEnabled
				|| this.rotate3dVerticalEnabled;
	}

	public boolean isSlimming() {
		return slimmingEnabled;
	}

	public boolean isSoftFocus() {
		return softFocusEnabled;
	}

	/**
	 * Each reset touches only its own control's fields, so the call order does not matter. The
	 * vignette fields are not touched here.
	 */
	public void resetAll() {
		resetBrightness();
		resetContrast();
		resetHighlight();
		resetSaturation();
		resetShadow();
		resetSharpen();
		resetDarkCorner();
		resetColorTemp();
		resetExposure();
		resetSoftFocus();
		resetSlimming();
		resetRotate3dHorizontal();
		resetRotate3dVertical();
		resetRotate();
		resetLuxBlend();
		resetFade();
		resetLightShadow();
		resetColorShadow();
		resetColorHighlight();
		resetFaceLift();
		resetEyeBigger();
		resetEyesBeauty();
		resetBeautyWhite();
		resetDermabrasion();
		resetDermabrasionSimplified();
		resetAcneRemove();
	}

	/**
	 * 0.5 is what interpolate gives at the default percent 50 over the 0..1 range, so strength and
	 * percent agree after a reset.
	 */
	public void resetAcneRemove() {
		acneRemoveEnabled = false;
		acneRemove = 0.5f;
		acneRemovePercent = DEFAULT_VALUE_24;
	}

	public void resetDermabrasion() {
		dermabrasionEnabled = false;
		dermabrasion = 0.5f;
		dermabrasionPercent = DEFAULT_VALUE_23;
	}

	/**
	 * Strength 0 equals the whitening map at percent 0, which is the default here.
	 */
	public void resetBeautyWhite() {
		this.beautyWhiteEnabled = false;
		this.beautyWhite = 0;
		this.beautyWhitePercent = DEFAULT_VALUE_22;
	}

	/**
	 * Strength 0.0 matches interpolate(50, -1, 1), keeping the reset state equal to a slider left
	 * at its center.
	 */
	public void resetBrightness() {
		brightness = 0.0f;
		brightnessPercent = DEFAULT_VALUE_1;
		this.brightnessEnabled = false;
	}

	/**
	 * Clears the Active and Enabled flags, strength, percent and type; the RGB array keeps its
	 * last values.
	 */
	public void resetColorHighlight() {
		colorHighlightActive = false;
		colorHighlightEnabled = false;
		colorHighlight = 0.5f;
		colorHighlightPercent = DEFAULT_VALUE_13;
		colorHighlightType = 0;
	}

	/**
	 * Like resetColorHighlight, this leaves colorShadowRgb holding its previous color; only a
	 * later setColorFilter rewrites it.
	 */
	public void resetColorShadow() {
		colorShadowActive = false;
		colorShadowEnabled = false;
		colorShadow = 0.5f;
		colorShadowPercent = DEFAULT_VALUE_13;
		colorShadowType = 0;
	}

	public void resetContrast() {
		contrast = 0.0f;
		contrastPercent = DEFAULT_VALUE_2;
		this.contrastEnabled = false;
	}

	public void resetDermabrasionSimplified() {
		this.dermabrasionSimplifiedEnabled = false;
		dermabrasionSimplified = 0.5f;
		dermabrasionSimplifiedPercent = DEFAULT_VALUE_21;
	}

	/**
	 * Strength 0.0 is the midpoint of the -10..10 range at percent 50.
	 */
	public void resetExposure() {
		exposure = 0.0f;
		exposurePercent = DEFAULT_VALUE_9;
		this.exposureEnabled = false;
	}

	/**
	 * Stores value as the control's percent, maps it linearly with interpolate into that control's
	 * range, and updates the Enabled flag by comparing with the neutral default. Types without a
	 * case, such as COLOR_SHADOW, change nothing; tints go through setColorFilter.
	 */
	public void setFilterValue(int value, FilterType type) {
		switch (type) {
		// Range 0..1 with neutral 50, so 50 gives 0.5 and disables, while 80 gives 0.8 and
		// enables.
		case ACNE_REMOVE:
			this.acneRemovePercent = value;
			setAcneRemove(interpolate(value, 0f, 1f));
			if (acneRemovePercent == DEFAULT_VALUE_24) {
				this.acneRemoveEnabled = false;
			} else {
				this.acneRemoveEnabled = true;
			}
			break;

		// Example: 75 gives 2 * 75 / 100 - 1 = 0.5, and 50 gives 0.0 and clears the flag. Values
		// above 100 are not clamped, so 120 gives 1.4.
		case BRIGHTNESS:
			brightnessPercent = value;
			setBrightness(interpolate(value, -1f, 1f));
			if (DEFAULT_VALUE_1 == value)
				this.brightnessEnabled = false;
			else
				this.brightnessEnabled = true;
			break;
		case CONTRAST:
			contrastPercent = value;
			setContrast(interpolate(value, -1f, 1f));
			if (DEFAULT_VALUE_2 == value)
				this.contrastEnabled = false;
			else
				this.contrastEnabled = true;
			break;
		// Wider range: 60 gives 20 * 0.6 - 10 = 2.0, and each percent step moves exposure by 0.2.
		case EXPOSURE:
			exposurePercent = value;
			setExposure(interpolate(value, -10f, 10f));
			if (DEFAULT_VALUE_9 == value)
				this.exposureEnabled = false;
			else
				this.exposureEnabled = true;
			break;
		// Range runs downward from 1.0 to 0.5, so 40 gives 1 - 0.5 * 0.4 = 0.8; percent 0 leaves
		// the neutral 1.0 and disables.
		case HIGHLIGHT:
			highlightPercent = value;
			setHighlight(interpolate(value, 1f, 0.5f));
			if (value == 0)
				this.highlightEnabled = false;
			else
				this.highlightEnabled = true;
			break;
		// Same -1..1 centered map as BRIGHTNESS; 25 gives -0.5.
		case SATURATION:
			saturationPercent = value;
			setSaturation(interpolate(value, -1f, 1f));
			if (DEFAULT_VALUE_4 == value)
				this.saturationEnabled = false;
			else
				this.saturationEnabled = true;
			break;
		// One-sided: 0 means off, 50 gives 0.3 and 100 gives 0.6.
		case SHADOW:
			shadowPercent = value;
			setShadow(interpolate(value, 0f, 0.6f));
			if (value == 0)
				this.shadowEnabled = false;
			else
				this.shadowEnabled = true;
			break;
		// One-sided like SHADOW: 25 gives 0.1.
		case SHARPEN:
			sharpenPercent = value;
			setSharpen(interpolate(value, 0f, 0.4f));
			if (value == 0)
				this.sharpenEnabled = false;
			else
				this.sharpenEnabled = true;
			break;
		// Also descending: 0 gives 3.0, matching resetDarkCorner, and 50 gives 3 - 2.315 * 0.5 =
		// 1.8425, so a stronger setting is a smaller number.
		case DRAKCORNER:
			darkCornerPercent = value;
			setDarkCorner(interpolate(value, 3f, 0.685f));
			if (value == 0)
				this.darkCornerEnabled = false;
			else
				this.darkCornerEnabled = true;
			break;
		// Compares with a literal 50 rather than a constant; the mapping is the same as
		// BRIGHTNESS.
		case COLORTEMP:
			colorTempPercent = value;
			setColorTemp(interpolate(value, -1.0f, 1.0f));
			if (50 == value)
				this.colorTempEnabled = false;
			else
				this.colorTempEnabled = true;
			break;
		// Centered at 1.0: 50 gives 0.8 + 0.4 * 0.5 = 1.0 and 75 gives 1.1. The vertical case
		// below uses the same range.
		case ROTATE3D_HORIZONTAL:
			rotate3dHorizontalPercent = value;
			setRotate3dHorizontal(interpolate(value, 0.8f, 1.2f));
			if (DEFAULT_VALUE_10 == value)
				this.rotate3dHorizontalEnabled = false;
			else
				this.rotate3dHorizontalEnabled = true;
			break;
		case ROTATE3D_VERTICAL:
			rotate3dVerticalPercent = value;
			setRotate3dVertical(interpolate(value, 0.8f, 1.2f));
			if (DEFAULT_VALUE_11 == value)
				this.rotate3dVerticalEnabled = false;
			else
				this.rotate3dVerticalEnabled = true;
			break;
		// Percent 0 gives -0.5, 100 gives 0.5 and 50 gives 0.0.
		case ROTATE:
			rotatePercent = value;
			setRotate(interpolate(value, -0.5f, 0.5f));
			if (DEFAULT_VALUE_12 == value)
				this.rotateEnabled = false;
			else
				this.rotateEnabled = true;
			break;
		// Same centered -1..1 map as BRIGHTNESS, with neutral 50 taken from DEFAULT_VALUE_13.
		case LUX_BLEND:
			luxBlendPercent = value;
			setLuxBlend(interpolate(value, -1.0f, 1.0f));
			if (DEFAULT_VALUE_13 == value)
				this.luxBlendEnabled = false;
			else
				this.luxBlendEnabled = true;
			break;
		// One-sided 0..1, so the strength equals percent / 100; for example, 35 gives 0.35.
		case FADE:
			fadePercent = value;
			setFade(interpolate(value, 0.0f, 1.0f));
			if (value == 0)
				this.fadeEnabled = false;
			else
				this.fadeEnabled = true;
			break;
		// Enabled uses DEFAULT_VALUE_15 while resetLightShadow stores DEFAULT_VALUE_13. Both are
		// 50; keep them equal, or a freshly reset value would count as enabled.
		case LIGHT_SHADOW:
			lightShadowPercent = value;
			setLightShadow(interpolate(value, -0.4f, 0.4f));
			if (DEFAULT_VALUE_15 == value)
				this.lightShadowEnabled = false;
			else
				this.lightShadowEnabled = true;
			break;
		// One-sided from 0.5 to 3.3: 50 gives 0.5 + 2.8 * 0.5 = 1.9.
		case FACELIFT:
			faceLiftPercent = value;
			setFaceLift(interpolate(value, 0.5f, 3.3f));
			if (value == 0)
				this.faceLiftEnabled = false;
			else
				this.faceLiftEnabled = true;
			break;
		// 40 gives 0.2; EYESBEAUTY below spans 0.3 to 1.7, so its 50 gives 1.0.
		case EYEBIGGER:
			eyeBiggerPercent = value;
			setEyeBigger(interpolate(value, 0f, 0.5f));
			this.eyeBiggerEnabled = (eyeBiggerPercent == 0) ? false : true;
			break;
		case EYESBEAUTY:
			eyesBeautyPercent = value;
			setEyesBeauty(interpolate(value, 0.3f, 1.7f));
			this.eyesBeautyEnabled = (eyesBeautyPercent == 0) ? false : true;
			break;
		// Range 0..100 makes the strength equal the percent; the int cast truncates toward zero.
		case BEAUTYWHITE:
			beautyWhitePercent = value;
			setBeautyWhite((int) interpolate(value, 0.0f, 100.0f));
			this.beautyWhiteEnabled = (beautyWhitePercent == 0) ? false : true;
			break;
		// Descending from 1.0 to 0.0, so 25 gives 0.75 and 100 gives 0.0. DERMABRASION below uses
		// the same map but stores through setBeautyFace.
		case DERMABRASION_SIMPLIFIED:
			dermabrasionSimplifiedPercent = value;
			setDermabrasionSimplified(interpolate(value, 1.0f, 0.0f));
			this.dermabrasionSimplifiedEnabled = (dermabrasionSimplifiedPercent == 0) ? false
					: true;
			break;
		case DERMABRASION:
			dermabrasionPercent = value;
			setBeautyFace(interpolate(value, 1.0f, 0.0f));
			this.dermabrasionEnabled = (dermabrasionPercent == 0) ? false : true;
			break;
		default:
			break;
		}
	}

	public void resetEyeBigger() {
		this.eyeBiggerEnabled = false;
		this.eyeBigger = 0.2f;
		this.eyeBiggerPercent = DEFAULT_VALUE_19;
	}

	/**
	 * value picks a tint color type from 1 to 8, and percent sets its strength on 0..1. Both
	 * checks run in turn, so a type other than the two tint constants does nothing. Example: (80,
	 * COLOR_SHADOW, 2) gives colorShadow 0.8, type 2 and RGB {1, 0.5, 0}.
	 */
	public void setColorFilter(int percent, FilterType type, int value) {
		if (type == FilterType.COLOR_SHADOW) {
			if (value >= 1 && value <= 8) {
				this.colorShadowActive = true;
				if (DEFAULT_VALUE_13 == percent) {
					this.colorShadowEnabled = false;
				} else {
					this.colorShadowEnabled = true;
				}
				colorShadowPercent = percent;
				setColorShadow(interpolate(percent, 0f, 1f), value);
			} else {
				this.colorShadowActive = false;
				colorShadowPercent = DEFAULT_VALUE_13;
			}
		}
		if (type == FilterType.COLOR_HIGHLIGHT) {
			if (value >= 1 && value <= 8) {
				this.colorHighlightActive = true;
				if (DEFAULT_VALUE_13 == percent) {
					this.colorHighlightEnabled = false;
				} else {
					this.colorHighlightEnabled = true;
				}

				colorHighlightPercent = percent;

				setColorHighlight(interpolate(percent, 0f, 1f), value);
			} else {
				this.colorHighlightActive = false;
				colorHighlightPercent = DEFAULT_VALUE_13;
			}
		}
	}

	private void setEyeBigger(float value) {
		eyeBigger = value;
	}

	public void resetEyesBeauty() {
		this.eyesBeautyEnabled = false;
		this.eyesBeauty = 1.0f;
		this.eyesBeautyPercent = DEFAULT_VALUE_20;
	}

	private void setEyesBeauty(float value) {
		eyesBeauty = value;
	}

	private void setBeautyWhite(int value) {
		beautyWhite = value;
	}

	/**
	 * Clamps index into 0..8, so -3 becomes 0 and 12 becomes 8, then overwrites colorShadowRgb in
	 * place with that type's color; type 0 sets all three channels to 0.
	 */
	private void setColorShadow(float value, int index) {
		this.colorShadow = value;
		if (index < 0) {
			colorShadowType = 0;
		} else if (index > 8) {
			colorShadowType = 8;
		} else {
			colorShadowType = index;
		}
		switch (getColorShadowType()) {
		case 0:
			colorShadowRgb[0] = 0.0f;
			colorShadowRgb[1] = 0.0f;
			colorShadowRgb[2] = 0.0f;
			break;
		case 1:
			colorShadowRgb[0] = 1.0f;
			colorShadowRgb[1] = 1.0f;
			colorShadowRgb[2] = 0.0f;
			break;
		case 2:
			colorShadowRgb[0] = 1.0f;
			colorShadowRgb[1] = 0.5f;
			colorShadowRgb[2] = 0.0f;
			break;
		case 3:
			colorShadowRgb[0] = 1.0f;
			colorShadowRgb[1] = 0.0f;
			colorShadowRgb[2] = 0.0f;
			break;
		case 4:
			colorShadowRgb[0] = 1.0f;
			colorShadowRgb[1] = 0.0f;
			colorShadowRgb[2] = 1.0f;
			break;
		case 5:
			colorShadowRgb[0] = 0.5f;
			colorShadowRgb[1] = 0.0f;
			colorShadowRgb[2] = 1.0f;
			break;
		case 6:
			colorShadowRgb[0] = 0.0f;
			colorShadowRgb[1] = 0.0f;
			colorShadowRgb[2] = 1.0f;
			break;
		case 7:
			colorShadowRgb[0] = 0.0f;
			colorShadowRgb[1] = 1.0f;
			colorShadowRgb[2] = 1.0f;
			break;
		case 8:
			colorShadowRgb[0] = 0.0f;
			colorShadowRgb[1] = 1.0f;
			colorShadowRgb[2] = 0.0f;
			break;
		default:
			break;
		}

	}

	public float getColorShadow() {
		return colorShadow;
	}

	private void setAcneRemove(float value) {
		this.acneRemove = value;
	}

	private void setBeautyFace(float value) {
		this.dermabrasion = value;
	}

	private void setContrast(float value) {
		contrast = value;
	}

	private void setDermabrasionSimplified(float value) {
		dermabrasionSimplified = value;
	}

	private void setExposure(float value) {
		exposure = value;
	}

	private void setFaceLift(float value) {
		faceLift = value;
	}

	private void setFade(float value) {
		fade = value;
	}

	private void setHighlight(float value) {
		highlight = value;
	}

	private void setLightShadow(float value) {
		lightShadow = value;
	}

	private void setLuxBlend(float value) {
		luxBlend = value;
	}

	private void setRotate3dHorizontal(float value) {
		rotate3dHorizontal = value;
	}

	private void setRotate(float value) {
		rotate = value;
	}

	private void setRotate3dVertical(float value) {
		rotate3dVertical = value;
	}

	private void setSaturation(float value) {
		saturation = value;
	}

	private void setShadow(float value) {
		shadow = value;
	}

	private void setSharpen(float value) {
		sharpen = value;
	}

	private void setDarkCorner(float value) {
		darkCorner = value;
	}

	private void setColorTemp(float value) {
		colorTemp = value;
	}

	private void setBrightness(float value) {
		brightness = value;
	}

	/**
	 * Same clamping and color table as setColorShadow, written into colorHighlightRgb.
	 */
	private void setColorHighlight(float value, int index) {
		this.colorHighlight = value;
		if (index < 0) {
			colorHighlightType = 0;
		} else if (index > 8) {
			colorHighlightType = 8;
		} else {
			colorHighlightType = index;
		}
		switch (getColorHighlightType()) {
		case 0:
			colorHighlightRgb[0] = 0.0f;
			colorHighlightRgb[1] = 0.0f;
			colorHighlightRgb[2] = 0.0f;
			break;
		case 1:
			colorHighlightRgb[0] = 1.0f;
			colorHighlightRgb[1] = 1.0f;
			colorHighlightRgb[2] = 0.0f;
			break;
		case 2:
			colorHighlightRgb[0] = 1.0f;
			colorHighlightRgb[1] = 0.5f;
			colorHighlightRgb[2] = 0.0f;
			break;
		case 3:
			colorHighlightRgb[0] = 1.0f;
			colorHighlightRgb[1] = 0.0f;
			colorHighlightRgb[2] = 0.0f;
			break;
		case 4:
			colorHighlightRgb[0] = 1.0f;
			colorHighlightRgb[1] = 0.0f;
			colorHighlightRgb[2] = 1.0f;
			break;
		case 5:
			colorHighlightRgb[0] = 0.5f;
			colorHighlightRgb[1] = 0.0f;
			colorHighlightRgb[2] = 1.0f;
			break;
		case 6:
			colorHighlightRgb[0] = 0.0f;
			colorHighlightRgb[1] = 0.0f;
			colorHighlightRgb[2] = 1.0f;
			break;
		case 7:
			colorHighlightRgb[0] = 0.0f;
			colorHighlightRgb[1] = 1.0f;
			colorHighlightRgb[2] = 1.0f;
			break;
		case 8:
			colorHighlightRgb[0] = 0.0f;
			colorHighlightRgb[1] = 1.0f;
			colorHighlightRgb[2] = 0.0f;
			break;
		default:
			break;
		}

	}

	public void resetColorTemp() {
		colorTemp = 5000.0f;
		colorTempPercent = 50;
		this.colorTempEnabled = false;
	}

	public float getAcneRemove() {
		return acneRemove;
	}

	public void resetFaceLift() {
		this.faceLiftEnabled = false;
		this.faceLift = 1.4f;
		this.faceLiftPercent = DEFAULT_VALUE_18;
	}

	public float getDermabrasion() {
		return dermabrasion;
	}

	public void resetFade() {
		this.fadeEnabled = false;
		this.fade = 0.0f;
		this.fadePercent = DEFAULT_VALUE_14;
	}

	public int getBeautyWhite() {
		return beautyWhite;
	}

	/**
	 * 1.0 equals interpolate(0, 1, 0.5), the strength HIGHLIGHT maps its neutral percent 0 to.
	 */
	public void resetHighlight() {
		highlight = 1.0f;
		highlightPercent = DEFAULT_VALUE_3;
		this.highlightEnabled = false;
	}

	public float getBrightness() {
		return brightness;
	}

	public void resetLightShadow() {
		this.lightShadowEnabled = false;
		this.lightShadow = 0.0f;
		this.lightShadowPercent = DEFAULT_VALUE_13;
	}

	public float getColorHighlight() {
		return colorHighlight;
	}

	public void resetLuxBlend() {
		this.luxBlendEnabled = false;
		this.luxBlend = 0.0f;
		this.luxBlendPercent = DEFAULT_VALUE_13;
	}

	public float getContrast() {
		return contrast;
	}

	public void resetRotate() {
		this.rotateEnabled = false;
		this.rotate = 0.0f;
		this.rotatePercent = DEFAULT_VALUE_12;
	}

	public float getDermabrasionSimplified() {
		return dermabrasionSimplified;
	}

	/**
	 * 1.0 is what the 0.8..1.2 map gives at the neutral percent 50.
	 */
	public void resetRotate3dHorizontal() {
		this.rotate3dHorizontalEnabled = false;
		this.rotate3dHorizontal = 1.0f;
		this.rotate3dHorizontalPercent = DEFAULT_VALUE_10;
	}

	public float getExposure() {
		return exposure;
	}

	public void resetRotate3dVertical() {
		this.rotate3dVerticalEnabled = false;
		this.rotate3dVertical = 1.0f;
		this.rotate3dVerticalPercent = DEFAULT_VALUE_11;
	}

	public float getEyeBigger() {
		return eyeBigger;
	}

	public void resetSaturation() {
		saturation = 0.0f;
		saturationPercent = DEFAULT_VALUE_4;
		this.saturationEnabled = false;
	}

	public float getEyesBeauty() {
		return eyesBeauty;
	}

	public void resetSlimming() {
		this.slimmingEnabled = false;
		this.slimmingValue1 = 0.5f;
		this.slimmingValue2 = 0.5f;
		this.slimmingValue3 = 0.5f;
	}

	public float getFaceLift() {
		return faceLift;
	}

	/**
	 * The neutral percent here is 0, which maps to strength 0.0.
	 */
	public void resetShadow() {
		shadow = 0.0f;
		shadowPercent = 0;
		this.shadowEnabled = false;
	}

	public float getFade() {
		return fade;
	}

	public void resetSharpen() {
		sharpen = 0.0f;
		sharpenPercent = 0;
		this.sharpenEnabled = false;
	}

	public float getHighlight() {
		return highlight;
	}

	public void resetSoftFocus() {
		this.softFocusEnabled = false;
		this.softFocusRadius = 0.5f;
		this.softFocusStrength = 1.0f;
	}

	public float getLightShadow() {
		return lightShadow;
	}

	/**
	 * 3.0 is the strength DRAKCORNER maps percent 0 to, so the off state and the reset state
	 * agree.
	 */
	public void resetDarkCorner() {
		darkCorner = 3.0f;
		darkCornerPercent = 0;
		this.darkCornerEnabled = false;
	}

	public float getLuxBlend() {
		return luxBlend;
	}

	/**
	 * Returns the stored percent, not the derived strength, for the controls that setFilterValue
	 * and setColorFilter write. The two tints return their percent even while inactive.
	 */
	public int getFilterValue(FilterType type) {
		switch (type) {
		case ACNE_REMOVE:
			return this.acneRemovePercent;
		case BRIGHTNESS:
			return this.brightnessPercent;
		case CONTRAST:
			return this.contrastPercent;
		case EXPOSURE:
			return this.exposurePercent;
		case HIGHLIGHT:
			return this.highlightPercent;
		case SATURATION:
			return this.saturationPercent;
		case SHADOW:
			return this.shadowPercent;
		case SHARPEN:
			return this.sharpenPercent;
		case DRAKCORNER:
			return this.darkCornerPercent;
		case COLORTEMP:
			return this.colorTempPercent;
		case ROTATE3D_HORIZONTAL:
			return this.rotate3dHorizontalPercent;
		case ROTATE3D_VERTICAL:
			return this.rotate3dVerticalPercent;
		case ROTATE:
			return this.rotatePercent;
		case LUX_BLEND:
			return this.luxBlendPercent;
		case FADE:
			return this.fadePercent;
		case LIGHT_SHADOW:
			return this.lightShadowPercent;
		case FACELIFT:
			return this.faceLiftPercent;
		case EYEBIGGER:
			return this.eyeBiggerPercent;
		case EYESBEAUTY:
			return this.eyesBeautyPercent;
		case BEAUTYWHITE:
			return this.beautyWhitePercent;
		case DERMABRASION_SIMPLIFIED:
			return this.dermabrasionSimplifiedPercent;
		case DERMABRASION:
			return this.dermabrasionPercent;
		case COLOR_SHADOW:
			return this.colorShadowPercent;
		case COLOR_HIGHLIGHT:
			return this.colorHighlightPercent;
		default:
			break;
		}
		// Types without a case, for example SLIMMING or MIRROR, fall through to 0.
		return 0;
	}

	public float getRotate3dHorizontal() {
		return rotate3dHorizontal;
	}

	public float getRotate() {
		return rotate;
	}

	public float getRotate3dVertical() {
		return rotate3dVertical;
	}

	public float getSaturation() {
		return saturation;
	}

	public float getSlimmingValue1() {
		return slimmingValue1;
	}

	public float getSlimmingValue2() {
		return slimmingValue2;
	}

	public float getSlimmingValue3() {
		return slimmingValue3;
	}

	/**
	 * Linear map of percent 0..100 onto start..end; start may exceed end to make a descending
	 * scale. Example: (30, 1, 0) gives -1 * 30 / 100 + 1 = 0.7. The percent is not clamped, so
	 * out-of-range input extrapolates.
	 */
	private float interpolate(final int percent, final float start,
			final float end) {
		return (end - start) * percent / 100.0f + start;
	}

	/**
	 * Quadratic variant: start plus (end - start) times percent squared over 10000, so (50, 0, 1)
	 * gives 0.25, a quarter of the way rather than half.
	 */
	private float interpolateQuadratic(final int percent, final float start,
			final float end) {
		return ((end - start) * percent * percent / 10000.0f + start);
	}
}
