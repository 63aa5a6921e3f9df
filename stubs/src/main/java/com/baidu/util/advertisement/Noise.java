// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.advertisement),
// whose player the app holds: a stretch of the song (times and positions) that counts as noise.
package com.baidu.util.advertisement;

public class Noise {
    public int noiseStarttime;
    public int noiseEndtime;
    public int noiseStartpos;
    public int noiseEndpos;
}
