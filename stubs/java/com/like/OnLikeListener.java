package com.like;

/** Stand-in for LikeButton's listener (small working replacement). */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
