/*
 * Releases small floating bubbles on demand, each an ImageView that rises, drifts, fades and grows
 * before it is removed. Each startAnimator call adds one view with one of seven images chosen at
 * random. It animates the view over riseDuration ms from near the bottom to the top, growing 1.7x
 * and fading out. The horizontal path is a cubic Bézier with random control points, computed by
 * BesselEvaluator. Calls are independent, so bubbles can overlap. Positions come from getWidth and
 * getHeight, which are 0 until the view has been laid out.
 */
package com.selmenix.herowang.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmenix.herowang.R;

/**
 * 冒点点View
 *
 */
public class BubblingView extends FrameLayout {

    /**
     * (int)(Math.random() * 7) gives 0 to 6, because Math.random() is below 1.
     */
    private int[] imgResids = {R.mipmap.live_state_one, R.mipmap.live_state_two, R.mipmap.live_state_three, R.mipmap.live_state_four, R.mipmap.live_state_five, R.mipmap.live_state_six, R.mipmap.live_state_seven};
    /**
     * Field initializers run after the super constructor, so resources are available. For example,
     * 16 dp at density 3 gives (int)48.5, which is 48 px.
     */
    private int viewWidth = dp2pix(16);
    private int viewHeight = dp2pix(16);
    /**
     * In milliseconds; setRiseDuration affects only bubbles started after the call.
     */
    private int riseDuration = 5000;

    public BubblingView(Context context) {
        super(context);
    }

    public BubblingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubblingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimator() {
        final ImageView tempImageView = new ImageView(getContext());//动画实现: 创建ImageView
        tempImageView.setImageResource(imgResids[(int) (Math.random() * imgResids.length)]);//设置图片
        addView(tempImageView, new RelativeLayout.LayoutParams(viewWidth, viewHeight));//添加View

        ObjectAnimator riseAlphaAnimator = ObjectAnimator.ofFloat(tempImageView, "alpha", 1.0f, 0f);//透明度
        ObjectAnimator riseScaleXAnimator = ObjectAnimator.ofFloat(tempImageView, View.SCALE_X, 1f, 1.7f);//缩放显示
        ObjectAnimator riseScaleYAnimator = ObjectAnimator.ofFloat(tempImageView, View.SCALE_Y, 1f, 1.7f);

        // Both control points are random x values in [0, width) and are fixed for this one bubble.
        BesselEvaluator besselEvaluator = new BesselEvaluator((float) (getWidth() * Math.random()), (float) (getWidth() * Math.random()));//x轴随机移动
        // Starts at width/1.47 and ends at a random x. For a width of 300, it starts near 204 px
        // and ends anywhere in [0, 300).
        ObjectAnimator riseTranslationXAnimator = ObjectAnimator.ofObject(tempImageView, "translationX", besselEvaluator, (getWidth() / 1.47f), ((float) (getWidth() * Math.random())));

        // For a height of 242, the bubble starts at 220 px and rises to 0, the top of this layout.
        ObjectAnimator riseTranslationYAnimator = ObjectAnimator.ofFloat(tempImageView, "translationY", getHeight() / 1.1f, 0f);//y轴向上移动动画

        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators run together and share the duration set on the next line.
        animatorSet.play(riseTranslationYAnimator).with(riseTranslationXAnimator).with(riseAlphaAnimator).with(riseScaleXAnimator).with(riseScaleYAnimator);
        animatorSet.setDuration(riseDuration);
        // A finished bubble is removed, so bubbles do not pile up as children.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(tempImageView);
            }
        });
        animatorSet.start();
    }

    public void setRiseDuration(int riseDuration){
        this.riseDuration =riseDuration;
    }


    //贝塞尔算法计算
    public class BesselEvaluator implements TypeEvaluator<Float> {
        private Float secondX, thirdX;

        public BesselEvaluator(Float sencodX, Float thirdX) {
            this.secondX = sencodX;
            this.thirdX = thirdX;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            return startValue * (1 - fraction) * (1 - fraction) * (1 - fraction) + secondX * 3 * fraction * (1 - fraction) * (1 - fraction) + thirdX * 3 * (1 - fraction) * fraction * fraction + endValue * fraction * fraction * fraction;
        }
    }

    private int dp2pix(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }
}
