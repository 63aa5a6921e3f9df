package com.meltavex.mobile.utils.json;

/**
 * A number kept as the text it was read or written as, so long ids keep every digit.
 */
public class JsonNum extends JsonValue {

    private final String value;

    public JsonNum(String value) {
        this.value = value;
    }

    public JsonNum(long value) {
        this.value = Long.toString(value);
    }

    public JsonNum(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            this.value = Long.toString((long) value);
        } else {
            this.value = Double.toString(value);
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Integral value; a fraction is cut off, text that is no number gives 0.
     */
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public double doubleValue() {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toJsonString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonNum && ((JsonNum) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
