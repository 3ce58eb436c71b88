/*
 * Built through hide or show, optionally given an end radius, then started with go. Each go runs a
 * fresh 250 ms alpha animation on the view and, when it ends, sets the final visibility and runs
 * the optional callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a button out (hide) before a request starts and back in (show) when it ends. The end
 * radius is kept for the shape the button shrinks to.
 */
public class ButtonRevealAnimator {
    private final View view;
    private final boolean hide;
    /**
     * Set only through endRadius, which returns this so that the call can be chained before go.
     */
    private int endRadius;

    private ButtonRevealAnimator(View view, boolean hide) {
        this.view = view;
        this.hide = hide;
    }

    public static ButtonRevealAnimator hide(View view) {
        return new ButtonRevealAnimator(view, true);
    }

    public static ButtonRevealAnimator show(View view) {
        return new ButtonRevealAnimator(view, false);
    }

    public ButtonRevealAnimator endRadius(int radius) {
        endRadius = radius;
        return this;
    }

    public void go() {
        go(null);
    }

    public void go(final Runnable onEnd) {
        // Made visible first so that a fade-in from alpha 0 can be seen on a view that was
        // INVISIBLE or GONE.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", hide ? 1f : 0f, hide ? 0f : 1f);
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A hidden button ends INVISIBLE, keeping its layout space, rather than GONE;
                // onEnd runs only after this visibility is set.
                view.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }
}
