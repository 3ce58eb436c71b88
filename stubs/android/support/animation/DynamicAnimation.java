// Stand-in for support-dynamic-animation 28 (android.support.animation.DynamicAnimation), not
// served by Maven Central: the base of physics animations, with the view properties they animate.
package android.support.animation;

import android.view.View;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

  public abstract static class ViewProperty extends FloatPropertyCompat<View> {
    private ViewProperty(String name) {
      super(name);
    }
  }

  public static final ViewProperty TRANSLATION_Y = new ViewProperty("translationY") {
    @Override
    public void setValue(View view, float value) {
      view.setTranslationY(value);
    }

    @Override
    public float getValue(View view) {
      return view.getTranslationY();
    }
  };

  float mVelocity;

  @SuppressWarnings("unchecked")
  public T setStartVelocity(float startVelocity) {
    mVelocity = startVelocity;
    return (T) this;
  }

  public abstract void start();
}
