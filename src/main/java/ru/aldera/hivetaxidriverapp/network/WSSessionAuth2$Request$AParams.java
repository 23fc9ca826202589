/*
 * Collects the session sign-in parameters from config, settings and the installed app version, and
 * attaches a freshly signed MAC block.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.util.AppVersion;

public class WSSessionAuth2$Request$AParams extends WSRequest$Params {
    @SerializedName("locale")
    public String locale;

    @SerializedName("version")
    public String version;

    @SerializedName("mac")
    public WSSessionAuth2$Request$MacHive mac;

    /**
     * The "driver" default is always replaced in the constructor by the config's getOther value.
     */
    @SerializedName("owner")
    public String owner = "driver";

    @SerializedName("onBehalfWorkerId")
    public Long onBehalfWorkerId;

    public WSSessionAuth2$Request$AParams() {
        owner = AppServices.getConfig().getOther();
        // The reset runs before onBehalfWorkerId is read, so a "driver" owner sends the id from
        // the reset config, not an earlier one.
        if ("driver".equals(owner)) {
            AppServices.getConfig().setOnBehalfWorkerId(0); // a driver owner acts on no one's behalf
        }
        onBehalfWorkerId = AppServices.getConfig().getOnBehalfWorkerId();
        locale = AppServices.getSettings().getLocale();
        version = AppVersion.getInstalledVersion();
        // MacHive signs when it is built, so each new params object carries a new nonce and
        // signature.
        mac = new WSSessionAuth2$Request$MacHive();
    }
}
