// Stand-in for the like-button library's view, written for this app. A click toggles the liked
// state and tells the listener; the state shows as a tint of the image (a round dot when the
// layout gives none): red when liked, grey when not.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** An image that toggles between liked and not liked on click. */
public class LikeButton extends ImageView implements View.OnClickListener {

    static final int LIKED_COLOR = Color.rgb(0xE5, 0x39, 0x35);
    static final int UNLIKED_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            int size = Math.round(24 * getResources().getDisplayMetrics().density);
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            setImageDrawable(dot);
            setScaleType(ScaleType.CENTER);
        }
        setClickable(true);
        setOnClickListener(this);
        showState();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setLiked(Boolean liked) {
        this.liked = Boolean.TRUE.equals(liked);
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    /** Toggles, then tells the listener; a disabled button ignores clicks. */
    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        showState();
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
    }

    private void showState() {
        setColorFilter(liked ? LIKED_COLOR : UNLIKED_COLOR, PorterDuff.Mode.SRC_IN);
        setContentDescription(liked ? "liked" : "not liked");
    }
}
