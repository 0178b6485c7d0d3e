/*
 * Owns the four MediaPlayer instances for the slot sounds and tracks the muted and paused state.
 * The players are created only in onResume and released in onPause, so onResume must run before
 * any play or stop call. Playback is skipped while paused or muted. Mute works by setting the
 * volume of existing players to zero.
 */
package com.jalrinor.classicslot;

import android.content.Context;
import android.media.MediaPlayer;

public class Sounds {
    private Context mContext;

    private MediaPlayer mSpinSound;
    private MediaPlayer mJackpotSound;
    private MediaPlayer mWinSound;
    private MediaPlayer mBigWinSound;
    private boolean mIsMuted;
    private boolean mIsPaused;

    public Sounds(Context context) {
        mContext = context;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    /**
     * Stops the players before releasing them; after this, the fields hold released players until
     * onResume creates new ones.
     */
    public void onPause() {
        mIsPaused = true;
        stopAllSounds();
        releaseAllSounds();
    }

    public void onResume() {
        mIsPaused = false;
        initAllSounds();
    }

    /**
     * Flips the mute state, applies it to the current players, and returns the new state, where
     * true means muted.
     */
    public boolean toggleMute() {
        if (mIsMuted) {
            unmute();
            mIsMuted = false;
        } else {
            mute();
            mIsMuted = true;
        }

        return mIsMuted;
    }

    private void mute() {
        muteSound(mSpinSound);
        muteSound(mWinSound);
        muteSound(mBigWinSound);
        muteSound(mJackpotSound);
    }

    private void unmute() {
        unmuteSound(mSpinSound);
        unmuteSound(mWinSound);
        unmuteSound(mBigWinSound);
        unmuteSound(mJackpotSound);
    }

    /**
     * setVolume can throw IllegalStateException on a player in a bad state, such as a released
     * one; the error is ignored and the mute flag still changes.
     */
    private void muteSound(MediaPlayer sound) {
        try {
            sound.setVolume(0, 0);
        } catch (IllegalStateException ex) {

        }
    }

    private void unmuteSound(MediaPlayer sound) {
        try
        {
            sound.setVolume(1, 1);
        }catch (IllegalStateException ex) {

        }
    }

    private void initAllSounds() {
        initBigWinSound();
        initJackpotSound();
        initSpinSound();
        initWinSound();
    }

    private void releaseAllSounds() {
        mSpinSound.release();
        mBigWinSound.release();
        mJackpotSound.release();
        mWinSound.release();
    }

    /**
     * Only the spin sound is not looped; the win, big win and jackpot sounds repeat until stopped.
     */
    private void initSpinSound() {
        mSpinSound = MediaPlayer.create(mContext, R.raw.spinning);
    }

    private void initWinSound() {
        mWinSound = MediaPlayer.create(mContext, R.raw.winning);
        mWinSound.setLooping(true);
    }

    private void initBigWinSound() {
        mBigWinSound = MediaPlayer.create(mContext, R.raw.bigwin);
        mBigWinSound.setLooping(true);
    }

    private void initJackpotSound() {
        mJackpotSound = MediaPlayer.create(mContext, R.raw.jackpot);
        mJackpotSound.setLooping(true);
    }

    public void stopAllSounds() {
        stopSpinSound();
        stopBigWinSound();
        stopJackpotSound();
        stopWinSound();
    }

    /**
     * After stop, a MediaPlayer must be prepared again before start works; prepareAsync readies it
     * without blocking, and players that are not playing are left alone.
     */
    private void performStop(MediaPlayer sound) {
        try
        {
            if (sound.isPlaying()) {
                sound.stop();
                sound.prepareAsync();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void stopSpinSound() {
        performStop(mSpinSound);
    }

    public void stopWinSound() {
        performStop(mWinSound);
    }

    public void stopBigWinSound() {
        performStop(mBigWinSound);
    }

    public void stopJackpotSound() {
        performStop(mJackpotSound);
    }

    public void playSpinSound() {
        playSound(mSpinSound);
    }

    public void playBigWinSound() {
        playSound(mBigWinSound);
    }

    public void playJackpotSound() {
        playSound(mJackpotSound);
    }

    public void playWinSound() {
        playSound(mWinSound);
    }

    /**
     * Start is called only when the sounds are neither paused nor muted; otherwise the request is
     * dropped, not queued.
     */
    private void playSound(MediaPlayer sound) {
        if (!mIsPaused) {
            if (!mIsMuted) {
                sound.start();
            }

        }
    }
}
