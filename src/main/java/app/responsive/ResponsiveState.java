/*
 * Plain holder for responsive classification values. Its toString prints only the fields that are
 * positive, for example windowMode 16 and deviceCategory 4 give "{ window = 16, device = 4}".
 */
package app.responsive;

public final class ResponsiveState {
    public int category;
    public int deviceCategory;
    public int model;
    public int romType;
    public int windowMode;

    @Override
    public final String toString() {
        // The separator belongs to each later field, so a zero windowMode leaves a leading comma
        // after the brace.
        StringBuffer stringBuffer = new StringBuffer("{");
        if (this.windowMode > 0) {
            stringBuffer.append(" window = ").append(this.windowMode);
        }
        if (this.deviceCategory > 0) {
            stringBuffer.append(", device = ").append(this.deviceCategory);
        }
        if (this.romType > 0) {
            stringBuffer.append(", rom = ").append(this.romType);
        }
        if (this.category > 0) {
            stringBuffer.append(", category = ").append(this.category);
        }
        if (this.model > 0) {
            stringBuffer.append(", model = ").append(this.model);
        }
        stringBuffer.append('}');
        String result = stringBuffer.toString();
        stringBuffer.setLength(0);
        return result;
    }
}
