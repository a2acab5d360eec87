package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

public   class WeatherPictureData {

    /**
     * Public and never initialised here, so readers must handle null.
     */
    public  List<WeatherPictureData$WeatherPicture> weaPicList;

}
