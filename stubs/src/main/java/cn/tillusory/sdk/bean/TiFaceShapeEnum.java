// Stand-in for the Tillusory beauty SDK (cn.tillusory.sdk): its face tracking and filters are native code that does not load under Robolectric.
// The face shapes.
package cn.tillusory.sdk.bean;

public enum TiFaceShapeEnum {
    CLASSIC_FACE_SHAPE, SQUARE_FACE_SHAPE, LONG_FACE_SHAPE, ROUNDED_FACE_SHAPE, SLIM_FACE_SHAPE
}
