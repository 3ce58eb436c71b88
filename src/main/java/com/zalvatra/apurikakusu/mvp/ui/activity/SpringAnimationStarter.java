/*
 * Wraps a SpringAnimation in a Runnable whose run starts the animation, so the start can be posted
 * for later. Instances come only from the static create factory.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.animation.SpringAnimation;

final class SpringAnimationStarter implements Runnable {

    private final SpringAnimation animation;

    private SpringAnimationStarter(SpringAnimation animation) {
        this.animation = animation;
    }

    static Runnable create(SpringAnimation animation) {
        return new SpringAnimationStarter(animation);
    }

    @Override
    public void run() {
        animation.start();
    }
}
