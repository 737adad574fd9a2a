// Stand-in for CityPicker's DistrictBean (no district level in this stand-in's data).
package com.lljjcoder.bean;

public class DistrictBean {
}
