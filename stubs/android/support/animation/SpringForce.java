// Stand-in for support-dynamic-animation 28 (android.support.animation.SpringForce), not served
// by Maven Central: a spring's stiffness, damping ratio and rest position, and its motion over time.
package android.support.animation;

public final class SpringForce {

  public static final float STIFFNESS_MEDIUM = 1500f;
  public static final float STIFFNESS_LOW = 200f;
  public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;

  private double mNaturalFreq = Math.sqrt(STIFFNESS_MEDIUM);
  private double mDampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;
  private double mFinalPosition;

  public SpringForce(float finalPosition) {
    mFinalPosition = finalPosition;
  }

  public SpringForce setStiffness(float stiffness) {
    if (stiffness <= 0) {
      throw new IllegalArgumentException("Spring stiffness constant must be positive.");
    }
    mNaturalFreq = Math.sqrt(stiffness);
    return this;
  }

  public SpringForce setDampingRatio(float dampingRatio) {
    if (dampingRatio < 0) {
      throw new IllegalArgumentException("Damping ratio must be non-negative");
    }
    mDampingRatio = dampingRatio;
    return this;
  }

  public float getFinalPosition() {
    return (float) mFinalPosition;
  }

  /** Position at time t (seconds) for a start offset x0 from the rest position and velocity v0. */
  float positionAt(double x0, double v0, double t) {
    double w0 = mNaturalFreq;
    double z = mDampingRatio;
    double x;
    if (z < 1) {
      double wd = w0 * Math.sqrt(1 - z * z);
      x = Math.exp(-z * w0 * t) * (x0 * Math.cos(wd * t) + (v0 + z * w0 * x0) / wd * Math.sin(wd * t));
    } else if (z == 1) {
      x = (x0 + (v0 + w0 * x0) * t) * Math.exp(-w0 * t);
    } else {
      double s = Math.sqrt(z * z - 1);
      double r1 = -w0 * (z - s);
      double r2 = -w0 * (z + s);
      double c1 = (v0 - r2 * x0) / (r1 - r2);
      x = c1 * Math.exp(r1 * t) + (x0 - c1) * Math.exp(r2 * t);
    }
    return (float) (mFinalPosition + x);
  }

  /** Seconds until the motion stays within threshold of the rest position. */
  double settleTime(double x0, double v0, double threshold) {
    double w0 = mNaturalFreq;
    double z = Math.max(mDampingRatio, 0.01);
    double amplitude = Math.abs(x0) + Math.abs(v0) / w0 + Math.abs(z * x0);
    if (amplitude <= threshold) {
      return 0;
    }
    double decay = z < 1 ? z * w0 : w0 * (z - Math.sqrt(z * z - 1));
    return Math.log(amplitude / threshold) / decay * (z == 1 ? 1.5 : 1);
  }
}
