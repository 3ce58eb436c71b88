// Stand-in for support-dynamic-animation 28 (android.support.animation.SpringAnimation), not served
// by Maven Central: moves a property from its current value to the spring's final position with a
// damped-spring motion (stiffness, damping ratio, start velocity), frame by frame on the main
// thread, and ends exactly at the final position.
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {

  private final Object mTarget;
  private final FloatPropertyCompat<Object> mProperty;
  private final SpringForce mSpring;
  private ValueAnimator mAnimator;

  @SuppressWarnings("unchecked")
  public <K> SpringAnimation(K object, FloatPropertyCompat<K> property, float finalPosition) {
    mTarget = object;
    mProperty = (FloatPropertyCompat<Object>) property;
    mSpring = new SpringForce(finalPosition);
  }

  public SpringForce getSpring() {
    return mSpring;
  }

  private boolean isRunning() {
    return mAnimator != null && mAnimator.isRunning();
  }

  @Override
  public void start() {
    if (isRunning()) {
      return;
    }
    final double x0 = mProperty.getValue(mTarget) - mSpring.getFinalPosition();
    final double v0 = mVelocity;
    final double seconds = mSpring.settleTime(x0, v0, 0.5);
    mAnimator = ValueAnimator.ofFloat(0f, 1f);
    mAnimator.setInterpolator(new LinearInterpolator());
    mAnimator.setDuration((long) (seconds * 1000));
    mAnimator.addUpdateListener(animation -> {
      float fraction = animation.getAnimatedFraction();
      float value = fraction >= 1f ? mSpring.getFinalPosition()
          : mSpring.positionAt(x0, v0, fraction * seconds);
      mProperty.setValue(mTarget, value);
    });
    mAnimator.start();
  }
}
