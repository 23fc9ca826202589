/*
 * Loads the server's configuration values into DriverData.config and tells the option drawer to
 * refresh. Each reply replaces the whole stored set: values are cleared first, and then each entry
 * is stored by name for every typed field it carries.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusErrorFatal;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOptionDrawer;

public class WSSessionGetConfigs extends WSMessage {

  @SerializedName("result")
  List<WSSessionGetConfigs$ConfigValue> result;

  public static void request() {
    AppServices.getWsClient().sendRequest(new WSSessionGetConfigs$Request());
  }

  @Override
  public void handle() {
    super.handle();

    // Clearing happens even when result is null, so a reply without a result leaves no values and
    // posts BusErrorFatal instead.
    AppServices.getDriverData().config.clearValues();

    if (result != null) {
      for (WSSessionGetConfigs$ConfigValue v : result) {
        // setValue is called once for each non-null typed field of an entry, in number, string,
        // boolean, date order.
        if (v.numberValue != null)
          AppServices.getDriverData().config.setValue(v.name, v.numberValue);

        if (v.stringValue != null)
          AppServices.getDriverData().config.setValue(v.name, v.stringValue);

        if (v.booleanValue != null)
          AppServices.getDriverData().config.setValue(v.name, v.booleanValue);

        if (v.dateValue != null)
          AppServices.getDriverData().config.setValue(v.name, v.dateValue);
      }

      App.instance.getBus().post(new BusUpdateOptionDrawer());
    } else {
      App.instance.getBus().post(new BusErrorFatal());
    }
  }
}
