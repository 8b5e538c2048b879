package com.vivo.ad.video;

/** Stand-in for the vivo ad SDK's rewarded video listener. */
public interface VideoAdListener {
    void onAdLoad();

    void onFrequency();

    void onNetError(String s);

    void onRequestLimit();

    void onVideoStart();

    void onVideoCached();

    void onVideoCompletion();

    void onVideoError(String s);

    void onRewardVerify();

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();
}
