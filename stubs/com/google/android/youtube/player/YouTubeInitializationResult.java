// Stand-in for the YouTube Android Player API, which no registry serves: see README.md.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
  SUCCESS
}
