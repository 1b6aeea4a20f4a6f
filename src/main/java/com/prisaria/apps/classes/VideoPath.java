package com.prisaria.apps.classes;

/**
 * One recorded video: its file name, which the list shows, and its path.
 */
public class VideoPath {
    private String videoName;
    private String videoURL;

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    @Override
    public String toString() {
        return videoName;
    }
}
