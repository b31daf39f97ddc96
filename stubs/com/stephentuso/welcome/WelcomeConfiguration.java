// Stand-in for the welcome-screen library's configuration, written for this app.
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The pages of a welcome screen and how it closes. */
public class WelcomeConfiguration {

    final List<BasicPage> pages;
    final boolean swipeToDismiss;
    final int exitAnimation;

    private WelcomeConfiguration(Builder builder) {
        this.pages = Collections.unmodifiableList(new ArrayList<>(builder.pages));
        this.swipeToDismiss = builder.swipeToDismiss;
        this.exitAnimation = builder.exitAnimation;
    }

    public static class Builder {
        private final List<BasicPage> pages = new ArrayList<>();
        private boolean swipeToDismiss;
        private int exitAnimation;

        public Builder(Context context) {
        }

        /** Adds a page after those already added. */
        public Builder page(BasicPage page) {
            pages.add(page);
            return this;
        }

        /** Whether a swipe past the last page closes the screen. */
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        /** Animation resource this screen leaves with; 0 for the default. */
        public Builder exitAnimation(int exitAnimation) {
            this.exitAnimation = exitAnimation;
            return this;
        }

        public WelcomeConfiguration build() {
            if (pages.isEmpty()) {
                throw new IllegalStateException("A welcome screen needs at least one page");
            }
            return new WelcomeConfiguration(this);
        }
    }
}
