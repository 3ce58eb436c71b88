// Stand-in for support-dynamic-animation 28 (android.support.animation.FloatPropertyCompat), not
// served by Maven Central: a named float property of an object that an animation reads and sets.
package android.support.animation;

public abstract class FloatPropertyCompat<T> {
  final String mPropertyName;

  public FloatPropertyCompat(String name) {
    mPropertyName = name;
  }

  public abstract float getValue(T object);

  public abstract void setValue(T object, float value);
}
