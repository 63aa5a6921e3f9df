// Stand-in for the iResearch video tracker (cn.com.iresearch.mvideotracker, not served by Maven
// Central): what one video play report carries.
package cn.com.iresearch.mvideotracker;

public class VideoPlayInfo {
    String videoId;
    String customerId;
    String channel;
    String action;
    long startTime;
    long duration;

    /** Sets the video's unique id. */
    public void V(String id) { this.videoId = id; }

    /** Sets the customer (user) id. */
    public void U(String id) { this.customerId = id; }

    /** Sets the channel the video belongs to. */
    public void W(String name) { this.channel = name; }

    public void setAction(String action) { this.action = action; }

    public String getAction() { return action; }

    /** Sets the play's start time. */
    public void o(long time) { this.startTime = time; }

    /** Sets how long the video played. */
    public void p(long millis) { this.duration = millis; }
}
