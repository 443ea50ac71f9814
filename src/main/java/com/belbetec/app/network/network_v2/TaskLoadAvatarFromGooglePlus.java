package com.belbetec.app.network.network_v2;

/**
 * Downloads a Google+ profile photo; the caller passes the photo URL with its size already set.
 */
public class TaskLoadAvatarFromGooglePlus extends TaskLoadAvatarFromUrl {
}
