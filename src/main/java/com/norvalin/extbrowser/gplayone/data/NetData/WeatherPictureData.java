/*
 * Holds a public list of WeatherPicture entries, each with a name and two icon URLs. The back-link
 * to the owning container is transient, so Java serialization skips it.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;
import java.util.List;

public   class WeatherPictureData {

    public  List<WeatherPicture> weaPicList;

    public static class WeatherPicture implements Serializable {
        public String Name;
        public String IconUrl;
        public String IconUrl1;
        final transient WeatherPictureData owner;

        public WeatherPicture(WeatherPictureData data) {
            owner = data;
        }
    }
}
