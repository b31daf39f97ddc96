// Stand-in for the welcome-screen library's page, written for this app.
package com.stephentuso.welcome;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One welcome page: an image, a title and a description on a background colour. */
public class BasicPage {

    private final int drawableRes;
    private final String title;
    private final String description;
    private int backgroundColorRes;

    public BasicPage(int drawableRes, String title, String description) {
        this.drawableRes = drawableRes;
        this.title = title;
        this.description = description;
    }

    /** The page's background, a colour resource. */
    public BasicPage background(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    int backgroundColor(Context context) {
        return backgroundColorRes == 0 ? Color.DKGRAY : ContextCompat.getColor(context, backgroundColorRes);
    }

    View createView(Context context) {
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(pad, pad, pad, pad * 3);
        page.setBackgroundColor(backgroundColor(context));

        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        image.setAdjustViewBounds(true);
        page.addView(image, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));

        page.addView(text(context, title, 24, pad));
        page.addView(text(context, description, 16, pad / 2));
        return page;
    }

    private static TextView text(Context context, String value, int sp, int topMargin) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        view.setLayoutParams(params);
        return view;
    }
}
