/*
 * Holds one selectable entry for a player menu. A media track is identified by its TrackGroup and
 * its index within it, at speed 1. A playback speed option has no group, no bitrate text, and -1
 * for both type and index.
 */
package com.dorvomex.player;

import androidx.media3.common.TrackGroup;

public class TrackInfo {
    public String label;
    public String bitrateText;
    public boolean isSelected;
    public int type;
    public TrackGroup trackGroup; // المجموعة الأم لهذا المسار
    public int trackIndex;        // فهرس المسار داخل المجموعة
    public float speed;

    public TrackInfo(String label, String bitrateText, boolean isSelected, int type, TrackGroup trackGroup, int trackIndex) {
        this.label = label;
        this.bitrateText = bitrateText;
        this.isSelected = isSelected;
        this.type = type;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.speed = 1f;
    }

    public TrackInfo(String label, boolean isSelected, float speed) {
        this.label = label;
        this.bitrateText = null;
        this.isSelected = isSelected;
        this.type = -1;
        this.trackGroup = null;
        this.trackIndex = -1;
        this.speed = speed;
    }
}
