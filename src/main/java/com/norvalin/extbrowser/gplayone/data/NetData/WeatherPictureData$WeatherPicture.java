package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;

public   class WeatherPictureData$WeatherPicture implements Serializable {
    public String Name;
    public String IconUrl;
    public String IconUrl1;
    /**
     * Fixed at construction, linking each picture back to its list holder.
     */
    final transient WeatherPictureData owner;

    public WeatherPictureData$WeatherPicture(WeatherPictureData data) {
        owner = data;
    }
}
