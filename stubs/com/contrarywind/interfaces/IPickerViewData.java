// Stand-in for Android-PickerView's IPickerViewData (marker type for picker items).
package com.contrarywind.interfaces;

public interface IPickerViewData {
}
