/*
 * Three-page introduction built with the welcome library. Each page pairs an image, a title and a
 * description string with a background color. The pages can be dismissed by swiping and close with
 * a fade-out animation.
 */
package com.beltatra.myfarmer.ui;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class WalkThrough extends WelcomeActivity {

    @Override
    protected WelcomeConfiguration configuration() {
        // Stores a time through PrefUtils each time configuration() runs, before the pages are
        // built.
        PrefUtils.saveTime(this);
        return new WelcomeConfiguration.Builder(this)
                .page(new BasicPage(R.drawable.farmer, getString(R.string.slide1_title),
                        getString(R.string.slide1_desc))
                        .background(R.color.walk_blue)
                )
                .page(new BasicPage(R.drawable.emptystate, getString(R.string.slide2_title),
                        getString(R.string.slide2_desc))
                        .background(R.color.walk_ora))
                .page(new BasicPage(R.drawable.plant, getString(R.string.slide3_title),
                        getString(R.string.slide3_desc))
                        .background(R.color.walk_green)
                )
                .swipeToDismiss(true)
                .exitAnimation(android.R.anim.fade_out)
                .build();
    }
}
