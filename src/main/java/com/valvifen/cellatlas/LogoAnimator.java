/*
 * Makes a watermark view pulse without end by chaining two loaded animations, so that the end of
 * each one starts the other. Tapping the view opens a web page through an ACTION_VIEW intent. The
 * constructor loads both animations and then calls setUpCvLogo, which wires the listener and
 * starts the first scale-down, so the cycle runs as soon as the object is built.
 */
package com.valvifen.cellatlas;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class LogoAnimator
{

    Context context;

    View cvWatermark;
    Animation cvScaleDownAnim, cvScaleUpAnim;

    public LogoAnimator(View cvWatermark, Context context)
    {
        this.context = context;
        this.cvWatermark = cvWatermark;
        cvScaleDownAnim = AnimationUtils.loadAnimation(context, R.anim.cv_scale_down_anim);
        cvScaleUpAnim = AnimationUtils.loadAnimation(context, R.anim.cv_scale_up_anim);
        // Must run after both animations are loaded, because the listener compares against those
        // fields and starts them.
        setUpCvLogo();
    }


    private void setUpCvLogo()
    {

        Animation.AnimationListener animLis = new Animation.AnimationListener()
        {

            public void onAnimationStart(Animation animation)
            {

            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationEnd(Animation animation)
            {
                // Comparing by identity works because these same two Animation instances share one
                // listener; replacing either field with a newly loaded animation would break the
                // back-and-forth cycle.
                if (animation == cvScaleDownAnim)
                {
                    cvWatermark.startAnimation(cvScaleUpAnim);
                }
                else if (animation == cvScaleUpAnim)
                {
                    cvWatermark.startAnimation(cvScaleDownAnim);
                }
            }
        };

        cvWatermark.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent goToValvifen = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                context.startActivity(goToValvifen);
            }
        });
        cvScaleDownAnim.setAnimationListener(animLis);
        cvScaleUpAnim.setAnimationListener(animLis);
        cvWatermark.startAnimation(cvScaleDownAnim);
    }
}
