/*
 * Full-screen player that steps through a fixed list of raw video resources. onCreate reads the
 * starting index from the "VideoName" extra, binds the views and plays that video. The previous
 * and next buttons move video_position within the array bounds and then call playVideoFile.
 * playVideoFile sets the "n of total" title, loads the resource URI and swaps the arrow
 * backgrounds to match the position. video_position is the state that onClick and playVideoFile
 * share.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class PlayVideo extends Activity implements View.OnClickListener
{

    private VideoView video;

    private boolean flagInfoPressed = false;
    private TextView infoTxt;

    private Button btnNext, btnPrev;
    private TextView txtVideoTitle;
    private int videoCount;

    /**
     * These are raw resource names given without file extensions; their order sets the navigation
     * order, and the array length sets both the bounds and the title total.
     */
    private String videoPath[] = new String[]
    {"dm1200", "dm_analyzers"};

    int video_position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.play_video);

        Intent intentData = getIntent();

        // The intent must carry extras, and the value must be a valid index into videoPath, or
        // playVideoFile fails when it indexes the array.
        video_position = intentData.getExtras().getInt("VideoName");

        video = findViewById(R.id.myvideo);
        // The MediaController gives the user play, pause and seek controls over the VideoView.
        video.setMediaController(new MediaController(this));
        video.requestFocus();

        infoTxt = findViewById(R.id.play_video_Txt);
        infoTxt.setClickable(false);

        btnNext = findViewById(R.id.cellAtlasVideoBtnNext);
        btnNext.setOnClickListener(this);
        btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_arrow_selector));

        btnPrev = findViewById(R.id.cellAtlasVideoBtnPrev);
        btnPrev.setOnClickListener(this);
        btnPrev.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_arrow_selector));

        txtVideoTitle = findViewById(R.id.cellAtlasVideoTitleTxt);

        playVideoFile();

    }

    public void onClickBack(View v)
    {
        finish();
    }

    // onclick info button: toggles the info text
    public void onClickInfo(View v)
    {
        if (flagInfoPressed)
        {
            infoTxt.setVisibility(View.GONE);
            flagInfoPressed = false;
        }
        else
        {
            infoTxt.setVisibility(View.VISIBLE);
            flagInfoPressed = true;
        }
    }

    @Override
    public void onClick(View v)
    {
        // on previous button pressed
        if (v == btnPrev)
        {
            // Decrements first and then undoes the change if it went below zero, so pressing
            // previous on the first video leaves the index at 0 and does not restart playback.
            video_position--;
            if (video_position < 0)
            {
                video_position++;
            }
            else
            {
                playVideoFile();
            }

        }
        // on next button pressed
        else if (v == btnNext)
        {
            video_position++;

            // Same clamp at the upper end: with two videos, index 1 becomes 2, fails the check and
            // drops back to 1 without replaying.
            if (video_position >= videoPath.length)
            {
                video_position--;
            }
            else
            {
                playVideoFile();

            }

        }

    }

    public void playVideoFile()
    {
        // Converts the index to a one-based number for display, so index 0 shows "1 of 2".
        videoCount = video_position + 1;
        txtVideoTitle.setText(String.valueOf(videoCount) + " of " + videoPath.length);

        // The package name in the URI is written out as text and must match the application
        // package for the raw resource to resolve.
        video.setVideoURI(Uri.parse("android.resource://com.valvifen.cellatlas/raw/" + videoPath[video_position]));
        video.start();

        // In case there is only one video - neither button is active
        if (videoPath.length == 1)
        {
            btnNext.setBackgroundResource(R.drawable.right_arrow_sel);
            btnPrev.setBackgroundResource(R.drawable.left_arrow_sel);
        }
        // In case of a video before the last -- represent only next button
        else if (videoPath.length > 1 && videoCount > 0 && videoCount < videoPath.length)
        {
            btnNext.setBackgroundResource(R.drawable.right_arrow_selector);
            btnPrev.setBackgroundResource(R.drawable.left_arrow_sel);
        }

        // In case of last video -- represent only previous button
        else if (videoPath.length > 1 && videoCount > 0 && videoCount == videoPath.length)
        {
            btnPrev.setBackgroundResource(R.drawable.left_arrow_selector);
            btnNext.setBackgroundResource(R.drawable.right_arrow_sel);

        }

        // In case the count is zero -- represent only next button
        else if (videoPath.length >= 1 && videoCount == 0)
        {
            btnPrev.setBackgroundResource(R.drawable.left_arrow_sel);
            btnNext.setBackgroundResource(R.drawable.right_arrow_selector);

        }

    }

}
