// Stand-in for the unserved BeiZi ad SDK (com.beizi.fusion): what the app lets the SDK use.
package com.beizi.fusion;

public abstract class BeiZiCustomController {

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseOaid();

    public abstract boolean isCanUseGaid();

    public abstract boolean isCanUsePhoneState();
}
