package com.meltavex.mobile.android.img.recycling;

/**
 * 图片加载失败的原因
 */
public class FailReason {

    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getMessage() {
        return cause == null ? null : cause.getMessage();
    }

    public String getFailMessage() {
        return getDescription();
    }

    public String getDescription() {
        String message = getMessage();
        return message == null ? type.name() : type.name() + ": " + message;
    }

    /** 给用户看的失败说明 */
    public static String getDescription(android.content.Context context, FailReason reason) {
        return reason == null ? "" : reason.getDescription();
    }

    public static String getFailMessage(android.content.Context context, FailReason reason) {
        return getDescription(context, reason);
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
