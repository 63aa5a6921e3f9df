package com.meltavex.mobile.android.ui.effect;

/**
 * 水印用的天气信息: 城市、气温(摄氏度)、天气代码及名称、一句短语; customCity 为用户改过的城市名(非空时优先显示)
 */
public class WeatherInfo {
    public String city;
    public String customCity;
    public int temperature;
    public int weatherCode;
    public String weatherName;
    public String shortWords;
}
