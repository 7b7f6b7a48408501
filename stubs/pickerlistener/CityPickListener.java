package pickerlistener;

import pickermodel.PickedCity;

/** Stand-in for the city picker library's listener (the library is not served): see picker.CityPickerHelper. */
public interface CityPickListener {
    void onPick(int position, PickedCity data);

    void onCancel();

    void onLocate();
}
