/*
 * Plays a looping frame animation on an ImageView by swapping its image every 50 ms from a Handler
 * on the main looper. getInstance hands out one shared container, whose twenty-frame list feeds
 * each FramesSequenceAnimation it creates. start posts the first frame, and each frame reposts the
 * next until stop clears the running flag and removes the pending post.
 */
package com.draletro.flash.flashlight.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.draletro.flash.flashlight.R;

/**
 * Frame animations played on an ImageView.
 */
public class AnimationsContainer {

    private static final int FRAME_DELAY_MS = 50;

    private static AnimationsContainer instance;

    private final int[] progressFrames = {
            R.drawable.img_anim1, R.drawable.img_anim2, R.drawable.img_anim3, R.drawable.img_anim4,
            R.drawable.img_anim5, R.drawable.img_anim6, R.drawable.img_anim7, R.drawable.img_anim8,
            R.drawable.img_anim9, R.drawable.img_anim10, R.drawable.img_anim11, R.drawable.img_anim12,
            R.drawable.img_anim13, R.drawable.img_anim14, R.drawable.img_anim15, R.drawable.img_anim16,
            R.drawable.img_anim17, R.drawable.img_anim18, R.drawable.img_anim19, R.drawable.img_anim20};

    public static AnimationsContainer getInstance() {
        if (instance == null) {
            instance = new AnimationsContainer();
        }
        return instance;
    }

    /**
     * The cleaner's frames, img_anim1 to img_anim20, repeated until stopped.
     */
    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, progressFrames);
    }

    public static class FramesSequenceAnimation {
        /**
         * Bound to the main looper, so setImageResource runs on the UI thread whichever thread
         * calls start.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ImageView imageView;
        private final int[] frames;
        private int index;
        private boolean running;

        private final Runnable nextFrame = new Runnable() {
            @Override
            public void run() {
                // Ends the loop without posting again once stop has cleared the flag.
                if (!running) {
                    return;
                }
                imageView.setImageResource(frames[index]);
                // The modulo wraps the index, so after the twentieth frame (index 19) it returns
                // to 0; one full cycle takes 20 * 50 = 1000 ms.
                index = (index + 1) % frames.length;
                handler.postDelayed(this, FRAME_DELAY_MS);
            }
        };

        FramesSequenceAnimation(ImageView imageView, int[] frames) {
            this.imageView = imageView;
            this.frames = frames;
        }

        public void start() {
            running = true;
            handler.post(nextFrame);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(nextFrame);
        }
    }
}
