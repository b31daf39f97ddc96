// Stand-in for the welcome-screen library's activity, written for this app. Its views are built in
// code: a pager of the configured pages and a Next/Done button over them.
package com.stephentuso.welcome;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Shows the pages of {@link #configuration()}; the button or a swipe moves to the next page, the
 * button on the last page (or, with swipeToDismiss, a swipe past it) closes the screen.
 */
public abstract class WelcomeActivity extends AppCompatActivity {

    private WelcomeConfiguration config;
    private ViewPager pager;
    private Button next;

    /** The pages and behaviour of this screen; called once in onCreate. */
    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = configuration();

        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new Pages());

        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        next = new Button(this);
        next.setBackgroundColor(Color.TRANSPARENT);
        next.setTextColor(Color.WHITE);
        next.setOnClickListener(v -> {
            int position = pager.getCurrentItem();
            if (position >= config.pages.size() - 1) {
                complete();
            } else {
                pager.setCurrentItem(position + 1);
            }
        });
        FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        nextParams.setMargins(margin, margin, margin, margin);

        FrameLayout root = new FrameLayout(this);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(next, nextParams);
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position >= config.pages.size()) {
                    complete();
                } else {
                    showButton(position);
                }
            }
        });
        showButton(pager.getCurrentItem());
    }

    private void showButton(int position) {
        next.setText(position >= config.pages.size() - 1 ? "Done" : "Next");
    }

    /** Closes the screen with the configured exit animation. */
    private void complete() {
        if (isFinishing()) {
            return;
        }
        setResult(RESULT_OK);
        finish();
        if (config.exitAnimation != 0) {
            overridePendingTransition(0, config.exitAnimation);
        }
    }

    /** The configured pages, plus an empty last one to swipe onto when swipeToDismiss is on. */
    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return config.pages.size() + (config.swipeToDismiss ? 1 : 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = position < config.pages.size()
                    ? config.pages.get(position).createView(WelcomeActivity.this)
                    : new View(WelcomeActivity.this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
