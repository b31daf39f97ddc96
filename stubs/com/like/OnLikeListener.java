// Stand-in for the like-button library's listener, written for this app.
package com.like;

/** Told when the user turns a {@link LikeButton} on or off. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
