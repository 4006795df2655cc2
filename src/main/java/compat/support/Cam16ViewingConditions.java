/*
 * Builds, once at class load, a single default set of CAM16 viewing conditions: D65 white, a
 * mid-grey background of luminance about 18.42, and an average surround. The static block derives
 * each intermediate from the previous one and passes them to the constructor.
 */
package compat.support;

public final class Cam16ViewingConditions {
    /** The D65 white point (XYZ). */
    private static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    /** XYZ to CAM16 cone (RGB) response. */
    private static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    public static final Cam16ViewingConditions DEFAULT;
    /**
     * Holds the background-to-white luminance ratio, about 0.184.
     */
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float backgroundInduction;
    public final float colorfulnessInduction;
    public final float chromaticInduction;
    /**
     * Always 1.0 in DEFAULT.
     */
    public final float discounting;
    public final float[] rgbFactors;
    public final float luminanceFactor;
    public final float flRoot;
    public final float nonlinearResponse;

    static {
        // Each channel white below is row n of the matrix times the white point, e.g. redWhite =
        // matrix[0]·whitePoint.
        float[] whitePoint = WHITE_POINT_D65;
        // Adapting luminance is 200/π times the background luminance divided by 100, about 11.73.
        float luminance = (float) (midGreyLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = XYZ_TO_CAM16RGB;
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        float redX = row0[0] * whiteX;
        float whiteY = whitePoint[1];
        float redXY = row0[1] * whiteY + redX;
        float whiteZ = whitePoint[2];
        float redWhite = row0[2] * whiteZ + redXY;
        float[] row1 = matrix[1];
        float greenX = row1[0] * whiteX;
        float greenXY = row1[1] * whiteY + greenX;
        float greenWhite = row1[2] * whiteZ + greenXY;
        float[] row2 = matrix[2];
        float blueX = whiteX * row2[0];
        float blueXY = whiteY * row2[1] + blueX;
        float blueWhite = whiteZ * row2[2] + blueXY;
        float surroundOffset;
        float surroundBase;
        // surround factor is fixed at 1.0 (average surround)
        if (1.0F >= 0.9) {
            surroundOffset = 0.100000046F;
            surroundBase = 0.59F;
        } else {
            surroundOffset = 0.12999998F;
            surroundBase = 0.525F;
        }
        float chromatic = surroundOffset + surroundBase;
        // The degree of adaptation comes out near 0.845 here and is clamped to [0, 1].
        float degree = (1.0F - (float) Math.exp((-luminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor scales its channel so that white reaches 100 when degree is 1 and stays
        // unscaled when degree is 0.
        float[] factors = {100.0F / redWhite * degree + 1.0F - degree, 100.0F / greenWhite * degree + 1.0F - degree, 100.0F / blueWhite * degree + 1.0F - degree};
        // With luminance 11.73, k is about 0.0168 and k⁴ is tiny, so the level is about 0.1 ×
        // cbrt(58.6), roughly 0.389.
        float k = 1.0F / (5.0F * luminance + 1.0F);
        float k4 = k * k * k * k;
        float k4Complement = 1.0F - k4;
        float luminanceLevel = 0.1F * k4Complement * k4Complement * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
        float backgroundRatio = midGreyLuminance() / whitePoint[1];
        double backgroundRatioValue = backgroundRatio;
        // With a ratio of 0.184, the exponent is about 1.909 and the induction about 1.017.
        float exponent = (float) Math.sqrt(backgroundRatioValue) + 1.48F;
        float induction = 0.725F / (float) Math.pow(backgroundRatioValue, 0.2);
        float[] adapted = new float[3];
        // Each adapted white channel is compressed with the 0.42 power before the achromatic sum
        // weights red by 2, green by 1 and blue by 0.05.
        adapted[0] = (float) Math.pow(factors[0] * luminanceLevel * redWhite / 100.0, 0.42);
        adapted[1] = (float) Math.pow(factors[1] * luminanceLevel * greenWhite / 100.0, 0.42);
        float blueAdapted = (float) Math.pow(factors[2] * luminanceLevel * blueWhite / 100.0, 0.42);
        adapted[2] = blueAdapted;
        float redAdapted = adapted[0];
        float greenAdapted = adapted[1];
        DEFAULT = new Cam16ViewingConditions(backgroundRatio,
                (400.0F * blueAdapted / (blueAdapted + 27.13F) * 0.05F
                + (redAdapted * 400.0F / (redAdapted + 27.13F) * 2.0F + greenAdapted * 400.0F / (greenAdapted + 27.13F))) * induction, induction, induction, chromatic, 1.0F,
                factors, luminanceLevel, (float) Math.pow(luminanceLevel, 0.25), exponent);
    }

    /**
     * Stores the values as given and keeps the passed rgbFactors array itself, so later changes to
     * that array show through.
     */
    public Cam16ViewingConditions(float adaptingLuminance, float achromaticResponse, float backgroundInduction, float colorfulnessInduction,
                                  float chromaticInduction, float discounting, float[] rgbFactors, float luminanceFactor,
                                  float flRoot, float nonlinearResponse) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.backgroundInduction = backgroundInduction;
        this.colorfulnessInduction = colorfulnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.discounting = discounting;
        this.rgbFactors = rgbFactors;
        this.luminanceFactor = luminanceFactor;
        this.flRoot = flRoot;
        this.nonlinearResponse = nonlinearResponse;
    }

    /** The luminance Y (0-100) of L* 50, the mid-grey background: 100 * ((50 + 16) / 116)^3. */
    private static float midGreyLuminance() {
        double fy = (50 + 16) / 116.0;
        return (float) (100 * fy * fy * fy);
    }
}
