package com.belbetec.app.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belbetec.app.item.ItemVideo;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

/**
 * Plays the URL of the video passed under "VIDEO ITEM". A stream the VideoView cannot play is
 * handed to whatever viewer the device has for it, and this screen closes.
 */
public class ActivityPlayVideo extends ActivityBaseV2 {

	public static final String VIDEO_ITEM = "VIDEO ITEM";
	private VideoView mVideoView;

	@Override
	protected int layoutId() {
		return R.layout.activity_play_video;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mVideoView.setMediaController(new MediaController(this));
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		// The extra is required. Without it getUrl throws a NullPointerException.
		final ItemVideo itemVideo = (ItemVideo) getIntent().getSerializableExtra(VIDEO_ITEM);
		final Uri uri = Uri.parse(itemVideo.getUrl());
		// Set before playback starts, so errors while the stream is opened reach it.
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Intent viewer = new Intent(Intent.ACTION_VIEW, uri);
				// startActivity throws when no app handles the intent, so the check comes first.
				if (viewer.resolveActivity(getPackageManager()) != null) {
					startActivity(viewer);
				}
				finish();
				// Returning true marks the error as handled, so VideoView shows no error dialog
				// and does not call a completion listener.
				return true;
			}
		});
		mVideoView.setVideoURI(uri);
		mVideoView.start();
	}

	@Override
	protected void onConfigChanged() {

	}
}
