package com.meltavex.mobile.android.live.beauty.render

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The beauty stage between the camera and the screen. It keeps the levels and filter the filter
 * dialog chooses; the beauty engine itself is native and absent here, so frames pass through with
 * the camera texture unchanged.
 */
class FURenderer(private val context: Context, private val isCreateEGLContext: Boolean) : OnFUControlListener {

    private var inputTextureType = 0
    private var cameraOrientation = 0
    private var cameraFacing = 1
    @Volatile
    private var renderEnable = false
    @Volatile
    private var surfaceReady = false
    private val levels = ConcurrentHashMap<String, Float>()
    @Volatile
    var filterName: String? = null
        private set

    fun setInputTextureType(type: Int) {
        inputTextureType = type
    }

    fun setCameraOrientation(orientation: Int) {
        cameraOrientation = orientation
    }

    fun setCameraFacing(facing: Int) {
        cameraFacing = facing
    }

    fun setRenderEnable(enable: Boolean) {
        renderEnable = enable
    }

    fun onSurfaceCreated() {
        surfaceReady = true
    }

    fun onSurfaceDestroyed() {
        surfaceReady = false
    }

    /**
     * Returns the texture to show for this frame: the camera's, since no engine processes it.
     */
    fun onDrawFrame(cameraNv21Byte: ByteArray?, cameraTexId: Int, cameraWidth: Int, cameraHeight: Int): Int {
        return cameraTexId
    }

    fun onCameraChanged(cameraFacing: Int, cameraOrientation: Int) {
        this.cameraFacing = cameraFacing
        this.cameraOrientation = cameraOrientation
    }

    override fun onFineSmoothLevelChanged(level: Float) {
        levels["a"] = level
    }

    override fun onFilterSelected(filterName: String) {
        this.filterName = filterName
    }

    override fun onThreeDimensionalLevelChanged(level: Float) {
        levels["c"] = level
    }

    override fun onFineRosyLevelChanged(level: Float) {
        levels["d"] = level
    }

    override fun onRosyLevelChanged(level: Float) {
        levels["f"] = level
    }

    override fun onFilterLevelChanged(level: Float) {
        levels["g"] = level
    }

    override fun onSmoothLevelChanged(level: Float) {
        levels["h"] = level
    }

    override fun onBrightnessLevelChanged(level: Float) {
        levels["i"] = level
    }

    override fun onDarkCircleLevelChanged(level: Float) {
        levels["j"] = level
    }

    override fun onWhitenLevelChanged(level: Float) {
        levels["l"] = level
    }

    override fun onClarityLevelChanged(level: Float) {
        levels["m"] = level
    }

    companion object {
        @Volatile
        private var isSetup = false

        /** Prepares the beauty stage once per process; later calls do nothing. */
        @JvmStatic
        fun setup(context: Context) {
            if (isSetup) {
                return
            }
            isSetup = true
        }

        @JvmStatic
        fun init(context: Context) {
            setup(context)
        }
    }
}
