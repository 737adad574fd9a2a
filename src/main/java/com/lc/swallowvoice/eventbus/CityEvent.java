/*
 * Event object holding one city name in a public field.
 */
package com.lc.swallowvoice.eventbus;

/**
 * 选择或定位到的城市
 */
public class CityEvent {
    public String city;

    public CityEvent(String city) {
        this.city = city;
    }
}
