// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.audiofp), kept beside AudioFP
// because it uses the SDK model classes in the app sources: the recognition server's answer, the
// matched song ("result") and, with code 22900, new PCM settings ("pcm").
package com.baidu.music.audiofp;

import com.baidu.music.model.BaseObject;
import com.baidu.music.model.Music;

import org.json.JSONObject;

public class AudioFPResult extends BaseObject {
    public Music music;
    public PCMInfo pcm;

    @Override
    public long calculateMemSize() {
        return (music == null ? 0 : music.calculateMemSize()) + (pcm == null ? 0 : pcm.calculateMemSize());
    }

    @Override
    protected void parse(JSONObject json) {
        JSONObject song = json.optJSONObject("result");
        if (song != null) {
            music = new Music();
            music.parse(song.toString());
        }
        JSONObject pcmJson = json.optJSONObject("pcm");
        if (pcmJson == null && song != null) {
            pcmJson = song.optJSONObject("pcm");
        }
        if (pcmJson != null) {
            pcm = new PCMInfo();
            pcm.parse(pcmJson.toString());
        }
    }

    @Override
    public String toString() {
        return "AudioFPResult [errorCode=" + getErrorCode() + ", music=" + music + ", pcm=" + pcm + "]";
    }
}
