package com.telribex.jiaozitool.video.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One play record: the vod, where playback stopped and its length (whole milliseconds, as
 * strings), and its picture.
 */
@Entity
public class PlayRecordBean {
    @Id(autoincrement = true)
    private Long id;
    private String videoId;
    private String videoName;
    private String currentPosition;
    private String duration;
    private String imageUrl;

    @Generated(hash = 1626213735)
    public PlayRecordBean(Long id, String videoId, String videoName,
            String currentPosition, String duration, String imageUrl) {
        this.id = id;
        this.videoId = videoId;
        this.videoName = videoName;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.imageUrl = imageUrl;
    }
    @Generated(hash = 1947402326)
    public PlayRecordBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getVideoId() {
        return this.videoId;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public String getVideoName() {
        return this.videoName;
    }
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
    public String getCurrentPosition() {
        return this.currentPosition;
    }
    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }
    public String getDuration() {
        return this.duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
