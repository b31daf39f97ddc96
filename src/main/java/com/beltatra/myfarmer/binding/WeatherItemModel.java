/*
 * Holds one weather forecast entry for display. Title, location and icon come back as stored,
 * while description, temperature and date are reshaped on every read.
 */
package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.beltatra.myfarmer.utils.Utils;

@SuppressWarnings("WeakerAccess")
public class WeatherItemModel extends BaseObservable {
    private @Bindable String title;
    private @Bindable String desc ;
    private @Bindable String location ;
    private @Bindable String date ;
    private @Bindable Float temp  ;
    private @Bindable String icon ;
    public WeatherItemModel(String title, String desc, String location, String date, Float temp, String icon){
        this.title = title;
        this.desc  = desc ;
        this.location = location;
        this.date  = date ;
        this.temp  = temp ;
        this.icon  = icon ;
    }

    public String getTitle   (){ return title    ;}
    /**
     * Upper-cases only the first character, so "light rain" gives "Light rain"; desc must be
     * non-null and at least one character long.
     */
    public String getDesc    (){ return desc.substring(0, 1).toUpperCase() + desc.substring(1);    }
    public String getLocation(){ return  location ;}
    /**
     * Math.round on the unboxed Float yields an int, so 21.6 is shown as "22°C"; temp must be
     * non-null.
     */
    @SuppressWarnings("WeakerAccess")
    public String getTemp    (){ return Math.round(temp) + "°C" ;}
    public String getDate    (){ return Utils.getWeatherDate(date)     ;}
    public String getIcon    (){ return icon     ;}
}
