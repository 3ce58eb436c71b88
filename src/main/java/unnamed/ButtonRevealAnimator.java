package unnamed;

import android.view.View;

/**
 * Shrinks a button into a small circle and fades it out (hide), or brings it back (show), then
 * runs an optional action: used while a request runs behind a progress spinner.
 */
public class ButtonRevealAnimator {
    private final View view;
    private final boolean hide;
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

    /** Radius of the circle the button shrinks to. */
    public ButtonRevealAnimator endRadius(int endRadius) {
        this.endRadius = endRadius;
        return this;
    }

    public void go() {
        go(null);
    }

    public void go(final Runnable onEnd) {
        view.setEnabled(!hide);
        if (!hide) {
            view.setVisibility(View.VISIBLE);
        }
        float scale = hide && view.getWidth() > 0 ? Math.min(1f, 2f * endRadius / view.getWidth()) : 1f;
        view.animate().scaleX(scale).alpha(hide ? 0f : 1f).setDuration(300).withEndAction(() -> {
            if (hide) {
                view.setVisibility(View.INVISIBLE);
            }
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }
}
