/*
 * Builds a ViewPager in code, with an adapter that creates one ImageView a page and loads it with
 * Glide. The pager is used as the whole content view and opens on the requested page.
 */
package com.beltatra.myfarmer.ui.CropDetails;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltatra.myfarmer.R;

import java.util.ArrayList;

import static com.beltatra.myfarmer.utils.Config.BASEIMAGEURL;

/**
 * Shows the ad's photos full screen, one a page, starting at KEY_POSITION. KEY_IMAGES holds
 * paths relative to BASEIMAGEURL.
 */
public class FullScreenActivity extends AppCompatActivity {

    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent must carry KEY_IMAGES, because getCount calls size() on this
        // list.
        ArrayList<String> images = getIntent().getStringArrayListExtra("KEY_IMAGES");
        pager = new ViewPager(this);
        // Android saves view state only for views with an id, so this lets the pager keep its page
        // when the activity is recreated.
        pager.setId(R.id.list);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // right test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(FullScreenActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each path is appended to BASEIMAGEURL to form the URL Glide loads.
                Glide.with(FullScreenActivity.this).load(BASEIMAGEURL + images.get(position))
                        .into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the position to the page range; a missing extra defaults to the first
        // page.
        pager.setCurrentItem(getIntent().getIntExtra("KEY_POSITION", 0));
        setContentView(pager);
    }
}
